/*
 * Gson list-parsing helper.
 */
package com.commonlibrary.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {

    /**
     * Parses a JSON array into a list of clazz.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // Erasure hides T at runtime, so the List<T> type is built here. A bare List.class would
        // give maps instead of clazz objects.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
