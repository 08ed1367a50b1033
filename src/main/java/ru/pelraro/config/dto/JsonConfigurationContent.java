package ru.pelraro.config.dto;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.mailapp.ConfigurationItemStorage;
import ru.pelraro.mailapp.ConfigurationParser;
import ru.pelraro.mailapp.ParsingErrorListener;
import ru.pelraro.mailapp.RequiredFieldException;

/**
 * A configuration content with the JSON it was parsed from, which is what gets saved.
 */
public class JsonConfigurationContent implements ConfigurationContent {

    private final ConfigurationItemStorage itemStorage;
    private final String json;

    public JsonConfigurationContent(ConfigurationItemStorage itemStorage, String json) {
        this.itemStorage = itemStorage;
        this.json = json;
    }

    /**
     * The listener is told of each field that is skipped.
     */
    public static JsonConfigurationContent parse(String json, ParsingErrorListener listener) throws JSONException, RequiredFieldException {
        return new JsonConfigurationContent(new ConfigurationParser(listener).parse(new JSONObject(json)), json);
    }

    @Override
    public ConfigurationItemStorage getItemStorage() {
        return itemStorage;
    }

    public String getJson() {
        return json;
    }
}
