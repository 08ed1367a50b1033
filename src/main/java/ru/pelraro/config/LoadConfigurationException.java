package ru.pelraro.config;

/**
 * A configuration load that gave no configuration.
 */
public class LoadConfigurationException extends Exception {
}
