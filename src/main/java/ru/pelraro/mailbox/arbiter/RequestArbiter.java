package ru.pelraro.mailbox.arbiter;

import android.content.Context;

import ru.pelraro.mailbox.cmd.CommandContext;
import ru.pelraro.utils.Locator;

/**
 * Gives the commands it runs the app's command context. The application holds the one instance.
 */
public class RequestArbiter {

    private final CommandContext commandContext = new CommandContext();

    public static RequestArbiter from(Context context) {
        return Locator.from(context).locate(RequestArbiter.class);
    }

    public CommandContext getCommandContext() {
        return commandContext;
    }
}
