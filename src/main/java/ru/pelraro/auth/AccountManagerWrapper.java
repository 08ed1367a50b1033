/*
 * Wraps one AccountManager and passes user-data reads to it unchanged.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;

/**
 * The account data the app reads from Android's AccountManager.
 */
public class AccountManagerWrapper {

    private final AccountManager accountManager;

    public AccountManagerWrapper(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * Returns whatever AccountManager stores under the key for that account.
     */
    public String getUserData(Account account, String key) {
        return accountManager.getUserData(account, key);
    }
}
