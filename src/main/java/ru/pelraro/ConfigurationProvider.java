package ru.pelraro;

import android.support.annotation.NonNull;

import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.content.Configuration;

/**
 * Gives the current configuration and the load that may replace it.
 */
public abstract class ConfigurationProvider {

    @NonNull
    public abstract Configuration getConfiguration();

    @NonNull
    public abstract ObservableFuture<Configuration> getLoadCommand();
}
