/*
 * Shows messages in one reused text view. show detaches the view, sets the text, adds it last to
 * the container and restarts a timer that removes it again.
 */
package ru.pelraro.mailbox.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.mail.R;

import ru.pelraro.fragments.mailbox.SnackbarParams;

/**
 * Shows one snackbar at a time at the bottom of a container, for a few seconds.
 */
public class SnackbarUpdater {

    private static final long DURATION_MS = 2750;

    private final ViewGroup container;
    private final TextView snackbar;

    public SnackbarUpdater(ViewGroup container, LayoutInflater inflater, Context context) {
        this.container = container;
        snackbar = (TextView) inflater.inflate(R.layout.snackbar, container, false);
    }

    public void show(SnackbarParams params) {
        // Removing first stops the view from being added twice, which would throw, and moves it to
        // the end of the container.
        container.removeView(snackbar);
        snackbar.setText(params.getMessage());
        container.addView(snackbar);
        // Cancels any pending dismissal so each new message stays for the full 2750 ms.
        snackbar.removeCallbacks(dismiss);
        snackbar.postDelayed(dismiss, DURATION_MS);
    }

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            container.removeView(snackbar);
        }
    };
}
