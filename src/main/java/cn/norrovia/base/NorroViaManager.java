/*
 * A single static slot for the current activity: the last setActivity call wins, and getActivity
 * gives null before any call.
 */
package cn.norrovia.base;

import android.app.Activity;

/**
 * Holds the activity that the app hands in, for the ad objects to load and show on.
 */
public class NorroViaManager {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        NorroViaManager.activity = activity;
    }
}
