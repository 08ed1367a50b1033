/*
 * Tests how VariableEntity, resolving through a CompositeResolver on the application, turns a URI
 * path into the text value of an app variable. The variables come from folder unread counts,
 * purchase state, permissions, the build flavor, thread preferences, the current folder and
 * profile fields stored as account manager user data. An unknown path, a folder that belongs to
 * another account, or a folder lookup with no active account makes prepare throw
 * PrepareEntityException.
 */
package ru.pelraro.mailapp.markdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static ru.pelraro.TestMailbox.insertFolder;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.mailapp.markdown.entity.PrepareEntityException;
import ru.pelraro.mailapp.markdown.entity.VariableEntity;
import ru.pelraro.mailapp.markdown.resolver.CompositeResolver;
import ru.pelraro.mailapp.subscription.SubscriptionManager;
import ru.pelraro.mailbox.content.impl.CommonDataManager;
import ru.pelraro.utils.Locator;

@RunWith(RobolectricTestRunner.class)
public class VariableEntityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String prepare(String uri) throws PrepareEntityException {
        return new VariableEntity(uri, new CompositeResolver(app)).prepare();
    }

    @Test
    public void preparesEachVariable() throws Exception {
        Bundle userData = new Bundle();
        // stored in seconds: registered three days ago
        userData.putString("account_reg_date", Long.toString(System.currentTimeMillis() / 1000 - 3 * 86400));
        userData.putString("account_has_verified_phone", "TRUE");
        userData.putString("account_verified_phone_operator", "25002");
        AccountManager.get(app).addAccountExplicitly(new Account("a@my.com", "com.my.mail"), null, userData);
        CommonDataManager.from(app).switchToAccountFolder("a@my.com", 7);
        insertFolder(app, "a@my.com", 7, 4);
        // Only contacts is granted, so has_permission/storage resolves to false.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("threads_enabled", false).putBoolean("metathreads_enabled", false).apply();
        Locator.from(app).locate(SubscriptionManager.class).setPurchased(true);

        // Resolves the active account's folder 7 from the cache row inserted above.
        assertEquals("4", prepare("/folders/7/unread"));
        assertEquals("true", prepare("/subscriptions/has_purchased"));
        assertEquals("my_com", prepare("/build_config/flavor"));
        assertEquals("true", prepare("/has_permission/contacts"));
        assertEquals("false", prepare("/has_permission/storage"));
        assertEquals("false", prepare("/threads_enabled"));
        assertEquals("7", prepare("/folders/current_folder"));
        assertEquals("3", prepare("/profile/days_registered"));
        assertEquals("true", prepare("/profile/has_verified_phone"));
        assertEquals("25002", prepare("/profile/verified_phone_operator_code"));
        assertEquals("false", prepare("/profile/has_metathreads_enabled"));
    }

    @Test
    public void withoutActiveAccountTheProfileIsEmptyAndNoFolderResolves() throws Exception {
        // No account has been switched to, so even a cached folder row does not resolve. The
        // profile reads as false and as an empty operator code instead of throwing.
        insertFolder(app, "a@my.com", 0, 4);

        assertEquals("false", prepare("/profile/has_verified_phone"));
        assertEquals("", prepare("/profile/verified_phone_operator_code"));
        assertThrows(PrepareEntityException.class, () -> prepare("/folders/0/unread"));
    }

    @Test
    public void unknownFolderOrUriThrows() {
        CommonDataManager.from(app).switchToAccountFolder("a@my.com", 7);
        insertFolder(app, "b@my.com", 7, 4);

        assertThrows(PrepareEntityException.class, () -> prepare("/folders/7/unread"));
        assertThrows(PrepareEntityException.class, () -> prepare("/folders/unread"));
    }

    @Test
    public void resolvesAPathInsideALongerUri() throws Exception {
        // The path is found inside a full URI, ignoring scheme, host and query. With no switch
        // made, the current folder is the default, printed as 0.
        assertEquals("0", prepare("mail://app/folders/current_folder?from=push"));
    }
}
