/*
 * Builds configuration commands bound to one Android Context. createCommand returns a
 * LoadConfigCommand, and createConfigCommand returns a ConfigDownloadCommand that saves the paired
 * contents into the context's files directory.
 */
package ru.pelraro.config.factory;

import android.content.Context;
import android.util.Pair;

import java.util.List;

import ru.pelraro.config.ConfigDownloadCommand;
import ru.pelraro.config.LoadConfigCommand;
import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.mailbox.cmd.CommandContainer;

public class ConfigCommandFactoryImpl implements ConfigCommandFactory {

    /**
     * Kept for the factory's lifetime and passed to every command it creates.
     */
    private Context context;

    public ConfigCommandFactoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public CommandContainer createCommand() {
        return new LoadConfigCommand(context);
    }

    @Override
    public CommandContainer createConfigCommand(List<Pair<ConfigurationType, ConfigurationContent>> urls) {
        return new ConfigDownloadCommand(context, urls);
    }

}
