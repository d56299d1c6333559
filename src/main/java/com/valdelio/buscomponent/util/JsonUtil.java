/*
 * Reads typed values from a JSONObject. It returns a default when the object is null, the key is
 * missing or the key holds JSON null: the caller's value, or 0, null, false, or the epoch for
 * dates. Values that are present but cannot be coerced still throw JSONException from the org.json
 * getters.
 */
package com.valdelio.buscomponent.util;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static int getIntData(JSONObject obj, String key, int defaultValue) throws JSONException {
        if(obj == null || obj.isNull(key))
            return defaultValue;
        // getInt also accepts numeric strings and truncates doubles, so "7" and 7.9 both give 7.
        return obj.getInt(key);
    }

    public static int getIntData(JSONObject obj, String key) throws JSONException {
        return getIntData(obj, key, 0);
    }

    public static double getDoubleData(JSONObject obj, String key, double defaultValue) throws JSONException {
        if(obj == null || obj.isNull(key))
            return defaultValue;
        return obj.getDouble(key);
    }

    public static double getDoubleData(JSONObject obj, String key) throws JSONException {
        return getDoubleData(obj, key, 0);
    }

    public static String getStringData(JSONObject obj, String key, String defaultValue) throws JSONException {
        if(obj == null || obj.isNull(key))
            return defaultValue;
        return obj.getString(key);
    }

    public static String getStringData(JSONObject obj, String key) throws JSONException {
        return getStringData(obj, key, null);
    }

    public static Date getDateData(JSONObject obj, String key) throws JSONException{
        if(obj == null || obj.isNull(key))
            return new Date(0);
        Date date = new Date();
        // The stored value is taken as milliseconds since the epoch.
        date.setTime(obj.getLong(key));
        return date;
    }

    public static boolean getBooleanData(JSONObject obj, String key, boolean defaultValue) throws JSONException {
        if(obj == null || obj.isNull(key))
            return defaultValue;
        return obj.getBoolean(key);
    }

    public static boolean getBooleanData(JSONObject obj, String key) throws JSONException {
        return getBooleanData(obj, key, false);
    }
}
