/*
 * Maps three app permissions to their manifest names. Each is checked at runtime through
 * ContextCompat, so callers can test a grant without handling the platform string.
 */
package ru.pelraro.mailbox.content;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public enum Permission {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS),
    USE_FINGERPRINT(Manifest.permission.USE_FINGERPRINT);

    private final String name;

    Permission(String name) {
        this.name = name;
    }

    public boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }
}
