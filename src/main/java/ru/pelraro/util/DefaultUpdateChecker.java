/*
 * Answers true once per new version code by comparing the installed version code with the last one
 * stored in default shared preferences.
 */
package ru.pelraro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Requires an update once after the app's version code changes.
 */
public class DefaultUpdateChecker implements UpdateChecker {

    @Override
    public boolean isUpdateRequired(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            final int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // The default of -1 makes the first run after install count as an update. The code is
            // stored only when it differs, so a second call with the same version returns false.
            if (preferences.getInt("prefs_key_last_version_code", -1) == versionCode) {
                return false;
            }
            preferences.edit().putInt("prefs_key_last_version_code", versionCode).apply();
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
