// Stand-in for the ad service, which can't be had here: its ads are plain placeholders with the
// word 广告, and the events it posts are the ones the app waits for.
package lib.app.base.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevio.agp.StartActivity;
import com.lanlevio.agp.event.AdLoadEvent;

import org.greenrobot.eventbus.EventBus;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** 1 is on, anything else off; the service's answer is the system property ad.switch here. */
    public int getAdSwitch() {
        return Integer.parseInt(System.getProperty("ad.switch", "1"));
    }

    /** Shows the splash for about two seconds, then posts AdLoadEvent 2. */
    public void showSplashAd(StartActivity activity) {
        activity.getSplashContainer().addView(placeholder(activity));
        handler.postDelayed(() -> EventBus.getDefault().post(new AdLoadEvent(2)), 2000);
    }

    public void showBanner(Activity activity, FrameLayout container) {
        container.addView(placeholder(activity));
    }

    /** Loads the ad of that position (at once here), then posts AdLoadEvent 1. */
    public void loadAd(Activity activity, String position) {
        handler.post(() -> EventBus.getDefault().post(new AdLoadEvent(1)));
    }

    public void showAd(Activity activity, String position) {
        Toast.makeText(activity, "广告", Toast.LENGTH_SHORT).show();
    }

    private static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        return view;
    }
}
