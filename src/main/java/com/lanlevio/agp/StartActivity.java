/*
 * Launch screen that puts privacy consent and an optional splash ad in front of the game. On a
 * first launch a privacy dialog appears: agreeing stores FIRST_START as false and continues, and
 * disagreeing closes the screen. decideNextScreen then either opens GameActivity directly or shows
 * a splash ad. Receiving an AdLoadEvent with type value 2 also opens the game. openGameAndFinish
 * finishes this activity, so Back does not return here.
 */
package com.lanlevio.agp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;

import lib.app.base.common.PrivacyCallback;
import lib.app.base.ad.AdManager;
import lib.app.base.ad.AdSdk;
import lib.app.base.util.DialogUtils;
import lib.app.base.util.ScreenUtils;
import j.d.a.b;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartActivity extends AppCompatActivity {

    private FrameLayout splashContainer;
    private SharedPreferences prefs;
    /**
     * It is read once in onCreate and not refreshed after consent, so on the launch where the user
     * agrees, decideNextScreen still sees true and skips the splash ad.
     */
    private boolean firstStart;
    private AlertDialog privacyDialog;
    private void decideNextScreen(){
        // The ad SDK is initialised only on this path, which on a first launch is reached only
        // after the user agrees.
        AdSdk.getInstance().init(getApplicationContext());

        // With the switch not equal to 1, the game opens. With the switch at 1, a later launch
        // shows the splash ad and the consent launch opens the game.
        if (AdManager.getInstance().getAdSwitch() != 1) {
            openGameAndFinish();
        }else{
            if (!firstStart){
                AdManager.getInstance().showSplashAd(this);
            }else {
                openGameAndFinish();
            }
        }
    }

    private void openGameAndFinish(){
        Intent intent = new Intent(StartActivity.this, GameActivity.class);
        startActivity(intent);
        finish();
    }

    public FrameLayout getSplashContainer() {
        return splashContainer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
        // Other event types are ignored, including value 1, which GameActivity handles.
        if (event.getAdTypeValue()!= 2)return;
        openGameAndFinish();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        b.y(this);
        ScreenUtils.initScreen(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        splashContainer = findViewById(R.id.splashContainer);
        prefs = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        // The default of true for a missing key is what sends a fresh install to the privacy
        // dialog.
        firstStart = prefs.getBoolean("FIRST_START", true);
        if (!firstStart){
            decideNextScreen();
        }else{
            privacyDialog = DialogUtils.showPrivacyDialog(this, new PrivacyCallback() {
                @Override
                public void onDisagree() {
                    StartActivity.this.finish();
                }

                @Override
                public void onAgree() {
                    prefs.edit().putBoolean("FIRST_START",false).apply();
                    decideNextScreen();
                }

                @Override
                public void onProtocolClick() {
                    StartActivity.this.startActivity(new Intent(StartActivity.this, ProtocolActivity.class));
                }

                @Override
                public void privacyClick() {
                    StartActivity.this.startActivity(new Intent(StartActivity.this, PrivacyActivity.class));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
