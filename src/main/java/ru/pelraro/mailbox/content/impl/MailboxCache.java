/*
 * Creates the app's SQLite database on first open, with a table of folders and a table of
 * messages. A folder row is keyed by account and folder id. A message row is keyed by its own text
 * id and points to its folder through account and folder_id.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite cache of the mailboxes: folders with their unread count and messages.
 */
public class MailboxCache extends SQLiteOpenHelper {

    public MailboxCache(Context context) {
        super(context, "mailbox.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Folder ids are unique per account only, so the same id can exist under two accounts; a
        // second row with the same pair fails the key.
        db.execSQL("CREATE TABLE folders(account TEXT, _id INTEGER, name TEXT, unread_count INTEGER, "
                + "PRIMARY KEY(account, _id))");
        db.execSQL("CREATE TABLE messages(_id TEXT PRIMARY KEY, account TEXT, folder_id INTEGER, "
                + "thread_id TEXT, sender TEXT, subject TEXT, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
