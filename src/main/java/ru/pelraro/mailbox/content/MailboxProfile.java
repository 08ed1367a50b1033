package ru.pelraro.mailbox.content;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;

/**
 * Profile data of an account, from its AccountManager user data.
 */
public class MailboxProfile {

    /**
     * Name and surname of the account, empty when unknown.
     */
    public static String getNameSurname(String login, Context context) {
        AccountManagerWrapper accounts = Authenticator.getAccountManagerWrapper(context);
        Account account = new Account(login, "com.my.mail");
        String name = accounts.getUserData(account, "account_name");
        String surname = accounts.getUserData(account, "account_surname");
        return ((name != null ? name : "") + " " + (surname != null ? surname : "")).trim();
    }
}
