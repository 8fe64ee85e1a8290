// Stand-in for the ad SDK, which can't be had here: it only keeps the context it is given.
package lib.app.base.ad;

import android.content.Context;

public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    private Context context;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
