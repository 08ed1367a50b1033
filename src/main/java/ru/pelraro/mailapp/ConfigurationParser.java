/*
 * Turns a configuration JSON into a storage of typed items. The JSON is first wrapped in an
 * AppConfig view, then each Item whose field is present goes to its own mapper. A non-null result
 * is stored and a null one is left out. A RuntimeException is reported to the listener and only
 * that item is dropped, so one bad field does not lose the rest. Only a missing out-date period
 * stops parsing altogether.
 */
package ru.pelraro.mailapp;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.config.dto.AdsManagementMapper;
import ru.pelraro.config.dto.ClientSettingsMapper;
import ru.pelraro.config.dto.DistributorMapper;
import ru.pelraro.config.dto.DkimWarningMapper;
import ru.pelraro.config.dto.DrawableResMapper;
import ru.pelraro.config.dto.FirstToolBarMapper;
import ru.pelraro.config.dto.LicenseDateMapper;
import ru.pelraro.config.dto.MetaThreadColorsMapper;
import ru.pelraro.config.dto.MetaThreadRuleMapper;
import ru.pelraro.config.dto.OAuthButtonAppearanceMapper;
import ru.pelraro.config.dto.SecondToolBarMapper;
import ru.pelraro.config.dto.StringCollectionMapper;
import ru.pelraro.config.dto.TimeoutMapper;
import ru.pelraro.mailapp.ConfigurationItemStorage.Item;
import ru.pelraro.mailapp.dto.AppConfig;
import ru.pelraro.mailapp.dto.AppConfigReader;

/**
 * Reads the configuration JSON into AppConfig and fills a storage through the mappers. An item
 * whose field has the wrong type or a value its mapper refuses is reported and skipped.
 */
public class ConfigurationParser {

    private final ParsingErrorListener listener;

    public ConfigurationParser(ParsingErrorListener listener) {
        this.listener = listener;
    }

    public ConfigurationItemStorage parse(JSONObject json) throws JSONException, RequiredFieldException {
        // without the out-date period nobody can tell when the configuration is to be refreshed
        if (!json.has(Item.OUT_DATE_PERIOD.getField())) {
            throw new RequiredFieldException(Item.OUT_DATE_PERIOD.getField());
        }
        // AppConfig converts a field only when a mapper calls its getter, so type errors surface
        // inside the loop below rather than here.
        final AppConfig config = AppConfigReader.read(json);
        final ConfigurationItemStorage storage = new ConfigurationItemStorage();
        // FIRST_TOOLBAR and SECOND_TOOLBAR both read "mass_operations", as do the two meta-thread
        // items with "meta_thread". One present field can therefore yield two entries, or two
        // error reports.
        for (Item item : Item.values()) {
            if (json.has(item.getField())) {
                try {
                    final Object value = map(item, config);
                    if (value != null) {
                        storage.put(item, value);
                    }
                } catch (RuntimeException e) {
                    listener.onParsingError(item.getField(), e.toString(), "skipped " + item);
                }
            }
        }
        return storage;
    }

    private Object map(Item item, AppConfig config) {
        switch (item) {
            case ADS_MANAGEMENT:
                return new AdsManagementMapper().toAdsManagement(config);
            case CLIENT_SETTINGS:
                return new ClientSettingsMapper().toClientSettings(config);
            case DISTRIBUTORS:
                return new DistributorMapper().toDistributors(config.getDistributors());
            case DKIM_WARNING:
                return new DkimWarningMapper().toDkimWarning(config.getDkimWarning());
            case DRAWABLES:
                return new DrawableResMapper().toDrawableEntries(config.getDrawables());
            case FIRST_TOOLBAR:
                return new FirstToolBarMapper().toToolBarConfiguration(config.getMassOperations());
            case SECOND_TOOLBAR:
                return new SecondToolBarMapper().toToolBarConfiguration(config.getMassOperations());
            case LICENSE_DATE:
                return new LicenseDateMapper().parseLicenseDate(config.getLicenseDate());
            case META_THREAD_COLORS:
                return new MetaThreadColorsMapper().toMetaThreadColors(config.getMetaThread());
            case META_THREAD_RULE:
                return new MetaThreadRuleMapper().toMetaThreadRule(config.getMetaThread());
            case OAUTH_BUTTON_APPEARANCE:
                return new OAuthButtonAppearanceMapper().toOAuthButtonAppearance(config.getOAuthButton());
            case STRING_COLLECTION:
                return new StringCollectionMapper().toUpperCaseStrings(config.getStringCollection());
            // OUT_DATE_PERIOD is the only Item without a case above. Any Item added later without
            // its own case would also reach this mapper.
            default: // OUT_DATE_PERIOD
                return new TimeoutMapper().toTimeoutSeconds(config.getOutDatePeriod());
        }
    }
}
