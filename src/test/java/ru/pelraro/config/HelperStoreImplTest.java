/*
 * Checks that HelperStoreImpl keeps helper states per account. The store follows the active login
 * of CommonDataManager, so a state saved under one account is invisible to another and returns
 * when the first account is active again.
 */
package ru.pelraro.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.helpers.HelperState;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.impl.CommonDataManager;

@RunWith(RobolectricTestRunner.class)
public class HelperStoreImplTest {

    @Test
    public void keepsHelperStatesPerAccount() {
        Application app = RuntimeEnvironment.getApplication();
        CommonDataManager manager = CommonDataManager.from(app);
        HelperStore store = new HelperStoreImpl(app);
        manager.switchToAccountFolder("a@my.com", MailBoxFolder.INBOX);
        store.saveHelper(new HelperState(1, "closed"));

        manager.switchToAccountFolder("b@my.com", MailBoxFolder.INBOX);
        assertNull(store.getHelper(1));
        store.saveHelper(new HelperState(1, "shown"));

        manager.switchToAccountFolder("a@my.com", MailBoxFolder.INBOX);
        assertEquals("closed", store.getHelper(1).getState());
    }
}
