/*
 * Command that reads a JSON file, named by its parameter, from the app assets. It parses the file
 * into a configuration item storage and returns that wrapped with the raw JSON. It runs on the
 * executor named FILE_IO. A failed read, an empty file, invalid JSON or a missing required field
 * each give null rather than an exception. The parser reports its errors to a
 * ConfigParsingErrorReporter.
 */
package ru.pelraro.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.JsonConfigurationContent;
import ru.pelraro.mailapp.ConfigurationItemStorage;
import ru.pelraro.mailapp.ConfigurationParser;
import ru.pelraro.mailapp.RequiredFieldException;
import ru.pelraro.mailbox.cmd.CodeExecutor;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandContext;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.AssetUtils;

@LogConfig(logTag = "LoadEtalonConfiguration", logLevel = Level.D)
public class LoadEtalonConfiguration extends Command<String, ConfigurationContent> {

    private static final Log LOG = Log.getLog(LoadEtalonConfiguration.class);

    private final Context context;

    public LoadEtalonConfiguration(Context context, String fileName) {
        super(fileName);
        this.context = context;
    }

    @NonNull
    @Override
    protected CodeExecutor selectCodeExecutor(CommandContext context) {
        return context.getSingleCommandExecutor("FILE_IO");
    }

    @Nullable
    @Override
    protected ConfigurationContent onExecute(CommandContext context) {
        return loadConfiguration(context);
    }

    @Nullable
    protected ConfigurationContent loadConfiguration(CommandContext context) {
        final String json = readAssetFile();
        // TextUtils.isEmpty covers both a null from a failed read and an empty file, so parsing is
        // skipped for either.
        return TextUtils.isEmpty(json) ? null : parseConfiguration(json);
    }

    @Nullable
    private String readAssetFile() {
        String json = null;
        try {
            // getParams is the asset file name given to the constructor.
            json = AssetUtils.readFile(context, getParams());
        } catch (IOException e) {
            LOG.e("Unable to read configuration from assets", e);
        }
        return json;
    }

    @Nullable
    private ConfigurationContent parseConfiguration(String json) {
        final ConfigurationContent result;
        try {
            final JSONObject jsonObject = new JSONObject(json);
            final ConfigurationItemStorage configurationItemStorage = new ConfigurationParser(new ConfigParsingErrorReporter(context))
                    .parse(jsonObject);
            result = new JsonConfigurationContent(configurationItemStorage, json);
        } catch (JSONException | RequiredFieldException e) {
            LOG.e("Unable to parse json configuration from assets", e);
            return null;
        }
        return result;
    }
}
