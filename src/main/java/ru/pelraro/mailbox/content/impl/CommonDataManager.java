/*
 * Implements DataManager over a local SQLite cache plus the default shared preferences. The active
 * login and current folder live in preferences, and switchToAccountFolder writes them together.
 * Folder lookups and message search query the cache for the active login. Each instance creates
 * one ThreadMessagesLoader over the same cache.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.ThreadMessagesLoader;
import ru.pelraro.utils.Locator;

/**
 * The mailbox data over the mailbox cache; the active login and the current folder are
 * preferences.
 */
public class CommonDataManager implements DataManager {

    private static final String ACTIVE_LOGIN = "active_login";
    private static final String CURRENT_FOLDER = "current_folder_id";

    private final SharedPreferences preferences;
    private final MailboxCache cache;
    private final ThreadMessagesLoader threadMessagesLoader;

    public CommonDataManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        cache = new MailboxCache(context);
        threadMessagesLoader = new ThreadMessagesLoader(cache);
    }

    /**
     * Obtains the instance from Locator instead of constructing a new one.
     */
    public static CommonDataManager from(Context context) {
        return Locator.from(context).locate(CommonDataManager.class);
    }

    @Override
    public String getActiveLogin() {
        return preferences.getString(ACTIVE_LOGIN, null);
    }

    @Override
    public long getCurrentFolderId() {
        // With no stored folder, the inbox id 0 counts as current.
        return preferences.getLong(CURRENT_FOLDER, MailBoxFolder.INBOX);
    }

    public void switchToAccountFolder(String login, long folderId) {
        // Both values go in one edit, so readers never see the login of one switch paired with the
        // folder of another. apply writes to disk asynchronously.
        preferences.edit().putString(ACTIVE_LOGIN, login).putLong(CURRENT_FOLDER, folderId).apply();
    }

    @Override
    public MailBoxFolder getFolder(MailboxContext mailboxContext, long folderId) {
        // A null context means the active account, read fresh from preferences.
        String login = (mailboxContext != null ? mailboxContext : getMailboxContext()).getLogin();
        if (login == null) {
            // With no login no folder is reachable, so ActionBuilderImpl denies its folder check.
            return null;
        }
        Cursor cursor = cache.getReadableDatabase().rawQuery("SELECT unread_count FROM folders WHERE account = ? AND _id = ?",
                new String[]{login, Long.toString(folderId)});
        try {
            // Only the first row is used. A missing folder row gives null, and the cursor is
            // closed either way.
            return cursor.moveToFirst() ? new MailBoxFolder(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public MailboxContext getMailboxContext() {
        return new MailboxContext(getActiveLogin());
    }

    /**
     * Messages of the active account whose subject or sender contains the query, newest first,
     * within the dates that are given.
     */
    public List<MailMessage> searchMessages(String query, @Nullable Date from, @Nullable Date to) {
        String login = getActiveLogin();
        if (login == null) {
            return new ArrayList<>();
        }
        // The query is wrapped for LIKE, so "abc" becomes %abc% and matches any subject or sender
        // that contains it.
        String pattern = "%" + query + "%";
        // A null from or to is replaced by Long.MIN_VALUE or Long.MAX_VALUE, which leaves that
        // side of the date range open.
        return MailMessage.readAll(cache.getReadableDatabase().rawQuery("SELECT " + MailMessage.COLUMNS + " FROM messages"
                        + " WHERE account = ? AND (subject LIKE ? OR sender LIKE ?) AND date BETWEEN ? AND ? ORDER BY date DESC",
                new String[]{login, pattern, pattern, Long.toString(from != null ? from.getTime() : Long.MIN_VALUE),
                        Long.toString(to != null ? to.getTime() : Long.MAX_VALUE)}));
    }

    @Override
    public ThreadMessagesLoader getThreadMessagesLoader() {
        return threadMessagesLoader;
    }
}
