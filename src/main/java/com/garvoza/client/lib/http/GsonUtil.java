/*
 * Wraps one shared Gson instance to turn JSON text into objects, typed ArrayLists or Lists, and
 * objects back into JSON. Each parsing method catches Gson's runtime errors and answers null
 * instead, so callers check for null rather than catch.
 */
package com.garvoza.client.lib.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Gson helpers; parsing answers null for bad or empty input. */
public final class GsonUtil {

    /**
     * Gson instances are thread-safe, so one shared instance serves concurrent parses without a
     * lock.
     */
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T parseJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> ArrayList<T> parseToArrayList(String json, Class<T> cls) {
        try {
            // TypeToken builds the runtime type ArrayList<cls>; with the raw ArrayList.class, Gson
            // would fill the list with its own map objects instead of cls instances.
            return GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseToList(String json, Class<T[]> cls) {
        // cls is an array type such as Foo[].class; the array is copied into a resizable
        // ArrayList, while a null array (bad or empty input) stays null.
        T[] array = parseJson(json, cls);
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }
}
