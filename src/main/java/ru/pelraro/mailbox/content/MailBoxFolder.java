package ru.pelraro.mailbox.content;

/**
 * A folder of the mailbox cache. The system folders have fixed ids.
 */
public class MailBoxFolder {

    public static final long INBOX = 0;
    public static final long DRAFTS = 1;
    public static final long SPAM = 2;
    public static final long TRASH = 3;

    private final int unreadMessagesCount;

    public MailBoxFolder(int unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    /**
     * Threads are off in spam, trash and drafts.
     */
    public static boolean isThreadEnabled(long folderId) {
        return folderId != SPAM && folderId != TRASH && folderId != DRAFTS;
    }
}
