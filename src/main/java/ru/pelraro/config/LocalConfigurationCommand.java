/*
 * Composite command that runs two asset loads, one per bundled file. It collects their non-null
 * results into one ConfigurationResult, tagged OMICRON or RB by file name. Each successful load
 * sets the same result object again, so the final result holds whichever files loaded. If neither
 * loads, setResult is never called.
 */
package ru.pelraro.config;

import android.content.Context;
import android.support.annotation.Nullable;

import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandContainer;
import ru.pelraro.mailbox.cmd.CommandContext;

public class LocalConfigurationCommand extends CommandContainer {

    private ConfigurationResult result = new ConfigurationResult();

    public LocalConfigurationCommand(Context context) {
        addCommand(new LoadEtalonConfiguration(context, "omicron_configuration.json"));
        addCommand(new LoadEtalonConfiguration(context, "configuration.json"));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    protected <R> R onExecuteCommand(Command<?, R> command, CommandContext context) {
        // A null result skips the file, so only loaded files appear as entries; the sub-command's
        // own result is still returned unchanged.
        Object result = super.onExecuteCommand(command, context);
        if (command instanceof LoadEtalonConfiguration
                && result != null) {
            if (((LoadEtalonConfiguration) command).getParams().equals("omicron_configuration.json")) {
                this.result.addEntry(ConfigurationType.OMICRON, ((LoadEtalonConfiguration) command).getResult());
                setResult(this.result);

            } else if (((LoadEtalonConfiguration) command).getParams().equals("configuration.json")) {
                this.result.addEntry(ConfigurationType.RB, ((LoadEtalonConfiguration) command).getResult());
                setResult(this.result);
            }
        }

        return (R) result;
    }



}
