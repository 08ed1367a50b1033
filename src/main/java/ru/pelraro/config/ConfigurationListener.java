/*
 * Callback for code that waits for a configuration load to succeed or fail.
 */
package ru.pelraro.config;

import ru.pelraro.mailbox.content.Configuration;

public interface ConfigurationListener {

    public void onFailed();

    public void onConfigurationLoaded(Configuration configuration);

}
