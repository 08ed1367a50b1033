package ru.pelraro.mailbox.content;

import android.support.annotation.Nullable;

/**
 * The mailbox data of the active account.
 */
public interface DataManager {

    @Nullable
    String getActiveLogin();

    long getCurrentFolderId();

    /**
     * The folder of the given mailbox context (the current one when null), or null if unknown.
     */
    @Nullable
    MailBoxFolder getFolder(@Nullable MailboxContext mailboxContext, long folderId);

    MailboxContext getMailboxContext();

    ThreadMessagesLoader getThreadMessagesLoader();

    interface OnCompleteListener {

        void onCompleted();
    }
}
