package cn.broil.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in person's values, in the preferences file "person_info" under the keys
 * "user_token" and "user_private_code".
 */
public class SharedPreferencePersonUtil {

    private final SharedPreferences sp;

    public SharedPreferencePersonUtil(Context context) {
        sp = context.getSharedPreferences("person_info", Context.MODE_PRIVATE);
    }

    public String getUserToken() {
        return sp.getString("user_token", "");
    }

    public String getPersonUserPrivateCode() {
        return sp.getString("user_private_code", "");
    }

    /**
     * Forgets the token and the private code (logout).
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
