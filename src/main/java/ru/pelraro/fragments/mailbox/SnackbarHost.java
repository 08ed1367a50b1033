package ru.pelraro.fragments.mailbox;

/**
 * A screen that shows snackbars.
 */
public interface SnackbarHost {

    /**
     * Shows the snackbar; false when it is left to the caller.
     */
    boolean showSnackbar(SnackbarParams params);
}
