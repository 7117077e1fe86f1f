package com.lanrorex.sundarkand.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private key-value store: MainActivity writes the chosen text's code under
 * "sundarkand", TabActivity and its fragments read it.
 */
public class PreferenceStore {

    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
