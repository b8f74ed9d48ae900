package com.cytezo.yoonetApp.Utils;

import android.content.SharedPreferences;

/**
 * Single holder of the app preferences; YoonetApplication sets pref in onCreate.
 */
public class UserPreference {

    private static UserPreference mInstance;
    public SharedPreferences pref;

    public static synchronized UserPreference getInstance() {
        if (mInstance == null) mInstance = new UserPreference();
        return mInstance;
    }

    public void set(String key, String value) {
        pref.edit().putString(key, value).apply();
    }
}
