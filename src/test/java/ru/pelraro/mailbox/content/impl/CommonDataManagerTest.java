/*
 * Checks CommonDataManager's active account state and folder lookup. Before any switch the current
 * folder is INBOX. After a switch, the login, folder id and mailbox context follow it, and
 * getFolder reads folder rows from the mailbox cache, with a null context standing for the active
 * account.
 */
package ru.pelraro.mailbox.content.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static ru.pelraro.TestMailbox.insertFolder;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailboxContext;

@RunWith(RobolectricTestRunner.class)
public class CommonDataManagerTest {

    @Test
    public void keepsTheActiveAccountAndReadsItsFoldersFromTheCache() {
        Application app = RuntimeEnvironment.getApplication();
        CommonDataManager manager = CommonDataManager.from(app);
        assertEquals(MailBoxFolder.INBOX, manager.getCurrentFolderId());
        insertFolder(app, "a@my.com", 7, 4);
        // The same folder id 7 under two accounts with different unread counts shows that lookups
        // are keyed by account as well as id.
        insertFolder(app, "b@my.com", 7, 9);

        manager.switchToAccountFolder("a@my.com", 7);

        assertEquals("a@my.com", manager.getActiveLogin());
        assertEquals(7, manager.getCurrentFolderId());
        assertEquals(new MailboxContext("a@my.com"), manager.getMailboxContext());
        assertEquals(4, manager.getFolder(null, 7).getUnreadMessagesCount());
        assertEquals(9, manager.getFolder(new MailboxContext("b@my.com"), 7).getUnreadMessagesCount());
        // A folder id with no cached row gives null, not an exception.
        assertNull(manager.getFolder(null, 8));
    }
}
