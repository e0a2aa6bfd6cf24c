/*
 * Wraps one app-private SharedPreferences file in static get/put helpers, so any screen can read
 * and write settings such as the language, sound flag and purchase flag without holding a Context.
 * init must run before any other call, because every accessor dereferences the static field it
 * sets. Writes use apply, so the new value is visible to readers at once while the disk write
 * happens asynchronously.
 */
package com.renrolin.mytouch;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /**
     * Set only by init and shared by every accessor; it stays null, and any accessor would throw,
     * until init runs.
     */
    private static SharedPreferences sharedPref;
    private PreferenceManager(){}
    /**
     * Only the first call opens the file; later calls, with any Context, keep the existing
     * instance.
     */
    public static void init(Context context){
        if(sharedPref == null) sharedPref = context.getSharedPreferences("myTapRoulette", Context.MODE_PRIVATE);
    }
    public static String getString(String key, String defaultValue){
        return sharedPref.getString(key, defaultValue);
    }
    public static void putString(String key, String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns 0 for an absent key, so a stored 0 and a missing key read the same; getLong and
     * getFloat behave the same way.
     */
    public static Integer getInteger(String key){
        return sharedPref.getInt(key, 0);
    }
    public static void putInteger(String key, Integer value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue){
        return sharedPref.getBoolean(key, defaultValue);
    }
    public static void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static long getLong(String key){
        return sharedPref.getLong(key, 0);
    }
    public static void putLong(String key, long value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static float getFloat(String key){
        return sharedPref.getFloat(key, 0);
    }
    public static void putFloat(String key, float value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void clearPreference(Context context){
        sharedPref.edit().clear().apply();
    }

    public static void removePreference(String key){
        sharedPref.edit().remove(key).apply();
    }
}
