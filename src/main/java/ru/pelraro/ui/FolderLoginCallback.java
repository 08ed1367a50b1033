package ru.pelraro.ui;

import ru.pelraro.mailbox.content.MailBoxFolder;

/**
 * Told how the login into a password-protected folder ended.
 */
public interface FolderLoginCallback {

    void onFolderLoginCompleted();

    void onFolderLoginCancelled(MailBoxFolder folder);
}
