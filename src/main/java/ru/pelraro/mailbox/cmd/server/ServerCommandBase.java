/*
 * Runs one configuration fetch as a Command that blocks its calling thread until the body is read
 * and parsed. Subclasses only pick the URL through their params, which build on getServerUrl.
 * onExecute connects and insists on a 200 answer. It then reads the whole body as a string and
 * parses it with an error reporter bound to the context. Failures do not escape: they are logged
 * and come back as an ERROR status, so callers branch with statusOK.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.pelraro.config.ConfigParsingErrorReporter;
import ru.pelraro.config.dto.JsonConfigurationContent;
import ru.pelraro.mailapp.RequiredFieldException;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandContext;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.AssetUtils;

/**
 * GETs a configuration JSON from the configuration server, whose base URL is a setting (by
 * default this machine), and parses it. Answers OK with the content or ERROR with the failure.
 */
@LogConfig(logTag = "ServerCommandBase", logLevel = Level.D)
public abstract class ServerCommandBase<P> extends Command<P, CommandStatus<?>> {

    private static final Log LOG = Log.getLog(ServerCommandBase.class);

    private final Context context;
    private final String url;

    protected ServerCommandBase(Context context, P params, String url) {
        super(params);
        this.context = context;
        this.url = url;
    }

    /**
     * True only for an OK status. ERROR, CANCELLED, null or any other object give false.
     */
    public static boolean statusOK(Object result) {
        return result instanceof CommandStatus.OK;
    }

    /**
     * Read from the default shared preferences on every call. File names are appended to it
     * directly, so a stored value has to end in a slash.
     */
    static String getServerUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("prefs_key_configuration_server_url", "http://localhost:8765/");
    }

    @Override
    protected CommandStatus<?> onExecute(CommandContext commandContext) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any answer other than 200, including a redirect or 204, becomes an IOException.
                // It then takes the same ERROR path as a network failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                final String json = AssetUtils.readStream(connection.getInputStream());
                return new CommandStatus.OK<>(JsonConfigurationContent.parse(json, new ConfigParsingErrorReporter(context)));
            } finally {
                // Runs after a successful parse and after every failure once the connection has
                // been opened, a parse error included.
                connection.disconnect();
            }
        } catch (IOException | JSONException | RequiredFieldException e) {
            LOG.w("Unable to load configuration from " + url, e);
            return new CommandStatus.ERROR(e);
        }
    }
}
