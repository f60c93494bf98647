package com.gartadex.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access by file name and key. Every value is stored as a String, so a value
 * saved as a String or as a number reads back through both getString and getInt.
 */
public class SPUtil {

    public static void save(Context context, String fileName, String key, String value) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        // A null value removes the key.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    /**
     * Saves String.valueOf(value); a null value removes the key.
     */
    public static void save(Context context, String fileName, String key, Object value) {
        save(context, fileName, key, value == null ? null : String.valueOf(value));
    }

    /**
     * The stored value, or "" when absent.
     */
    public static String getString(Context context, String fileName, String key) {
        String value = prefs(context, fileName).getString(key, "");
        return value == null ? "" : value;
    }

    /**
     * The stored value as an int, or def when absent or not a number.
     */
    public static int getInt(Context context, String fileName, String key, int def) {
        try {
            return Integer.parseInt(getString(context, fileName, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
