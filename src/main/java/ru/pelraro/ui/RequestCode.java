package ru.pelraro.ui;

/**
 * Requests whose results the mail screens get; the request code is the ordinal.
 */
public enum RequestCode {
    MOVE;

    /**
     * Null for a request code that is not one of these.
     */
    public static RequestCode from(int requestCode) {
        return requestCode >= 0 && requestCode < values().length ? values()[requestCode] : null;
    }
}
