/*
 * Signs a member in, waits for the person tab to show a nickname beginning with 用户, then taps
 * settings and its logout view. Logging out must finish both the settings screen and the main
 * screen behind it, and must remove user_token from the person_info shared preferences.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoutClosesMainAndForgetsTheToken() {
        Screens.signIn("t-settings");
        final MainActivity main = Screens.start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_tab_person).performClick();
        Screens.idle(0);
        // Settings is opened only after member data has loaded, so the logout acts on a signed-in
        // session.
        Screens.waitFor("member info", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString().startsWith("用户");
            }
        });
        main.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = Screens.next(main, SettingActivity.class);
        setting.findViewById(R.id.tv_logout).performClick();
        Screens.idle(0);
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        // The test checks that the key is absent rather than reading its value, so an empty token
        // left behind would still fail.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("person_info", Context.MODE_PRIVATE)
                .contains("user_token"));
    }
}
