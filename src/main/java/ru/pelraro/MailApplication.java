package ru.pelraro;

import android.app.Application;

import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.mailapp.subscription.SubscriptionManager;
import ru.pelraro.mailbox.content.impl.CommonDataManager;
import ru.pelraro.utils.Locator;

/**
 * Starts the app: creates the app-wide objects and registers them for Locator.
 */
public class MailApplication extends Application {

    private final Locator locator = new Locator();

    @Override
    public void onCreate() {
        super.onCreate();
        locator.register(AnalyticsTracker.class, new AnalyticsTracker());
        locator.register(CommonDataManager.class, new CommonDataManager(this));
        locator.register(SubscriptionManager.class, new SubscriptionManager());
    }

    public Locator getLocator() {
        return locator;
    }
}
