/*
 * Chains a fixed list of resolvers so that one object can answer every supported uri. The first
 * non-null Variable wins.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.content.Context;
import android.support.annotation.Nullable;

import ru.pelraro.mailapp.markdown.variable.Variable;

public class CompositeResolver implements VariableResolver {

    private final VariableResolver[] resolvers;

    public CompositeResolver(Context context) {
        // Array order sets precedence, because resolve stops at the first non-null result. All
        // resolvers are built once here and share this context.
        resolvers = new VariableResolver[]{
                new UnreadFolderResolver(context),
                new SubscriptionResolver(context),
                new FlavorResolver(context),
                new PermissionResolver(context),
                new ThreadsEnabledResolver(context),
                new CurrentFolderResolver(context),
                new DaysRegisteredResolver(context),
                new HasVerifiedPhoneResolver(context),
                new VerifiedPhoneOperatorResolver(context),
                new HasMetathreadsResolver(context)
        };
    }

    /**
     * Returns the variable of the first resolver that recognises the uri.
     */
    @Nullable
    @Override
    public Variable resolve(String uri) {
        for (VariableResolver resolver : resolvers) {
            Variable variable = resolver.resolve(uri);
            if (variable != null) {
                return variable;
            }
        }
        // Reached when no pattern matched, or when every matching resolver returned null itself.
        // For example, UnreadFolderResolver returns null for a folder id it cannot find, and the
        // later resolvers are still tried before this point.
        return null;
    }
}
