package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

/**
 * Loads the RB configuration of a slot from the configuration server.
 */
public class RbConfigurationCommand extends ServerCommandBase<RbParams> {

    public RbConfigurationCommand(Context context, RbParams params) {
        super(context, params, params.url);
    }
}
