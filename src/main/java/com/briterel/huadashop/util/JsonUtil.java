/*
 * Wraps one shared Gson instance so callers can turn maps and objects into JSON strings and parse
 * JSON strings back into a given class. Every conversion method is static and calls that Gson
 * directly, so getInstance is not needed to use them.
 */
package com.briterel.huadashop.util;

import com.google.gson.Gson;

import java.util.Map;

/**
 * gson 解析赋值
 */

public class JsonUtil {

    private static Gson gson = new Gson();
    private static JsonUtil jsonUtil = null;

    private Map<String, Object> map;

    private JsonUtil() {
    }

    public static synchronized  JsonUtil getInstance() {
        if (jsonUtil == null) {
            jsonUtil = new JsonUtil();
        }
        return jsonUtil;
    }

    /**
     * map对象转json字符串
     *
     * @param mapResult
     */
    public static String mapJsonString(Map mapResult) {
        return gson.toJson(mapResult);
    }

    /**
     * 对象转换为json字符串
     */
    public static String objJsonString(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * json字符串转换为对象
     */
    public static <T> T jsonObj(String data, Class<T> clzz) {
        // The generic Class<T> form returns the requested type without a cast; Gson throws on
        // malformed JSON.
        return gson.fromJson(data, clzz);
    }

    /**
     * json字符串转换为对象
     */
    public static Object jsonObjWithEx(String data, Class clzz) throws Exception {
        // The raw Class form returns Object, so callers must cast, and the throws clause makes
        // them handle parse failures.
        return gson.fromJson(data, clzz);
    }

}
