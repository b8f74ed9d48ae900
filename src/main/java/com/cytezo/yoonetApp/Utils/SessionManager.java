package com.cytezo.yoonetApp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cytezo.yoonetApp.Models.User;

/**
 * Handles user session and provides many logged in user data
 */
public class SessionManager {

    // Sharedpref file name
    private static final String PREF_NAME = "BytesBeeYBankV2";
    // Shared Pref keys
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    /**
     * Holds the User serialized as JSON by Gson.
     */
    private static final String KEY_MODEL_USER_DATA = "user_data";
    private static final String KEY_PLAYER_ID = "one_signal_player_id";
    private static final String KEY_LOGOUT_MESSAGE = "logout_message";

    private final SharedPreferences pref;

    public SessionManager(final Context _context) {
        // The file name is the package name followed by PREF_NAME. Changing either part of the
        // name orphans data saved under the old one.
        pref = _context.getSharedPreferences(_context.getPackageName() + PREF_NAME, Context.MODE_PRIVATE);
    }

    /* OneSignal */
    public void setPlayerId(final String _playerId) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_PLAYER_ID, _playerId);
        // apply() writes to disk asynchronously, but the new value is readable at once through
        // this same pref.
        editor.apply();
    }

    public String getPlayerId() {
        return pref.getString(KEY_PLAYER_ID, "");
    }

    /* User data */
    public String getID() {
        // Precondition: setUserModel must have stored a user first.
        return getUserModel().getUid();
    }

    // Returns null when no user has been stored yet
    public User getUserModel() {
        return new Gson().fromJson(pref.getString(KEY_MODEL_USER_DATA, ""), User.class);
    }

    public void setUserModel(User _userModel) {
        SharedPreferences.Editor editor = pref.edit();
        // Gson turns a null user into "null", which reads back as null.
        editor.putString(KEY_MODEL_USER_DATA, new Gson().toJson(_userModel));
        editor.apply();
    }

    public void setLogin(final boolean _isLoggedIn) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_IS_LOGGED_IN, _isLoggedIn);
        editor.apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public void setLogoutMessage(String _logoutMessage) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_LOGOUT_MESSAGE, _logoutMessage);
        editor.apply();
    }

    public String getLogoutMessage() {
        return pref.getString(KEY_LOGOUT_MESSAGE, "");
    }

    public void clearAll() {
        SharedPreferences.Editor edit = pref.edit();
        // Removes every key in this file, including the player id and logout message.
        edit.clear();
        edit.apply();
    }
}
