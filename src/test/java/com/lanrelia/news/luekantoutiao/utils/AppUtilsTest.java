package com.lanrelia.news.luekantoutiao.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.widget.EditText;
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
    public void bankCardNumberGroupsInFours() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        BankCardTextWatcher.bind(edit);
        edit.setText("6222021234");
        assertEquals("6222 0212 34", edit.getText().toString());
        // backspace right after a space steps over it, the next one takes the digit before
        edit.setSelection(5);
        Editable text = edit.getText();
        text.delete(4, 5);
        assertEquals("6222 0212 34", text.toString());
        assertEquals(4, edit.getSelectionEnd());
        text.delete(3, 4);
        assertEquals("6220 2123 4", text.toString());
        assertEquals(3, edit.getSelectionEnd());
    }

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
        ChangeAppFlag.setHomeFragmentTopLogo(app, logo);
        assertEquals(R.mipmap.home_title_icon, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }
}
