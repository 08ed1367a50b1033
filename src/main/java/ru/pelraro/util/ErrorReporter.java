package ru.pelraro.util;

import android.content.Context;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Stand-in for the crash reporting service, which is not ours: each report goes to the Android
 * log under the tag "ErrorReporter".
 */
@LogConfig(logTag = "ErrorReporter", logLevel = Level.E)
public class ErrorReporter {

    private static final Log LOG = Log.getLog(ErrorReporter.class);

    public ErrorReporter(Context context) {
    }

    public void report(String message, Exception e, ErrorReportParams params) {
        LOG.e(message, e);
    }
}
