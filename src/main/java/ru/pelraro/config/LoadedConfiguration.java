/*
 * Wraps an item storage and the list of typed contents it came from, and serves configuration
 * values by reading items out of that storage. The constructor merges the defaults into the
 * storage it is given, which is then the one every getter reads; the issue time is kept beside it
 * and stays 0 until set.
 */
package ru.pelraro.config;

import android.util.Pair;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.dto.JsonConfigurationContent;
import ru.pelraro.mailapp.ConfigurationItemStorage;
import ru.pelraro.mailapp.RequiredFieldException;
import ru.pelraro.mailbox.content.Configuration;
import ru.pelraro.mailbox.content.plates.StorageProviderImpl;

/**
 * Answers from the storage merged from its contents, whose gaps the DEFAULT items fill.
 */
public class LoadedConfiguration implements Configuration {

    /**
     * Parsed anew by each constructor; a parse failure in createDefaultStorage is rethrown as
     * IllegalStateException, since this text never changes at run time.
     */
    private static final String DEFAULT_JSON = "{\"out_date_period\": 60,"
            + " \"oauth_button\": {\"show_email\": true, \"show_user_info_multiple_accs\": false}}";

    private final ConfigurationItemStorage storage;
    private final List<Pair<ConfigurationType, ConfigurationContent>> configurations;
    private final StorageProviderImpl storageProvider;
    private long issueTime;

    public LoadedConfiguration(ConfigurationItemStorage storage, List<Pair<ConfigurationType, ConfigurationContent>> configurations, StorageProviderImpl storageProvider) {
        this.storage = storage;
        this.configurations = configurations;
        this.storageProvider = storageProvider;
        storage.merge(createDefaultStorage());
    }

    public static LoadedConfiguration createDefault(StorageProviderImpl storageProvider) {
        // Starts from an empty storage and no contents, so only the DEFAULT items are present.
        return new LoadedConfiguration(new ConfigurationItemStorage(), new ArrayList<Pair<ConfigurationType, ConfigurationContent>>(), storageProvider);
    }

    private static ConfigurationItemStorage createDefaultStorage() {
        try {
            return JsonConfigurationContent.parse(DEFAULT_JSON, new EmptyConfigParsingErrorReporter()).getItemStorage();
        } catch (JSONException | RequiredFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public OAuthButtonAppearance getOAuthButtonAppearance() {
        return (OAuthButtonAppearance) storage.get(ConfigurationItemStorage.Item.OAUTH_BUTTON_APPEARANCE);
    }

    @Override
    public long getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(long issueTime) {
        this.issueTime = issueTime;
    }

    @Override
    public long getOutDatePeriod() {
        // in seconds
        return (Integer) storage.get(ConfigurationItemStorage.Item.OUT_DATE_PERIOD) * 1000L;
    }

    @Override
    public List<Pair<ConfigurationType, ConfigurationContent>> getConfigurations() {
        // The very list given to the constructor, not a copy.
        return configurations;
    }
}
