/*
 * Base class that pairs one regex with one Variable factory. The constructor compiles the uri
 * pattern, and resolve hands a successful Matcher to the subclass's createVariable.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.support.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.pelraro.mailapp.markdown.variable.Variable;

public abstract class PatternResolver implements VariableResolver {

    private final Pattern pattern;

    public PatternResolver(String uri) {
        this.pattern = Pattern.compile(uri);
    }

    @Nullable
    @Override
    public Variable resolve(String uri) {
        Matcher matcher = pattern.matcher(uri);
        // find() searches anywhere in the uri, so "/threads_enabled" also matches
        // "/a/threads_enabled/b". The Matcher passed on keeps its capture groups for
        // createVariable.
        return matcher.find() ? createVariable(matcher) : null;
    }

    @Nullable
    protected abstract Variable createVariable(Matcher match);
}
