/*
 * A null activity throws at once, before anything reaches the UI thread.
 */
package cn.norrovia.utils;

import android.app.Activity;
import android.widget.Toast;

public class ULTool {
    // A short toast, on the UI thread
    public static void showToast(final Activity activity, final String msg) {
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }
}
