/*
 * Carries the id of the answered message and its account name to the write screen as a
 * Serializable value. The Builder fills both fields from a message view's header info, and build
 * makes the immutable object.
 */
package ru.pelraro.share;

import java.io.Serializable;

import ru.pelraro.fragments.mailbox.MailViewFragment;

/**
 * What the write screen starts from: the message answered and its account.
 */
public class NewMailParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String messageId;
    private final String accountName;

    private NewMailParameters(String messageId, String accountName) {
        this.messageId = messageId;
        this.accountName = accountName;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAccountName() {
        return accountName;
    }

    public static class Builder {

        private String messageId;
        private String accountName;

        /**
         * Overwrites both fields, so a later call replaces what an earlier one set; build before
         * any call gives nulls.
         */
        public Builder fromHeaderInfo(MailViewFragment.HeaderInfo<?> headerInfo) {
            messageId = headerInfo.getMailMessageId();
            accountName = headerInfo.getAccountName();
            return this;
        }

        public NewMailParameters build() {
            return new NewMailParameters(messageId, accountName);
        }
    }
}
