package com.valdelio.buscomponent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Make it so the preferences manager is more flexible when
 * getting and setting preferences.
 * default value를 입력받을 수 있도록 수정
 */
public class PreferencesUtil {
    /**
     * String type default preferences 값 불러오기
     * @param context
     * @param key
     * @param def
     * @return
     */
    public static String getPreferenceString(Context context, String key, String def){
        // Every Context overload reads and writes the app's default SharedPreferences. Keys share
        // one namespace with every other user of that file, such as the "uuid" key in
        // AppUtil.getUuid.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // def is returned only when the key is absent. A key stored as another type throws
        // ClassCastException instead.
        return sp.getString(key, def);
    }

    /**
     * Boolean type default preferences 값 불러오기
     * @param context
     * @param key
     * @param def
     * @return
     */
    public static boolean getPreferenceBool(Context context, String key, boolean def){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, def);
    }

    /**
     * Integer type default preferences 값 불러오기
     * @param context
     * @param key
     * @param def
     * @return
     */
    public static int getPreferenceInt(Context context, String key, int def){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads must use the same type as the write. A key written with setPreferenceLong throws
        // ClassCastException here.
        return sp.getInt(key, def);
    }

    /**
     * Float type default preferences 값 불러오기
     * @param context
     * @param key
     * @param def
     * @return
     */
    public static float getPreferenceFloat(Context context, String key, float def){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getFloat(key, def);
    }

    /**
     * Long type default preferences 값 불러오기
     * @param context
     * @param key
     * @param def
     * @return
     */
    public static long getPreferenceLong(Context context, String key, long def){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(key, def);
    }

    /**
     * String type default preferences 값 넣기
     * @param context
     * @param key
     * @param value
     */
    public static void setPreferenceString(Context context, String key, String value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Delegates to the SharedPreferences overload, so both paths write the same way.
        setPreferenceString(sp, key, value);
    }

    /**
     * Boolean type default preferences 값 넣기
     * @param context
     * @param key
     * @param value
     */
    public static void setPreferenceBool(Context context, String key, boolean value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        setPreferenceBool(sp, key, value);
    }

    /**
     * Integer type default preferences 값 넣기
     * @param context
     * @param key
     * @param value
     */
    public static void setPreferenceInt(Context context, String key, int value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        setPreferenceInt(sp, key, value);
    }

    /**
     * Float type default preferences 값 넣기
     * @param context
     * @param key
     * @param value
     */
    public static void setPreferenceFloat(Context context, String key, float value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        setPreferenceFloat(sp, key, value);
    }

    /**
     * Long type default preferences 값 넣기
     * @param context
     * @param key
     * @param value
     */
    public static void setPreferenceLong(Context context, String key, long value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        setPreferenceLong(sp, key, value);
    }

    /**
     * String type preferences 값 넣기
     * @param sp
     * @param key
     * @param value
     */
    public static void setPreferenceString(SharedPreferences sp, String key, String value){
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key, as defined by SharedPreferences.Editor.
        editor.putString(key, value);
        // apply() updates memory at once and writes to disk in the background. Reads right after
        // see the new value, but the disk write can still be lost if the process dies first.
        editor.apply();
    }

    /**
     * Boolean type preferences 값 넣기
     * @param sp
     * @param key
     * @param value
     */
    public static void setPreferenceBool(SharedPreferences sp, String key, boolean value){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Integer type preferences 값 넣기
     * @param sp
     * @param key
     * @param value
     */
    public static void setPreferenceInt(SharedPreferences sp, String key, int value){
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Float type preferences 값 넣기
     * @param sp
     * @param key
     * @param value
     */
    public static void setPreferenceFloat(SharedPreferences sp, String key, float value){
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Long type preferences 값 넣기
     * @param sp
     * @param key
     * @param value
     */
    public static void setPreferenceLong(SharedPreferences sp, String key, long value){
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
