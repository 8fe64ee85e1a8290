/*
 * Tests the home screen's taps and its background music under Robolectric. Before each test, the
 * MediaPlayer shadow is told that every source lasts 1000 ms, which lets prepare succeed, and each
 * created player is recorded. The activity is then run to resumed, and after each test it is
 * paused, stopped and destroyed.
 */
package com.lanlevio.agp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.lanlevio.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void openHome() {
        // The host's part: it knows the track that MusicPlayer hands to MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Players are collected in creation order, so index 0 is the first one made during setup.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
    }

    @After
    public void closeHome() {
        controller.pause().stop().destroy();
    }

    private static String opened(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // activity started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void ageImageShowsTheAgeTip() {
        home.findViewById(R.id.ivShowAge).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("适龄提示", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void settingsOpensItsScreenWhoseRowsOpenTheAgreements() {
        home.findViewById(R.id.llSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), opened(home));
        // The intent is only recorded, so the settings screen is built on its own to tap its rows.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.tvProtocol).performClick();
        assertEquals(ProtocolActivity.class.getName(), opened(settings));
        settings.findViewById(R.id.tvPrivacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), opened(settings));
    }

    @Test
    public void playOpensNothingWhileTheGameIsLocked() {
        home.findViewById(R.id.ivDmBtn).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void musicLoopsOnResumePausesOnPauseAndResumesTheSameTrack() {
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // Pausing must halt the same player, not free it: after resume it plays again and no
        // second player was created.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
        assertEquals(1, players.size());
    }
}
