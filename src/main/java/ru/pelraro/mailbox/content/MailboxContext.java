package ru.pelraro.mailbox.content;

import android.support.annotation.Nullable;
import android.support.v4.util.ObjectsCompat;

/**
 * The mailbox of one account; equal by login, so it can key per-account state.
 */
public class MailboxContext {

    private final String login;

    public MailboxContext(@Nullable String login) {
        this.login = login;
    }

    /**
     * Null when there is no active account.
     */
    @Nullable
    public String getLogin() {
        return login;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MailboxContext && ObjectsCompat.equals(login, ((MailboxContext) other).login);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hashCode(login);
    }
}
