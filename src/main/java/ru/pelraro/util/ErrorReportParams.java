package ru.pelraro.util;

import android.content.Context;

/**
 * What a crash report tells beside the error: nothing while reports only go to the log.
 */
public class ErrorReportParams {

    public static ErrorReportParams from(Context context) {
        return new ErrorReportParams();
    }
}
