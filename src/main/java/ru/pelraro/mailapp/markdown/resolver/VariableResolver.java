/*
 * Contract for turning a uri into a Variable; the result is null when the uri is not recognised.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.support.annotation.Nullable;

import ru.pelraro.mailapp.markdown.variable.Variable;

public interface VariableResolver {

    @Nullable
    Variable resolve(String uri);
}
