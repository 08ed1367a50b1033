/*
 * Resolves "/profile/has_metathreads_enabled" to a BooleanVariable. The value comes from
 * ThreadPreferenceActivity's setting check for the resolver's context, and is read on each
 * resolve.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;

import ru.pelraro.fragments.settings.ThreadPreferenceActivity;
import ru.pelraro.mailapp.markdown.variable.BooleanVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;

public class HasMetathreadsResolver extends AccountContextResolver {

    public HasMetathreadsResolver(Context context) {
        super("/profile/has_metathreads_enabled", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        return new BooleanVariable(ThreadPreferenceActivity.isMetaThreadsEnabled(getContext()));
    }
}
