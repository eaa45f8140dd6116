/*
 * Passes tag and message straight to Log.i and Log.e, adding nothing of its own.
 */
package cn.norrovia.base;

import android.util.Log;

/**
 * The module's log, onto android.util.Log.
 */
public class ULLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
