package ru.pelraro.ui;

import ru.pelraro.fragments.mailbox.MailViewFragment;

/**
 * A screen that opens messages.
 */
public interface MailViewHost {

    void onMessageEvent(MailViewFragment.GetMessageEvent event);

    void onCloseRequested();
}
