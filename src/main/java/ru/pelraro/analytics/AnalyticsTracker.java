package ru.pelraro.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import ru.pelraro.utils.Locator;

/**
 * Logs analytics events. The analytics service is not ours, so each event goes to the Android log
 * under the tag "Analytics" with its parameters.
 */
public class AnalyticsTracker {

    private static final String TAG = "Analytics";

    public static AnalyticsTracker from(Context context) {
        return Locator.from(context).locate(AnalyticsTracker.class);
    }

    public void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }

    public void logExtendedEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " extended " + params);
    }
}
