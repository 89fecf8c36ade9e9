package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, such as user_password and show_adults, kept in SharedPreferences; an unset
 * string reads as "" and an unset flag as false.
 */
public class Preferences {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
