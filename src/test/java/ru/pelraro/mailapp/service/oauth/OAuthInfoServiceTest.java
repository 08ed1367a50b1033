/*
 * Tests OAuthInfoService, a bound service that tells a calling app which account to offer on an
 * OAuth button. Its answer is a result code, the user info shown (email, name or login) and a
 * scaled avatar. Tests make the caller trusted by giving its installed package the app's own
 * signing certificate; a caller with another certificate gets -1. Configuration is changed by
 * writing saved configuration files and restarting the app. Avatars are served by a stub HTTP
 * server, and the service is called through its AIDL stub as a client would.
 */
package ru.pelraro.mailapp.service.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import ru.pelraro.MailApplication;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.mailbox.content.impl.CommonDataManager;
import ru.pelraro.stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OAuthInfoServiceTest {

    /**
     * One test certificate is given both to the app and to trusted callers.
     */
    private static final Signature APP_CERTIFICATE = new Signature("0a0b0c");

    private final MailApplication app = (MailApplication) RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    @Before
    public void setUp() {
        // The app's own package info is edited in place so it carries the test certificate.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{APP_CERTIFICATE};
        callFrom("com.partner", APP_CERTIFICATE);
    }

    private void callFrom(String packageName, Signature certificate) {
        PackageInfo caller = new PackageInfo();
        caller.packageName = packageName;
        caller.signatures = new Signature[]{certificate};
        packages.installPackage(caller);
        // Maps this test process's uid to packageName, so the service sees calls from this uid as
        // coming from that package.
        packages.setNameForUid(Process.myUid(), packageName);
    }

    private void addAccount(String login, String name) {
        Bundle userData = new Bundle();
        // A null name leaves account_name unset, so tests can check the fallback to the login.
        if (name != null) {
            userData.putString("account_name", name);
        }
        AccountManager.get(app).addAccountExplicitly(new Account(login, "com.my.mail"), null, userData);
    }

    /** Restarts the app with a saved configuration of this OAuth button appearance. */
    private void configure(boolean showEmail, boolean showUserInfoMultipleAccs) throws Exception {
        // out_date_period is the parser's required field; the oauth_button values set the
        // appearance under test.
        String json = "{\"out_date_period\": 60, \"oauth_button\": {\"show_email\": " + showEmail
                + ", \"show_user_info_multiple_accs\": " + showUserInfoMultipleAccs + "}}";
        Files.writeString(new File(app.getFilesDir(), "configuration_content").toPath(), json);
        Files.writeString(new File(app.getFilesDir(), "omicron_configuration_content").toPath(), "{\"out_date_period\": 60}");
        // A current last request time makes the restarted app use the saved files.
        ConfigurationRepository.setLastRequestTime(app, System.currentTimeMillis());
        app.onCreate();
    }

    private OAuthInfo ask() throws Exception {
        // Builds and creates the service and takes its binder from onBind. asInterface turns the
        // binder into the interface type, the way a client would.
        IBinder binder = Robolectric.buildService(OAuthInfoService.class).create().get().onBind(new Intent());
        return IOAuthInfoService.Stub.asInterface(binder).getOAuthInfo();
    }

    @Test
    public void answersTheActiveAccountWithItsScaledAvatar() throws Exception {
        File avatars = new File(Files.createTempDirectory("server").toFile(), "avatars");
        avatars.mkdir();
        // The avatar is stored under the login as file name, 1200 x 1200 pixels, and served from
        // /avatars/.
        try (FileOutputStream out = new FileOutputStream(new File(avatars, "b@my.com"))) {
            Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StubServer server = new StubServer(avatars.getParentFile(), 0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefs_key_avatar_url", "http://localhost:" + server.getPort() + "/avatars/").commit();
        addAccount("a@my.com", "Anna");
        addAccount("b@my.com", "Boris");
        CommonDataManager.from(app).switchToAccountFolder("b@my.com", 0);
        try {
            OAuthInfo info = ask();

            assertEquals(0, info.getResultCode());
            assertEquals("b@my.com", info.getUserInfo());
            // The 1200-pixel avatar comes back scaled down to 300 pixels wide.
            assertEquals(300, info.getAvatar().getWidth());
            // Answering logs an Analytics view event with no parameters.
            assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("MRSDKAuth_View {}"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theConnectionHandsTheAnswerToTheCallbackOnTheMainThread() throws Exception {
        addAccount("a@my.com", "Anna");
        final ResultCallback.Status[] status = new ResultCallback.Status[1];
        final String[] userInfo = new String[1];
        // One-element arrays carry the results out of the anonymous callback. The callback also
        // checks that it runs on the main looper.
        OAuthServiceConnection connection = new OAuthServiceConnection(new ResultCallback() {
            @Override
            public void onResult(String info, Bitmap avatar, Status result) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                userInfo[0] = info;
                status[0] = result;
            }
        });
        // Hands the service binder straight to the connection, as the system would after a bind.
        connection.onServiceConnected(new ComponentName(app, OAuthInfoService.class),
                Robolectric.buildService(OAuthInfoService.class).create().get().onBind(new Intent()));
        // Polls about five seconds, idling the main looper, until the callback has run.
        for (int i = 0; i < 500 && status[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(ResultCallback.Status.OK, status[0]);
        assertEquals("a@my.com", userInfo[0]);
    }

    @Test
    public void anUntrustedCallerGetsTheError() throws Exception {
        addAccount("a@my.com", "Anna");
        // Replaces the caller with a package signed by another certificate, so the answer is the
        // error code -1.
        callFrom("com.stranger", new Signature("0d0e0f"));

        assertEquals(-1, ask().getResultCode());
    }

    @Test
    public void withoutAccountsOrWithSeveralNotAllowedThereAreNoAccounts() throws Exception {
        // With no accounts the result code is -2.
        assertEquals(-2, ask().getResultCode());

        // Multiple accounts are not allowed here: one account is answered, and a second turns the
        // answer back to -2.
        configure(true, false);
        addAccount("a@my.com", "Anna");
        assertEquals("a@my.com", ask().getUserInfo());
        addAccount("b@my.com", "Boris");
        assertEquals(-2, ask().getResultCode());
    }

    @Test
    public void aHiddenEmailShowsTheNameOrElseTheLogin() throws Exception {
        configure(false, true);
        addAccount("a@my.com", "Anna");
        addAccount("b@my.com", null);
        CommonDataManager.from(app).switchToAccountFolder("c@my.com", 0);
        OAuthInfo info = ask();
        assertEquals("Anna", info.getUserInfo());
        assertNull(info.getAvatar());

        CommonDataManager.from(app).switchToAccountFolder("b@my.com", 0);
        assertEquals("b@my.com", ask().getUserInfo());
    }
}
