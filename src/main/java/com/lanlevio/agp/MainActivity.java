/*
 * Main menu screen. It wires three controls: one opens the game, one shows an age notice dialog
 * and one opens settings. It also ties the shared background music to its lifecycle, playing on
 * resume, pausing on pause and releasing on destroy.
 */
package com.lanlevio.agp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import lib.app.base.common.MusicPlayer;
import lib.app.base.util.DialogUtils;
import lib.app.base.util.ScreenUtils;
import j.d.a.b;

public class MainActivity extends AppCompatActivity {
    private View playButton;
    private ImageView ageImage;
    private LinearLayout settingsButton;
    /**
     * onPlayClick opens GameActivity only while this is true; otherwise a tap on the play button
     * does nothing.
     */
    private boolean gameUnlocked = false; // 游戏是否已解锁



    private void onPlayClick(View view){
        if (!gameUnlocked) {
            return;
        }

        // 跳转到游戏界面
        Intent intent = new Intent(MainActivity.this, GameActivity.class);
        startActivity(intent);
    }
    private void onAgeClick(View view){
        DialogUtils.showAgeTipDialog(this);
    }
    private void onSettingsClick(View view){
        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b.y(this);
        ScreenUtils.initScreen(this);
        setContentView(R.layout.activity_main);

        // 初始化视图
        playButton = findViewById(R.id.ivDmBtn);
        ageImage = findViewById(R.id.ivShowAge);
        settingsButton = findViewById(R.id.llSettings);

        // 设置点击事件
        playButton.setOnClickListener((view)->{
            onPlayClick(view);
        });

        ageImage.setOnClickListener((view)->{
            onAgeClick(view);
        });

        settingsButton.setOnClickListener((view)->{
            onSettingsClick(view);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The music player is released only here; onPause just pauses it, so onResume can play it
        // again.
        MusicPlayer.getInstance(MainActivity.this).release();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayer.getInstance(MainActivity.this).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music starts again each time this screen returns to the foreground, pairing with the
        // pause in onPause.
        MusicPlayer.getInstance(MainActivity.this).play("main_bg.mp3", true);
    }
}
