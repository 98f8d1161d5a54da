/*
 * Thin wrappers over one shared Gson instance: a Class target for plain objects, a reflective Type
 * for generic ones such as lists.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T parseJSON(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T parseJSONArray(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
