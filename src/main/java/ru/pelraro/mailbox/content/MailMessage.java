/*
 * Represents one cached message that can be read from a database cursor or passed through a
 * Parcel. readAll maps each cursor row to a message by column position. The Parcel path writes and
 * reads the same six fields in one fixed order, so CREATOR and writeToParcel must change together.
 * Instances cannot change once built.
 */
package ru.pelraro.mailbox.content;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of the mailbox cache.
 */
public class MailMessage implements Parcelable {

    /**
     * The columns of the messages table that a MailMessage is read from, in this order.
     */
    public static final String COLUMNS = "_id, account, folder_id, thread_id, sender, subject";

    public static final Creator<MailMessage> CREATOR = new Creator<MailMessage>() {
        @Override
        public MailMessage createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel writes: id, account, folder id as a long,
            // thread id, sender, subject. Reordering either side mixes the fields up.
            return new MailMessage(source.readString(), source.readString(), source.readLong(), source.readString(),
                    source.readString(), source.readString());
        }

        @Override
        public MailMessage[] newArray(int size) {
            return new MailMessage[size];
        }
    };

    private final String id;
    private final String accountName;
    private final long folderId;
    private final String threadId;
    private final String sender;
    private final String subject;

    private MailMessage(String id, String accountName, long folderId, String threadId, String sender, String subject) {
        this.id = id;
        this.accountName = accountName;
        this.folderId = folderId;
        this.threadId = threadId;
        this.sender = sender;
        this.subject = subject;
    }

    /**
     * Reads every row of a cursor over COLUMNS, then closes it.
     */
    public static List<MailMessage> readAll(Cursor cursor) {
        List<MailMessage> messages = new ArrayList<>();
        try {
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0.
            while (cursor.moveToNext()) {
                // Columns are read by position 0 to 5, so the query's select list must follow
                // COLUMNS exactly.
                messages.add(new MailMessage(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5)));
            }
        } finally {
            // The cursor is closed even when reading a row throws. An empty cursor gives an empty
            // list.
            cursor.close();
        }
        return messages;
    }

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getSender() {
        return sender;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(accountName);
        dest.writeLong(folderId);
        dest.writeString(threadId);
        dest.writeString(sender);
        dest.writeString(subject);
    }
}
