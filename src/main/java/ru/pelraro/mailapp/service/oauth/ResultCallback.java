package ru.pelraro.mailapp.service.oauth;

import android.graphics.Bitmap;

/**
 * Gets the OAuth info service's answer on the main thread.
 */
public interface ResultCallback {

    void onResult(String userInfo, Bitmap avatar, Status status);

    enum Status {
        OK, ACCESS_DENIED, NO_ACCOUNTS, REMOTE_ERROR
    }
}
