package ru.pelraro.util;

import android.content.Context;

/**
 * Tells whether the configuration is to be loaded from the server whatever its age.
 */
public interface UpdateChecker {

    boolean isUpdateRequired(Context context);
}
