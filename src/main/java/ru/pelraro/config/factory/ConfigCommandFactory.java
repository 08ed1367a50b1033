/*
 * Adds to CommandSupplier a method that builds a CommandContainer from configuration types paired
 * with their contents.
 */
package ru.pelraro.config.factory;

import android.util.Pair;

import java.util.List;

import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.mailbox.cmd.CommandContainer;

public interface ConfigCommandFactory extends CommandSupplier {

    CommandContainer createConfigCommand(List<Pair<ConfigurationType, ConfigurationContent>> urls);

}
