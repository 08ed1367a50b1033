/*
 * Pairs a thread with the folder it is shown in and carries both through a Parcel. The thread is
 * flattened into its id and account name, followed by the folder id. CREATOR builds a new
 * MailThread from those values in the same order.
 */
package ru.pelraro.mailbox.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A thread as it is shown in a folder.
 */
public class MailThreadRepresentation implements Parcelable {

    public static final Creator<MailThreadRepresentation> CREATOR = new Creator<MailThreadRepresentation>() {
        @Override
        public MailThreadRepresentation createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the two strings are read as id then
            // account name, matching writeToParcel.
            return new MailThreadRepresentation(new MailThread(source.readString(), source.readString()), source.readLong());
        }

        @Override
        public MailThreadRepresentation[] newArray(int size) {
            return new MailThreadRepresentation[size];
        }
    };

    private final MailThread mailThread;
    private final long folderId;

    public MailThreadRepresentation(MailThread mailThread, long folderId) {
        this.mailThread = mailThread;
        this.folderId = folderId;
    }

    public MailThread getMailThread() {
        return mailThread;
    }

    public long getFolderId() {
        return folderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mailThread.getId());
        dest.writeString(mailThread.getAccountName());
        dest.writeLong(folderId);
    }
}
