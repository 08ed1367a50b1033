package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

/**
 * Loads the OMICRON configuration from the configuration server.
 */
public class OmicronConfigurationCommand extends ServerCommandBase<OmicronParams> {

    public OmicronConfigurationCommand(Context context, OmicronParams params) {
        super(context, params, params.url);
    }
}
