/*
 * Builds the app-wide services once, when the process starts, and registers each under its class
 * in one Locator that lives as long as the application. getLocator hands out that same Locator.
 */
package ru.pelraro;

import android.app.Application;

import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.config.factory.ConfigCommandFactoryImpl;
import ru.pelraro.config.factory.ContextCommandSupplier;
import ru.pelraro.config.factory.SettingsCommandSupplier;
import ru.pelraro.mailapp.subscription.SubscriptionManager;
import ru.pelraro.mailbox.arbiter.RequestArbiter;
import ru.pelraro.mailbox.content.impl.CommonDataManager;
import ru.pelraro.utils.Locator;

/**
 * Starts the app: creates the app-wide objects and registers them for Locator.
 */
public class MailApplication extends Application {

    private final Locator locator = new Locator();

    @Override
    public void onCreate() {
        // The framework's own setup runs first, before any service is made.
        super.onCreate();
        locator.register(AnalyticsTracker.class, new AnalyticsTracker());
        locator.register(CommonDataManager.class, new CommonDataManager(this));
        locator.register(SubscriptionManager.class, new SubscriptionManager());
        locator.register(RequestArbiter.class, new RequestArbiter());
        // The configuration repository gets the application as its context and three command
        // sources, each also built on the application.
        locator.register(ConfigurationRepository.class, new ConfigurationRepository(this,
                new ContextCommandSupplier(this), new ConfigCommandFactoryImpl(this), new SettingsCommandSupplier(this)));
    }

    public Locator getLocator() {
        return locator;
    }
}
