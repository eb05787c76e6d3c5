/*
 * Reads integer settings by key from the app's settings preferences, returning defValue when the
 * key was never stored.
 */
package cn.broil.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in the preferences file "app_setting".
 */
public class SharedPreferenceSetting {

    private final SharedPreferences sp;

    public SharedPreferenceSetting(Context context) {
        sp = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    public int getIntSetting(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
