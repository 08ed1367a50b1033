package ru.pelraro.mailapp;

import java.util.EnumMap;
import java.util.Map;

/**
 * The configuration's items, each as its mapper made it.
 */
public class ConfigurationItemStorage {

    private final Map<Item, Object> items = new EnumMap<>(Item.class);

    public void put(Item item, Object value) {
        items.put(item, value);
    }

    public Object get(Item item) {
        return items.get(item);
    }

    /**
     * Adds the items of the other storage that this one lacks: the items already here win.
     */
    public void merge(ConfigurationItemStorage other) {
        for (Map.Entry<Item, Object> entry : other.items.entrySet()) {
            if (!items.containsKey(entry.getKey())) {
                items.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Each with the field of the configuration JSON it is read from.
     */
    public enum Item {
        ADS_MANAGEMENT("ads_management"),
        CLIENT_SETTINGS("client_primary_param"),
        DISTRIBUTORS("distributors"),
        DKIM_WARNING("dkim_warning"),
        DRAWABLES("drawables"),
        FIRST_TOOLBAR("mass_operations"),
        SECOND_TOOLBAR("mass_operations"),
        LICENSE_DATE("license_date"),
        META_THREAD_COLORS("meta_thread"),
        META_THREAD_RULE("meta_thread"),
        OAUTH_BUTTON_APPEARANCE("oauth_button"),
        STRING_COLLECTION("string_collection"),
        OUT_DATE_PERIOD("out_date_period");

        private final String field;

        Item(String field) {
            this.field = field;
        }

        public String getField() {
            return field;
        }
    }
}
