/*
 * Supplies a LocalConfigurationCommand for the Context given at construction, building a new one
 * on each createCommand call.
 */
package ru.pelraro.config.factory;

import android.content.Context;

import ru.pelraro.config.LocalConfigurationCommand;
import ru.pelraro.mailbox.cmd.CommandContainer;

public class ContextCommandSupplier implements CommandSupplier {
    private Context context;

    public ContextCommandSupplier(Context context) {
        this.context = context;
    }

    @Override
    public CommandContainer createCommand() {
        return new LocalConfigurationCommand(context);
    }
}
