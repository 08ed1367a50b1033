/*
 * Wraps another message's header info and passes its message id, account name and folder id
 * through unchanged. The thread id is the one given to the constructor, whatever the wrapped info
 * would report. This lets a message opened from a thread carry that thread's id.
 */
package ru.pelraro.fragments.mailbox;

import android.os.Parcelable;

/**
 * The header info of a message opened within a thread.
 */
public class ThreadMailHeaderInfo<T extends Parcelable> implements MailViewFragment.HeaderInfo<T> {

    private final MailViewFragment.HeaderInfo<T> headerInfo;
    private final String threadId;

    public ThreadMailHeaderInfo(MailViewFragment.HeaderInfo<T> headerInfo, String threadId) {
        this.headerInfo = headerInfo;
        this.threadId = threadId;
    }

    @Override
    public String getMailMessageId() {
        return headerInfo.getMailMessageId();
    }

    @Override
    public String getAccountName() {
        return headerInfo.getAccountName();
    }

    @Override
    public long getFolderId() {
        return headerInfo.getFolderId();
    }

    @Override
    public String getThreadId() {
        return threadId;
    }
}
