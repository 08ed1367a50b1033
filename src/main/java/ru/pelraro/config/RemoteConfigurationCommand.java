/*
 * Composite command that fetches configuration through two server commands, the RB one built with
 * a fixed slot value. The data of each OK response goes into one ConfigurationResult, tagged
 * OMICRON or RB by the command that produced it. Every OK response sets the same result object
 * again, so the final result has one entry per successful request. A command whose status is not
 * OK adds nothing, and if neither succeeds no result is set. Each sub-command's status is still
 * returned unchanged.
 */
package ru.pelraro.config;

import android.content.Context;
import android.support.annotation.Nullable;

import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandContainer;
import ru.pelraro.mailbox.cmd.CommandContext;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.cmd.server.OmicronConfigurationCommand;
import ru.pelraro.mailbox.cmd.server.OmicronParams;
import ru.pelraro.mailbox.cmd.server.RbConfigurationCommand;
import ru.pelraro.mailbox.cmd.server.RbParams;
import ru.pelraro.mailbox.cmd.server.ServerCommandBase;

public class RemoteConfigurationCommand extends CommandContainer {

    private ConfigurationResult result = new ConfigurationResult();

    public RemoteConfigurationCommand(Context context) {
        addCommand(new OmicronConfigurationCommand(context, OmicronParams.Default.from(context)));
        addCommand(new RbConfigurationCommand(context, RbParams.Default.fromSlot(context, "10457")));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    protected <R> R onExecuteCommand(Command<?, R> command, CommandContext context) {
        Object result = super.onExecuteCommand(command, context);
        if (command instanceof OmicronConfigurationCommand
                && ServerCommandBase.statusOK(result)) {

            // The cast assumes statusOK passed only for an OK status; its data may still be null,
            // and mergeConfigurations skips null content.
            CommandStatus.OK<ConfigurationContent> status = (CommandStatus.OK<ConfigurationContent>) result;
            this.result.addEntry(ConfigurationType.OMICRON, status.getData());
            setResult(this.result);
        } else if (command instanceof RbConfigurationCommand
                && ServerCommandBase.statusOK(result)) {

            CommandStatus.OK<ConfigurationContent> status = (CommandStatus.OK<ConfigurationContent>) result;
            this.result.addEntry(ConfigurationType.RB, status.getData());
            setResult(this.result);
        }
        return (R) result;
    }
}
