/*
 * Wraps the app's default SharedPreferences in a lazily created, process-wide instance with typed
 * getters and putters for int, long, boolean and String. Writes go through apply(), which updates
 * the in-memory values at once and saves them to disk in the background. Every accessor first
 * checks that preferences was obtained. If it was not, puts do nothing and gets return their
 * default: 0, false or the empty string where no default is passed in.
 */
package com.dorvarex.velsanor.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import tv.athena.util.AppContext;

public class PreferenceHelper {
    public static volatile PreferenceHelper instance = null;
    public Context context = null;
    public SharedPreferences preferences = null;

    /**
     * Double-checked locking: the unlocked first test skips synchronization once the instance
     * exists. The volatile field makes the fully built instance visible to other threads.
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before this body, so both fields are null here and both branches
     * always run.
     */
    public PreferenceHelper(){
        if(context == null){
            context = AppContext.getAppContext();
        }
        if(preferences == null){
            preferences = PreferenceManager.getDefaultSharedPreferences(context);;
        }
    }

    public void putInt(String key, int value) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        if (preferences == null) {
            return defValue;
        }
        return preferences.getInt(key, defValue);
    }

    public int getIntOrZero(String key) {
        if (preferences == null) {
            return 0;
        }
        return preferences.getInt(key, 0);
    }

    public void putLong(String key, long value) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defValue) {
        if (preferences == null) {
            return defValue;
        }
        return preferences.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        if (preferences == null) {
            return false;
        }
        return preferences.getBoolean(key, false);
    }
    public boolean getBooleanOr(String key,boolean defaultValue) {
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as the empty string, so an absent value and a stored empty string look
     * the same.
     */
    public String getString(String key) {
        if (preferences == null) {
            return "";
        }
        return preferences.getString(key, "");
    }
}
