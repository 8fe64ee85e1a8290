/*
 * Tests StartActivity's two launch paths under Robolectric. The preferences file and FIRST_START
 * key read here decide the path. When the key is absent, a consent dialog appears; agreeing stores
 * false and opens the game. When it is false, a splash shows and opens the game once AdLoadEvent 2
 * arrives. The ad.switch property, read by the AdManager stub, turns the splash off, and the
 * looper shadow advances virtual time through the stub's delayed event.
 */
package com.lanlevio.agp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @After
    public void resetSwitch() {
        // System properties outlive each test's fresh application, so the switch is cleared here,
        // or the next test would start with ads off.
        System.clearProperty("ad.switch");
    }

    private static void assertOpened(StartActivity activity, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchAskedConsentAndAgreeOpensTheGame() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        looper.idle();
        // The default is true, so this passes only if agreeing wrote false.
        assertFalse(prefs.getBoolean("FIRST_START", true));
        assertOpened(activity, GameActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeClosesTheAppAndLinksOpenTheirScreens() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spanned message = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        // links[0] is the agreement title and links[1] the privacy title, the order their spans
        // sit in the text.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(null);
        assertOpened(activity, ProtocolActivity.class);
        links[1].onClick(null);
        assertOpened(activity, PrivacyActivity.class);

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        looper.idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Disagreeing opens nothing and writes no flag, so the next launch asks again.
        assertFalse(prefs.contains("FIRST_START"));
    }

    @Test
    public void laterLaunchOpensTheGameWhenTheSplashEnds() {
        prefs.edit().putBoolean("FIRST_START", false).commit();
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // One child: the placeholder ad view the stub added.
        assertEquals(1, activity.<FrameLayout>findViewById(R.id.splashContainer).getChildCount());

        // Event 1 must not end the splash; only event 2 does.
        EventBus.getDefault().post(new AdLoadEvent(1));
        // At 1.5 s the stub's 2 s timer has not fired; the next second passes it, posts event 2
        // and the game opens.
        looper.idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        looper.idleFor(Duration.ofSeconds(1));
        assertOpened(activity, GameActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchWithAdsOffOpensTheGameAtOnce() {
        prefs.edit().putBoolean("FIRST_START", false).commit();
        // With the switch at 0, no splash is shown and the game opens during setup.
        System.setProperty("ad.switch", "0");
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        assertOpened(activity, GameActivity.class);
    }
}
