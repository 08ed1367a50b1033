/*
 * Base for resolvers that read per-user state from an Android Context. It adds the Context to the
 * uri pattern handling of PatternResolver, and builds an Account for the currently active login.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.accounts.Account;
import android.content.Context;
import android.support.annotation.Nullable;

import ru.pelraro.mailbox.content.impl.CommonDataManager;

public abstract class AccountContextResolver extends PatternResolver {

    private final Context context;

    public AccountContextResolver(String uri, Context context) {
        super(uri);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    protected Account getActiveAccount() {
        String activeLogin = CommonDataManager.from(getContext()).getActiveLogin();
        // Returns null when no login is active. Otherwise the Account pairs the login with a fixed
        // account type string, which subclasses pass to AccountManagerWrapper.getUserData.
        return activeLogin != null ? new Account(activeLogin, "com.my.mail") : null;
    }
}
