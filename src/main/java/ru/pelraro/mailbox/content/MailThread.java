/*
 * Immutable pair of a thread id and its account. MailThreadRepresentation parcels these two
 * strings and rebuilds the thread from them.
 */
package ru.pelraro.mailbox.content;

/**
 * A thread of messages of one account.
 */
public class MailThread {

    private final String id;
    private final String accountName;

    public MailThread(String id, String accountName) {
        this.id = id;
        this.accountName = accountName;
    }

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }
}
