package ru.pelraro.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.MailApplication;

/**
 * App-wide objects by their type. The application registers them at start and holds the one
 * instance.
 */
public class Locator {

    private final Map<Class<?>, Object> objects = new HashMap<>();

    public static Locator from(Context context) {
        return ((MailApplication) context.getApplicationContext()).getLocator();
    }

    public <T> void register(Class<T> type, T object) {
        objects.put(type, object);
    }

    public <T> T locate(Class<T> type) {
        return type.cast(objects.get(type));
    }
}
