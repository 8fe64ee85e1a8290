/*
 * Plays looping or one-shot background music from asset files through one MediaPlayer, held by a
 * lazily created singleton. play resumes the current player when the same asset is asked for
 * again; otherwise it releases that player and opens the new asset. pause keeps the player, so a
 * later play of that track resumes where it stopped, while release frees it.
 */
package lib.app.base.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** The app's one background-music player, for tracks in the assets. */
public class MusicPlayer {
    private static MusicPlayer instance;
    private final Context context;
    private MediaPlayer player;
    private String track;

    private MusicPlayer(Context context) {
        this.context = context;
    }

    public static synchronized MusicPlayer getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the static instance holds no activity.
            instance = new MusicPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /** Resumes the track when it is the one paused; otherwise starts it afresh. */
    public void play(String asset, boolean loop) {
        // track is set only after start succeeds, so an asset that failed to open never matches
        // here.
        if (player != null && asset.equals(track)) {
            player.setLooping(loop);
            if (!player.isPlaying()) player.start();
            return;
        }
        release();
        try (AssetFileDescriptor fd = context.getAssets().openFd(asset)) {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            player.prepare();
            player.start();
            track = asset;
        } catch (IOException e) {
            release();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            track = null;
        }
    }
}
