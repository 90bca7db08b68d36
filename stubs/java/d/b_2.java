// Replacement for the support library's file-provider helper, which the code calls by this obfuscated name.
package d;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class b_2 {
    /** A content URI under the given authority for the file. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path("root" + file.getAbsolutePath()).build();
    }
}
