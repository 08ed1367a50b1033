/*
 * Resolves "/threads_enabled" to a BooleanVariable. The value comes from BaseSettingsActivity's
 * threads setting for the resolver's context, and is read again on each resolve.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;

import ru.pelraro.fragments.settings.BaseSettingsActivity;
import ru.pelraro.mailapp.markdown.variable.BooleanVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;

public class ThreadsEnabledResolver extends AccountContextResolver {

    public ThreadsEnabledResolver(Context context) {
        super("/threads_enabled", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        return new BooleanVariable(BaseSettingsActivity.isThreadsEnabled(getContext()));
    }
}
