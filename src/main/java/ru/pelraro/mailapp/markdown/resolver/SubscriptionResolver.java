/*
 * Resolves "/subscriptions/has_purchased" to a BooleanVariable taken from the SubscriptionManager
 * service.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;

import ru.pelraro.mailapp.markdown.variable.BooleanVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;
import ru.pelraro.mailapp.subscription.SubscriptionManager;
import ru.pelraro.utils.Locator;

public class SubscriptionResolver extends AccountContextResolver {

    public SubscriptionResolver(Context context) {
        super("/subscriptions/has_purchased", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        // The manager is looked up through Locator on each resolve rather than stored, so every
        // call reads the purchase state at that moment.
        SubscriptionManager subscription = Locator.from(getContext()).locate(SubscriptionManager.class);
        return new BooleanVariable(subscription.hasPurchased());
    }
}
