/*
 * Checks that ChangeAppFlag picks the home title logo from the context's package name. A
 * ContextWrapper that reports the other app's package gets the linghou logo, and the plain
 * application context gets the default one; Robolectric's drawable shadow shows which resource
 * each drawable came from.
 */
package com.lanrelia.news.luekantoutiao.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.lanrelia.news.luekantoutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void theOtherAppGetsItsOwnLogo() {
        Context app = RuntimeEnvironment.getApplication();
        Context linghou = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.lanrelia.news.linghoutoutiao";
            }
        };
        ImageView logo = new ImageView(app);
        ChangeAppFlag.setHomeFragmentTopLogo(linghou, logo);
        assertEquals(R.mipmap.home_title_icon_linghou, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // Reusing the same ImageView shows that the second call replaces the first logo instead of
        // keeping it.
        ChangeAppFlag.setHomeFragmentTopLogo(app, logo);
        assertEquals(R.mipmap.home_title_icon, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }
}
