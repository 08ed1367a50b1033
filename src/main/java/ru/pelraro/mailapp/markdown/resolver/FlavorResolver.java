/*
 * Resolves "/build_config/flavor" to the same constant string on every call, whatever the context
 * or account state.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;

import ru.pelraro.mailapp.markdown.variable.StringVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;

public class FlavorResolver extends AccountContextResolver {

    public FlavorResolver(Context context) {
        super("/build_config/flavor", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        return new StringVariable("my_com");
    }
}
