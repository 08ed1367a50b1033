/*
 * Holds the one message text a snackbar shows, fixed when the object is built.
 */
package ru.pelraro.fragments.mailbox;

/**
 * What a snackbar says.
 */
public class SnackbarParams {

    private final String message;

    public SnackbarParams(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
