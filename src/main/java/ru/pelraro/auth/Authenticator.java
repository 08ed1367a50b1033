/*
 * Creates a fresh AccountManagerWrapper over the system AccountManager of a context.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Context;

public class Authenticator {

    public static AccountManagerWrapper getAccountManagerWrapper(Context context) {
        return new AccountManagerWrapper(AccountManager.get(context));
    }
}
