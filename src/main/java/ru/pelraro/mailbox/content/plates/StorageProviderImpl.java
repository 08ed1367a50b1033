package ru.pelraro.mailbox.content.plates;

import android.content.Context;

/**
 * The app's storage provider, which a loaded configuration keeps.
 */
public class StorageProviderImpl {

    public static StorageProviderImpl from(Context context) {
        return new StorageProviderImpl();
    }
}
