/*
 * Robolectric tests of how the app builds and refreshes its configuration. At start it merges
 * bundled files by priority into an etalon. It can download from a configuration server, save the
 * result and read the saved copy on the next start. Tests also cover delivery to detachable
 * observers, fallback when the server is down or the saved file is broken, and parser handling of
 * wrong types and a missing required field. Each scenario stores a server URL in default
 * preferences, re-runs application onCreate and then reads ConfigurationRepository. Results reach
 * observers through the main looper, so tests block on the load command or idle that looper until
 * the result arrives.
 */
package ru.pelraro.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ru.pelraro.MailApplication;
import ru.pelraro.mailapp.ConfigurationItemStorage;
import ru.pelraro.mailapp.ConfigurationParser;
import ru.pelraro.mailapp.RequiredFieldException;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.mailbox.content.Configuration;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.utils.AssetUtils;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    /**
     * The one Robolectric application of the test; restart re-runs its startup rather than
     * building a new one.
     */
    private final MailApplication app = (MailApplication) RuntimeEnvironment.getApplication();

    /** Starts the app again with the configuration server at the URL. */
    private ConfigurationRepository restart(String serverUrl) {
        // commit writes synchronously, so the URL is stored before onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefs_key_configuration_server_url", serverUrl).commit();
        app.onCreate();
        return ConfigurationRepository.from(app);
    }

    private static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: results reach observers there. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 polls of 10 ms, about five seconds; a timeout returns quietly, so callers
        // assert the condition or its effects afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
    }

    /**
     * The etalon is not from the server, so its issue time is 0. Periods are in milliseconds: 30
     * minutes is 30 * 60000 = 1800000.
     */
    private static void assertEtalon(Configuration configuration) {
        assertEquals(0, configuration.getIssueTime());
        assertEquals(30 * 60_000, configuration.getOutDatePeriod()); // OMICRON's, over RB's 60 minutes
        assertTrue(configuration.getOAuthButtonAppearance().isShowUserInfoMultipleAccs()); // RB's, over DEFAULT's
    }

    /**
     * Records the last callback so a test can check which of the two outcomes an observer
     * delivered.
     */
    private static final class Listener implements ConfigurationListener {
        Configuration loaded;
        boolean failed;

        @Override
        public void onFailed() {
            failed = true;
        }

        @Override
        public void onConfigurationLoaded(Configuration configuration) {
            loaded = configuration;
        }
    }

    @Test
    public void startsFromTheBundledEtalonMergedByPriority() {
        // Before any download the repository already serves the merged bundled configuration,
        // built from two source configurations.
        Configuration configuration = ConfigurationRepository.from(app).getConfiguration();
        assertEtalon(configuration);
        assertEquals(2, configuration.getConfigurations().size());
    }

    @Test
    public void refreshesFromTheServerSavesAndTheNextStartReadsTheSavedCopy() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        // The server's omicron file sets 120 minutes, and its main file sets 60 plus a
        // dkim_warning value that the parser reports as an error.
        Files.writeString(new File(folder, "omicron_configuration.json").toPath(), "{\"out_date_period\": 120}");
        Files.writeString(new File(folder, "configuration.json").toPath(), "{\"out_date_period\": 60, \"dkim_warning\": 5}");
        // Port 0 is passed in and the real port is read back with getPort for the URL.
        StubServer server = new StubServer(folder, 0);
        try {
            ConfigurationRepository repository = restart("http://localhost:" + server.getPort() + "/");
            // Until the download finishes, the freshly started repository still serves the etalon.
            assertEtalon(repository.getConfiguration());
            // Blocks up to 10 seconds for the downloaded configuration.
            Configuration loaded = repository.getLoadCommand().get(10, TimeUnit.SECONDS);
            // The last request time can be stored after get returns, so the test idles the main
            // looper until it is set.
            await(() -> ConfigurationRepository.getLastRequestTime(app) > 0);
            assertSame(loaded, repository.getConfiguration());
            // The omicron value wins over the main file's 60: 120 * 60000 = 7200000 ms.
            assertEquals(120 * 60_000, loaded.getOutDatePeriod());
            // The server's main file has no oauth_button, so this flag comes from the DEFAULT
            // level, which is false.
            assertFalse(loaded.getOAuthButtonAppearance().isShowUserInfoMultipleAccs()); // DEFAULT fills the gap
            // A downloaded configuration carries the request time as its issue time, unlike the
            // etalon's 0.
            assertEquals(loaded.getIssueTime(), ConfigurationRepository.getLastRequestTime(app));
            assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item ->
                    item.msg.startsWith("ConfigParsingError_Event") && item.msg.contains("dkim_warning")));
            assertTrue(new File(app.getFilesDir(), "configuration_content").isFile());

            // Restarting with a URL that nothing is expected to answer shows that the next start
            // reads the saved copy from configuration_content.
            Configuration saved = restart("http://localhost:1/").getConfiguration();
            assertEquals(loaded.getIssueTime(), saved.getIssueTime());
            assertEquals(120 * 60_000, saved.getOutDatePeriod());
            // The load command of the new start already holds the same configuration object that
            // the repository serves.
            assertSame(saved, ConfigurationRepository.from(app).getLoadCommand().get());
        } finally {
            server.stop();
        }
    }

    @Test
    public void listenerGetsTheConfigurationHeldWhileDetached() throws Exception {
        File files = app.getFilesDir();
        // Saved copies plus a current last request time make the start use these files instead of
        // the etalon.
        Files.writeString(new File(files, "configuration_content").toPath(), AssetUtils.readFile(app, "configuration.json"));
        Files.writeString(new File(files, "omicron_configuration_content").toPath(), "{\"out_date_period\": 120}");
        ConfigurationRepository.setLastRequestTime(app, System.currentTimeMillis());
        ConfigurationRepository repository = restart("http://localhost:1/");
        DetachableConfigurationObserver observer = new DetachableConfigurationObserver();
        // The observer receives the result while no listener is attached and keeps it until one
        // attaches.
        repository.getLoadCommand().observe(Schedulers.defaultScheduler(), observer);
        idleMainLooper();
        Listener listener = new Listener();
        // Attaching delivers the held configuration at once, with no further looper idling.
        observer.onAttach(listener);
        assertSame(repository.getConfiguration(), listener.loaded);
        assertEquals(120 * 60_000, listener.loaded.getOutDatePeriod());
    }

    @Test
    public void serverDownKeepsTheConfigurationAndObserversGetTheFailure() throws Exception {
        // Starting and at once stopping the server yields a port with nothing listening, so the
        // load fails.
        StubServer server = new StubServer(new File("src/main/assets"), 0);
        server.stop();
        ConfigurationRepository repository = restart("http://localhost:" + server.getPort() + "/");
        Configuration etalon = repository.getConfiguration();
        DetachableConfigurationObserver observer = new DetachableConfigurationObserver();
        Listener listener = new Listener();
        // Here the listener is attached before observing, so the failure is delivered straight to
        // it.
        observer.onAttach(listener);
        repository.getLoadCommand().observe(Schedulers.defaultScheduler(), observer);
        await(() -> listener.failed);
        assertTrue(listener.failed);
        // A failed load leaves the command without a value, and the repository keeps serving the
        // etalon.
        assertNull(repository.getLoadCommand().get());
        assertNull(listener.loaded);
        assertSame(etalon, repository.getConfiguration());
    }

    @Test
    public void unparsableSavedFileFallsBackToTheEtalon() throws Exception {
        // A saved file that is not valid JSON, with a current request time, so the start tries to
        // read it.
        Files.writeString(new File(app.getFilesDir(), "configuration_content").toPath(), "{not json");
        ConfigurationRepository.setLastRequestTime(app, System.currentTimeMillis());
        assertEtalon(restart("http://localhost:1/").getConfiguration());
    }

    @Test
    public void parserFillsEveryItemSkipsWrongTypesAndRejectsAFileWithoutTheRequiredField() throws Exception {
        // Parse errors go through ConfigParsingErrorReporter, which the assertions find as
        // Analytics log entries.
        ConfigurationParser parser = new ConfigurationParser(new ConfigParsingErrorReporter(app));
        ConfigurationItemStorage storage = parser.parse(new JSONObject(AssetUtils.readFile(app, "configuration.json")));
        // The bundled file must fill every Item of the storage and log no error.
        for (ConfigurationItemStorage.Item item : ConfigurationItemStorage.Item.values()) {
            assertNotNull(item.name(), storage.get(item));
        }
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());

        // show_email is a string, not a boolean, so the whole oauth_button item is dropped and
        // reported by its field name. The valid out_date_period still parses: 20 is stored as
        // 1200, that is 20 * 60.
        storage = parser.parse(new JSONObject("{\"out_date_period\": 20, \"oauth_button\": {\"show_email\": \"yes\"}}"));
        assertNull(storage.get(ConfigurationItemStorage.Item.OAUTH_BUTTON_APPEARANCE));
        assertEquals(1200, storage.get(ConfigurationItemStorage.Item.OUT_DATE_PERIOD));
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("field_full_name=oauth_button"));

        try {
            // out_date_period is required, so a file without it is rejected as a whole with
            // RequiredFieldException.
            parser.parse(new JSONObject("{\"dkim_warning\": \"enabled\"}"));
            throw new AssertionError("a file without out_date_period is rejected");
        } catch (RequiredFieldException expected) {
        }
    }
}
