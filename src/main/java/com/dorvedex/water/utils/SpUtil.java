/*
 * Stores objects and lists as fastjson strings in the same preferences file as SPUtils. Every save
 * goes through saveBean, and reads parse the stored JSON back into the requested class.
 */
package com.dorvedex.water.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Beans and lists kept as JSON in SharedPreferences. Saving null removes the key.
 */
public class SpUtil {

    /** The stored list, or an empty one when nothing is stored. */
    public static <T> List<T> getDataList(Context context, String key, Class<T> clazz) {
        String json = SPUtils.prefs(context).getString(key, null);
        // Also covers a parse that returns null, so callers always get a list and never need a
        // null check.
        List<T> list = json == null ? null : JSON.parseArray(json, clazz);
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> void saveDataList(Context context, String key, List<T> list) {
        saveBean(context, key, list);
    }

    /** The stored bean, or null. */
    public static <T> T getBeanByFastJson(Context context, String key, Class<T> clazz) {
        String json = SPUtils.prefs(context).getString(key, null);
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    public static void saveBean(Context context, String key, Object bean) {
        // Putting a null string removes the key, so a later get returns its default or null.
        SPUtils.prefs(context).edit().putString(key, bean == null ? null : JSON.toJSONString(bean)).apply();
    }

    /**
     * Stored as a JSON array, e.g. ["a","b"].
     */
    public static List<String> getStrListValue(Context context, String key) {
        return getDataList(context, key, String.class);
    }

    public static void saveStrListValue(Context context, String key, List<String> list) {
        saveBean(context, key, list);
    }

    public static void removeStrList(Context context, String key) {
        saveBean(context, key, null);
    }
}
