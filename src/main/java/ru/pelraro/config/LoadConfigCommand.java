/*
 * Runs as a command that looks for the saved file of each configuration type in the app's files
 * directory, OMICRON first and then RB, and gathers the parsed contents into one result.
 */
package ru.pelraro.config;

import android.content.Context;

import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.dto.JsonConfigurationContent;
import ru.pelraro.mailapp.RequiredFieldException;
import ru.pelraro.mailbox.cmd.CommandContainer;
import ru.pelraro.mailbox.cmd.CommandContext;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.utils.AssetUtils;

/**
 * Reads the files that ConfigDownloadCommand saved back into a ConfigurationResult: null when
 * there is none, CommandStatus.ERROR when one cannot be read.
 */
public class LoadConfigCommand extends CommandContainer {

    private final Context context;

    public LoadConfigCommand(Context context) {
        this.context = context;
    }

    @Override
    protected Object onExecute(CommandContext commandContext) {
        ConfigurationResult result = null;
        // Only these two types are read; a type whose file is absent is skipped without error.
        for (ConfigurationType type : new ConfigurationType[]{ConfigurationType.OMICRON, ConfigurationType.RB}) {
            final File file = new File(context.getFilesDir(), type.getFileName());
            if (file.exists()) {
                try {
                    final String json = AssetUtils.readStream(new FileInputStream(file));
                    // Created on the first file found, so the result exists only once some file
                    // has been read.
                    result = result == null ? new ConfigurationResult() : result;
                    // its parsing errors were reported when it was downloaded
                    result.addEntry(type, JsonConfigurationContent.parse(json, new EmptyConfigParsingErrorReporter()));
                } catch (IOException | JSONException | RequiredFieldException e) {
                    // The first failure ends the run and drops any entry already added: an
                    // unreadable RB file discards a good OMICRON one.
                    return new CommandStatus.ERROR(e);
                }
            }
        }
        return result;
    }
}
