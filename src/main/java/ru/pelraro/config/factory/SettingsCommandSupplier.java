/*
 * Supplies a RemoteConfigurationCommand built with the stored Context, building a new command on
 * each createCommand call.
 */
package ru.pelraro.config.factory;

import android.content.Context;

import ru.pelraro.config.RemoteConfigurationCommand;
import ru.pelraro.mailbox.cmd.CommandContainer;

public class SettingsCommandSupplier implements CommandSupplier {

    private Context context;

    public SettingsCommandSupplier(Context context) {
        this.context = context;
    }

    @Override
    public CommandContainer createCommand() {
        return new RemoteConfigurationCommand(context);
    }

}
