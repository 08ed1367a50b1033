package com.google.firebase.perf.metrics;

import android.util.Log;

/**
 * Stand-in for the performance monitoring service's start trace, which is not ours: it sends
 * nothing and only writes each call to the Android log.
 */
public class AppStartTrace {

    private static final String TAG = "AppStartTrace";

    public static void setLauncherActivityOnCreateTime(String activity) {
        Log.d(TAG, "onCreate " + activity);
    }

    public static void setLauncherActivityOnStartTime(String activity) {
        Log.d(TAG, "onStart " + activity);
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
        Log.d(TAG, "onResume " + activity);
    }
}
