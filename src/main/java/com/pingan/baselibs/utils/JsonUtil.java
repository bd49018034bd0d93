package com.pingan.baselibs.utils;

import java.util.List;

import utils.JsonUtils;

/**
 * Gson in and out, under the name the base library's callers use; utils.JsonUtils does the work.
 */
public class JsonUtil {

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtils.fromJson(json, cls);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return JsonUtils.fromJsonList(json, cls);
    }
}
