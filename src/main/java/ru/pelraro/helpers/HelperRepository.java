package ru.pelraro.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import ru.pelraro.mailbox.content.MailboxContext;

/**
 * Helper states, kept in preferences per mailbox context.
 */
public class HelperRepository {

    private final SharedPreferences preferences;

    private HelperRepository(Context context) {
        preferences = context.getSharedPreferences("helpers", Context.MODE_PRIVATE);
    }

    public static HelperRepository from(Context context) {
        return new HelperRepository(context);
    }

    /**
     * The saved state of the helper, or null if none is saved in this mailbox context.
     */
    public Helper getHelper(MailboxContext mailboxContext, int id) {
        String state = preferences.getString(getKey(mailboxContext, id), null);
        return state != null ? new HelperState(id, state) : null;
    }

    public void saveHelper(MailboxContext mailboxContext, HelperState helper) {
        preferences.edit().putString(getKey(mailboxContext, helper.getId()), helper.getState()).apply();
    }

    private static String getKey(MailboxContext mailboxContext, int id) {
        return mailboxContext.getLogin() + "/" + id;
    }
}
