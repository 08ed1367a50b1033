/*
 * Base observer for a configuration load that routes the finished value. A null configuration
 * becomes onError with LoadConfigurationException. A callback that has been unregistered gets
 * onCancelled. Any other value goes to the subclass.
 */
package ru.pelraro.config;

import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.content.Configuration;

public abstract class ConfigurationCallback implements ObservableFuture.Observer<Configuration> {

    private boolean mIsRegistered = true;

    @Override
    public final void onDone(Configuration configuration) {
        if (configuration == null) {
            onError(new LoadConfigurationException());
        } else if (!mIsRegistered) {
            onCancelled();
        } else {
            onConfigurationUpdated(configuration);
        }
    }

    public abstract void onConfigurationUpdated(Configuration conf);

    @Override
    public void onError(Exception e) {
        // do nothing
    }

    @Override
    public void onCancelled() {
        // do nothing
    }

    /**
     * Once this is called, any later non-null result is reported as cancelled instead of
     * delivered, and nothing here turns registration back on.
     */
    public void unregister() {
        mIsRegistered = false;
    }
}
