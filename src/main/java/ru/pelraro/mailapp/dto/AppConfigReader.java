/*
 * Builds AppConfig views as dynamic proxies, each backed by one JSON object. A getter call turns
 * the method name into a snake-case key, fetches the value with opt and converts it by the
 * getter's generic return type. Nothing is cached, so each call of an interface or collection
 * getter builds a new result from the JSON.
 */
package ru.pelraro.mailapp.dto;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the getters of AppConfig's interfaces from JSON. A missing field is null; one of another
 * type than its getter's throws ClassCastException.
 */
public class AppConfigReader implements InvocationHandler {

    private final JSONObject json;

    private AppConfigReader(JSONObject json) {
        this.json = json;
    }

    public static AppConfig read(JSONObject json) {
        return (AppConfig) convert(json, AppConfig.class);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Example: getMassOperations becomes "MassOperations", then "Mass_Operations", then
        // "mass_operations".
        final String field = method.getName().replaceFirst("^(get|is)", "")
                .replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.ENGLISH);
        return convert(json.opt(field), method.getGenericReturnType());
    }

    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        } else if (type == long.class) {
            // Any Number subtype is accepted here, so an int-sized JSON value still yields a long.
            return ((Number) value).longValue();
        } else if (type instanceof Class && ((Class<?>) type).isInterface()) {
            return Proxy.newProxyInstance(AppConfigReader.class.getClassLoader(), new Class<?>[]{(Class<?>) type},
                    new AppConfigReader((JSONObject) value));
        } else if (!(type instanceof ParameterizedType)) {
            return value;
        }
        // Only List and Map parameterized types reach this point. The element type is the first
        // type argument, and the map's value type is the second.
        final Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        if (((ParameterizedType) type).getRawType() == List.class) {
            final JSONArray array = (JSONArray) value;
            final List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i), arguments[0]));
            }
            return list;
        }
        // Any other parameterized type is read as a Map from a JSON object. Keys keep the object's
        // iteration order because a LinkedHashMap is used.
        final JSONObject object = (JSONObject) value;
        final Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            map.put(key, convert(object.opt(key), arguments[1]));
        }
        return map;
    }
}
