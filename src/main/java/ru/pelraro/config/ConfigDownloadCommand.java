/*
 * Downloads the RB and OMICRON configuration contents into two files in the app's private files
 * directory, as two FileDownloadCommand children of one CommandContainer. The constructor fixes
 * both target paths and queues the RB download before the OMICRON one. onExecuteCommand then looks
 * at each child's result and matches it to a file by its target path. It records a success flag
 * per file, and the container's own result depends on those flags.
 */
package ru.pelraro.config;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.io.File;
import java.util.List;

import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandContainer;
import ru.pelraro.mailbox.cmd.CommandContext;
import ru.pelraro.mailbox.cmd.FileDownloadCommand;

public class ConfigDownloadCommand extends CommandContainer {

    /**
     * Set once a download to rbFilePath reports true, and never cleared afterwards.
     */
    private boolean rbLoaded = false;
    private boolean omicronLoaded = false;
    private final String rbFilePath;
    private final String omicronFilePath;

    public ConfigDownloadCommand(Context context, List<Pair<ConfigurationType, ConfigurationContent>> pairs) {
        // Both paths join getFilesDir with the enum's file name, e.g.
        // <files>/configuration_content for RB. These exact strings are later compared with each
        // child's file path to tell the two downloads apart.
        rbFilePath = context.getFilesDir().getAbsolutePath() + File.separator + ConfigurationType.RB.getFileName();
        omicronFilePath = context.getFilesDir().getAbsolutePath() + File.separator + ConfigurationType.OMICRON.getFileName();
        addCommand(new FileDownloadCommand(findContent(ConfigurationType.RB, pairs), rbFilePath));
        addCommand(new FileDownloadCommand(findContent(ConfigurationType.OMICRON, pairs), omicronFilePath));
    }

    /**
     * Returns the content of the first pair whose type equals the given one, or null if no pair
     * has it; any later pair of the same type is ignored.
     */
    private ConfigurationContent findContent(ConfigurationType type, List<Pair<ConfigurationType, ConfigurationContent>> pairs) {
        for (Pair<ConfigurationType, ConfigurationContent> pair : pairs) {
            if (pair.first.equals(type)) {
                return pair.second;
            }
        }
        return null;
    }

    @Nullable
    @Override
    protected <R> R onExecuteCommand(Command<?, R> command, CommandContext context) {
        // The child runs through the superclass first and its result is returned unchanged. Only a
        // non-null result from a FileDownloadCommand updates the flags.
        R result = super.onExecuteCommand(command, context);
        if (command instanceof FileDownloadCommand) {
            if (result != null) {
                // A file counts as loaded only when the result is Boolean true and the child's
                // path equals one of the two stored paths; a false result leaves the flag as it
                // was.
                if (((FileDownloadCommand) command).getParams().getFilePath().equals(rbFilePath) && (Boolean) result) {
                    rbLoaded = true;
                } else if (((FileDownloadCommand) command).getParams().getFilePath().equals(omicronFilePath) && (Boolean) result) {
                    omicronLoaded = true;
                }
                // the container succeeds only once both configuration files are stored
                if (rbLoaded && omicronLoaded) {
                    setResult(true);
                }
            }
        }
        return result;
    }

}
