/*
 * Test helper that seeds the mailbox cache directly, so tests can read back rows that the app
 * would otherwise get from a sync. Each call fills one row into the folders or messages table
 * through a short-lived cache that is closed right after the write.
 */
package ru.pelraro;

import android.content.ContentValues;
import android.content.Context;

import ru.pelraro.mailbox.content.impl.MailboxCache;

/**
 * Writes rows into the mailbox cache, as the mailbox sync of the whole app would.
 */
public class TestMailbox {

    /**
     * The folder row is keyed by account and _id, so the same folder id can exist once per account
     * with its own unread count.
     */
    public static void insertFolder(Context context, String account, long id, int unread) {
        ContentValues row = new ContentValues();
        row.put("account", account);
        row.put("_id", id);
        row.put("unread_count", unread);
        insert(context, "folders", row);
    }

    public static void insertMessage(Context context, String id, String thread, long folder, String subject, long date) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("account", "a@my.com");
        row.put("folder_id", folder);
        row.put("thread_id", thread);
        row.put("sender", "Bob");
        row.put("subject", subject);
        row.put("date", date);
        insert(context, "messages", row);
    }

    private static void insert(Context context, String table, ContentValues row) {
        // insertOrThrow makes a constraint failure, such as a duplicate _id, fail the test instead
        // of being silently skipped.
        try (MailboxCache cache = new MailboxCache(context)) {
            cache.getWritableDatabase().insertOrThrow(table, null, row);
        }
    }
}
