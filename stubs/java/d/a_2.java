// Replacement for the support library's permission check, which the code calls by this obfuscated name.
package d;

import android.content.Context;
import android.os.Process;

public class a_2 {
    /** The permission's check result for this process: 0 granted, -1 denied. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
