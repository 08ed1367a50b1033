/*
 * Lists the accounts of the app's own account type and checks whether a login is among them.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The app's accounts in Android's AccountManager.
 */
public class AccountsProvider {

    private final AccountManager accountManager;

    public AccountsProvider(Context context) {
        accountManager = AccountManager.get(context);
    }

    /**
     * Queries AccountManager anew on each call; the list wraps the returned array and cannot grow
     * or shrink.
     */
    public List<Account> getAccounts() {
        return Arrays.asList(accountManager.getAccountsByType("com.my.mail"));
    }

    public boolean hasAccount(String login) {
        for (Account account : getAccounts()) {
            if (account.name.equals(login)) {
                return true;
            }
        }
        return false;
    }
}
