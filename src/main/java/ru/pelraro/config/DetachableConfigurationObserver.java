/*
 * Delivers a configuration result to a listener that can come and go. The listener is held weakly
 * and dropped on detach; a configuration that arrives while no listener is present is kept until
 * the next attach. Once a configuration is handed over, the callback unregisters, so a later
 * result goes through onCancelled and reaches any attached listener as onFailed. Errors and
 * cancellations reach the listener only if one is attached at that moment; otherwise they are
 * dropped.
 */
package ru.pelraro.config;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

import ru.pelraro.mailbox.content.Configuration;
import ru.pelraro.mailbox.content.Detachable;

public class DetachableConfigurationObserver extends ConfigurationCallback implements Detachable<ConfigurationListener> {

    private static final long serialVersionUID = 338360344483144916L;

    /**
     * Weak so that this observer does not keep a listener alive; transient, like the kept
     * configuration, so neither is serialized.
     */
    private transient WeakReference<ConfigurationListener> listener;

    private transient Configuration configuration;

    @Override
    public void onConfigurationUpdated(Configuration configuration) {
        ConfigurationListener listener = getListener();
        if (listener != null) {
            listener.onConfigurationLoaded(configuration);
            unregister();
        } else {
            this.configuration = configuration;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
    }

    @Override
    public void onAttach(ConfigurationListener listener) {
        // A result that arrived while detached is handed over at once, and in that case the
        // listener itself is not stored.
        if (configuration != null) {
            listener.onConfigurationLoaded(configuration);
            configuration = null;
            unregister();
        } else {
            this.listener = new WeakReference<>(listener);
        }
    }

    @Override
    public boolean isEmpty() {
        return getListener() == null;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        notifyFailed();
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        notifyFailed();
    }

    private void notifyFailed() {
        final ConfigurationListener listener = getListener();
        if (listener != null) {
            listener.onFailed();
        }
    }

    @Nullable
    private ConfigurationListener getListener() {
        return listener != null ? listener.get() : null;
    }

}
