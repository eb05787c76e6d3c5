/*
 * Drives ShareManager's share popup on the article detail screen under Robolectric. Each test
 * signs in with its own token, opens article 11 from the home list, opens the popup from the share
 * button and clicks its grid cells. It then checks the toasts, whether the popup is still open,
 * the clipboard and the share task's status in the task tab. Whether a share succeeds depends on
 * the packages installed in Robolectric's package manager, which the stub Platform reads. Both
 * activities are kept in fields so the helpers can reach either screen.
 */
package com.lanrelia.news.luekantoutiao.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;
import com.lanrelia.news.luekantoutiao.ui.article.ArticleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private MainActivity main;
    private ArticleDetailActivity detail;

    /**
     * Clears the static shareManager field by reflection, so that each test's getInstance starts
     * from no instance instead of one built in an earlier test.
     */
    @Before
    public void forgetTheSingleton() throws Exception {
        Field field = ShareManager.class.getDeclaredField("shareManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void weChatShareCompletesAndClaimsItsAward() {
        // Installing a package named com.tencent.mm makes the stub Platform's isClientValid return
        // true for the WeChat platforms, so this share completes.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        open("t-share-wechat");
        PopupWindow popup = share();
        pick(popup, 1);
        assertTrue(ShadowToast.showedToast("正在分享..."));
        // The test expects the popup to close only after the award call returns, so it polls
        // instead of asserting at once.
        Screens.waitFor("popup closed by the award", () -> !popup.isShowing());
        assertTrue(ShadowToast.showedToast("分享完成"));
        showTasks();
        assertEquals("已完成", task("分享文章"));
    }

    @Test
    public void failuresClaimNothingAndCopyPutsTheLinkOnTheClipboard() {
        open("t-share-copy");
        PopupWindow popup = share();
        // No WeChat package is installed in this test, so cells 2 and 1 each fail with the same
        // install prompt and leave the popup open.
        pick(popup, 2);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pick(popup, 1);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        pick(popup, 0);
        Screens.idle(300);
        // The 9 in the failure toast is the action number that the stub Platform passes to
        // onError.
        assertEquals("分享失败;code9", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        showTasks();
        assertEquals("未完成", task("分享文章"));

        // a share through the bitmap overload claims no award left by the article's share
        ShareManager.getInstance(detail).showSharePopwin("", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "",
                detail.findViewById(R.id.ll_article_detail));
        // The bitmap overload opens a separate popup, taken as the latest one Robolectric
        // recorded.
        PopupWindow plain = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(plain, 3);
        assertFalse(plain.isShowing());

        // A second article share, where cell 3 copies the article's link, which is checked against
        // article 11's url on the clipboard.
        PopupWindow again = share();
        pick(again, 3);
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://news.example/index.php/m/a/11.html",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the task list refreshes on the award's event
        Screens.waitFor("award claimed", () -> "已完成".equals(task("分享文章")));
        assertFalse(again.isShowing());
    }

    /** Opens article 11 (the home list's third row) as a tap does. */
    private void open(String token) {
        Screens.signIn(token);
        main = Screens.start(MainActivity.class, new Intent());
        RecyclerView rows = main.findViewById(R.id.rcv_article_list);
        // The home list must hold its first page of ten before row 2 is scrolled into view and
        // laid out; otherwise findViewHolderForAdapterPosition gives null.
        Screens.waitFor("home list", () -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(2);
        Screens.idle(0);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        detail = Screens.next(main, ArticleDetailActivity.class);
    }

    /**
     * Taps the detail screen's share button and returns the popup that tap opened, read as
     * Robolectric's latest popup window, after checking that it is showing.
     */
    private PopupWindow share() {
        detail.findViewById(R.id.ll_bottom_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * getChildAt(position) finds the right cell only while the grid shows from its first cell; the
     * position is also passed as the item id.
     */
    private static void pick(PopupWindow popup, int position) {
        GridView grid = popup.getContentView().findViewById(R.id.share_gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Shows the task tab once it lists the reading the detail screen claimed on opening. */
    private void showTasks() {
        main.findViewById(R.id.btn_tab_rwdt).performClick();
        Screens.idle(0);
        Screens.waitFor("task list", () -> "已完成".equals(task("阅读文章")));
    }

    /**
     * The task adapter's items are maps with title and status keys. This returns null while the
     * adapter is unset or no row matches, so a waitFor built on it keeps polling.
     */
    @SuppressWarnings("unchecked")
    private String task(String title) {
        ListView tasks = main.findViewById(R.id.lv_task_list);
        for (int i = 0; tasks.getAdapter() != null && i < tasks.getAdapter().getCount(); i++) {
            Map<String, Object> row = (Map<String, Object>) tasks.getAdapter().getItem(i);
            if (title.equals(row.get("title"))) {
                return (String) row.get("status");
            }
        }
        return null;
    }
}
