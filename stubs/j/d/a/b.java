// Stand-in for an obfuscated third-party hook that every screen calls; its work is unknown here,
// so it does nothing.
package j.d.a;

import android.app.Activity;

public class b {
    public static void y(Activity activity) {
    }
}
