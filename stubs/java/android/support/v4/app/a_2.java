// Replacement for the support library's permission request, which the code calls by this obfuscated name.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {
    public static void k(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
