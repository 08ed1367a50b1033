package ru.pelraro.config.dto;

import ru.pelraro.mailapp.ConfigurationItemStorage;

/**
 * One configuration file's items.
 */
public interface ConfigurationContent {

    ConfigurationItemStorage getItemStorage();
}
