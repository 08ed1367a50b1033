package ru.pelraro.fragments.settings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The thread settings as the rest of the app reads them.
 */
public class ThreadPreferenceActivity {

    public static boolean isMetaThreadsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("metathreads_enabled", true);
    }
}
