/*
 * Turns a configuration parsing problem into an analytics event. Each call puts the field name,
 * reason and action, in that order, into a map and logs it as "ConfigParsingError_Event". Nothing
 * is sent when the context given to the constructor is an AnalyticsDisabledContext.
 */
package ru.pelraro.config;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsDisabledContext;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.mailapp.ParsingErrorListener;

public class ConfigParsingErrorReporter implements ParsingErrorListener {

    private Context context;

    public ConfigParsingErrorReporter(Context context) {
        this.context = context;
    }

    @Override
    @Analytics
    public void onParsingError(String fieldFullName, String reason, String actionTaken) {
        final Context appContext = getContext();
        final Map<String, String> params = new LinkedHashMap<>();
        // A null argument is passed through String.valueOf, so it becomes the text "null" and the
        // map never holds a null value.
        params.put("field_full_name", String.valueOf(fieldFullName));
        params.put("reason", String.valueOf(reason));
        params.put("action_taken", String.valueOf(actionTaken));

        if (!(appContext instanceof AnalyticsDisabledContext)) {
            final AnalyticsTracker analytics = AnalyticsTracker.from(appContext);
            analytics.logEvent("ConfigParsingError_Event", params);
        }
    }

    public Context getContext() {
        return context;
    }
}
