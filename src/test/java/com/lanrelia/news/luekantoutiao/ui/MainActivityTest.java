/*
 * Drives the main screen under Robolectric after signing in through the Screens helper. One test
 * checks the home tab's first load: the type strip, the ten-row article list, the three ad images,
 * the update dialog and the bottom ad's link. The other test steps through the four tabs and then
 * presses back twice. The private helpers read state through the fragment manager, Robolectric's
 * dialog shadows and the image drawables, so the assertions depend on view ids and on which
 * fragment is visible rather than on activity fields.
 */
package com.lanrelia.news.luekantoutiao.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.adapter.ArticleListRvAdapter;
import com.lanrelia.news.luekantoutiao.ui.fragment.HomeFragment;
import com.lanrelia.news.luekantoutiao.ui.fragment.MainRwdtFragment;
import com.lanrelia.news.luekantoutiao.ui.fragment.MainTabPersonFragment;
import com.lanrelia.news.luekantoutiao.ui.fragment.MainTabVideoFragment;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeWithTypesListAdsAndUpdateDialog() {
        Screens.signIn("t-main-start");
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        RecyclerView types = main.findViewById(R.id.rv_all_type);
        RecyclerView rows = main.findViewById(R.id.rcv_article_list);
        ImageView top = main.findViewById(R.id.img_home_top_ad);
        ImageView side = main.findViewById(R.id.img_home_right_bottom_ad);
        ImageView bottom = main.findViewById(R.id.img_main_ad);
        // the server's pictures are 64 pixels wide, the placeholders are not
        Screens.waitFor("home", () -> rows.getAdapter().getItemCount() == 10 && update() != null
                && width(top) == 64 && width(side) == 64 && width(bottom) == 64);
        assertTrue(main.findViewById(R.id.btn_tab_home).isSelected());
        assertEquals(HomeFragment.class, shown(main));
        assertEquals(5, types.getAdapter().getItemCount());
        // Position 1 of the type strip is expected to be the selected type, drawn in the red
        // colour. findViewHolderForAdapterPosition returns null when that item is not laid out,
        // and the test would then fail with a NullPointerException rather than an assertion.
        TextView hot = types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_type_title);
        assertEquals("热点", hot.getText().toString());
        assertEquals(main.getResources().getColor(R.color.color_red), hot.getCurrentTextColor());
        assertEquals("东方头条：今年夏天或将出现持续高温", ((ArticleListRvAdapter) rows.getAdapter()).getAllData().get(0).getTitle());
        assertTrue(main.findViewById(R.id.ll_home_top_ad).isShown());
        assertTrue(main.findViewById(R.id.ll_home_right_bottom_ad).isShown());
        assertEquals("1.修复已知问题\n2.新增任务大厅\n3.提现更快到账", update().getMessage().toString());
        // Clicking the bottom ad must start ThemeWebViewActivity with the ad's link in the
        // WEB_VIEW_URL extra. getNextStartedActivity takes that intent off Robolectric's record of
        // started activities.
        bottom.performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://news.example/ad/bottom.html", ad.getStringExtra("WEB_VIEW_URL"));
    }

    @Test
    public void tabsShowTheirScreensAndBackTwiceExits() {
        Screens.signIn("t-main-tabs");
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        // Tabs and expected fragments are paired by index. Home comes last, so the loop ends on
        // the starting tab and still checks that switching back shows HomeFragment.
        int[] tabs = {R.id.btn_tab_video, R.id.btn_tab_person, R.id.btn_tab_rwdt, R.id.btn_tab_home};
        Class<?>[] screens = {MainTabVideoFragment.class, MainTabPersonFragment.class, MainRwdtFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Screens.idle(0) is called after each click and before the fragment manager is read,
            // so the transaction started by the click is settled when the visible fragment is
            // checked.
            Screens.idle(0);
            assertEquals(screens[i], shown(main));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit-hint toast and leaves the activity running.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // The second press calls System.exit. A temporary SecurityManager passes every permission
        // check but throws from checkExit, so the test JVM keeps running and the exit shows up as
        // a SecurityException whose message carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            // Reaching this line means the second back press returned without trying to exit.
            fail("System.exit not called");
        } catch (SecurityException expected) {
            // the exit, refused
        } finally {
            // Restoring the previous manager in finally keeps the refusing manager out of later
            // tests, even when fail() has thrown.
            System.setSecurityManager(old);
        }
        // The exception thrown at System.exit ends the back handler, so finish() must already have
        // been called before the exit for this to hold.
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the class of the one visible fragment, or null when none is visible. assertNull
     * fails as soon as a second visible fragment is found, so overlapping tabs are caught.
     */
    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /**
     * Returns the first shown AlertDialog that is still showing and has the update-prompt title,
     * or null otherwise; the home wait condition tests for this. String.valueOf turns a null title
     * into the text "null", so untitled dialogs never match.
     */
    private static ShadowAlertDialog update() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ShadowAlertDialog a = d instanceof AlertDialog ? shadowOf((AlertDialog) d) : null;
            if (a != null && d.isShowing() && "新版本更新提示".equals(String.valueOf(a.getTitle()))) {
                return a;
            }
        }
        return null;
    }

    /**
     * Gives the pixel width of the image's bitmap, or 0 when the drawable is missing or is not a
     * BitmapDrawable.
     */
    private static int width(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
    }
}
