/*
 * Collects the configuration pieces a composite command gathers, each paired with its source type,
 * in the order they were added. getEntries returns the live list, which mergeConfigurations sorts
 * in place.
 */
package ru.pelraro.config;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.ConfigurationType;

public class ConfigurationResult {
    List<Pair<ConfigurationType, ConfigurationContent>> entries = new ArrayList<>();

    public List<Pair<ConfigurationType, ConfigurationContent>> getEntries() {
        return entries;
    }

    public void addEntry(ConfigurationType type, ConfigurationContent configurationContent) {
        this.entries.add(new Pair<>(type, configurationContent));
    }
}
