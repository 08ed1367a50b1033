package ru.pelraro.fragments.settings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The general settings as the rest of the app reads them.
 */
public class BaseSettingsActivity {

    public static boolean isThreadsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("threads_enabled", true);
    }

    public static boolean isToolbarAnimationEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("toolbar_animation_enabled", true);
    }
}
