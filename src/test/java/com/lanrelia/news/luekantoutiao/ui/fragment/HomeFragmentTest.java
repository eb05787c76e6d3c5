/*
 * Drives the home tab's article list: switching type rows, paging on scroll, pull-to-refresh, taps
 * that open article, web and ad screens, and a short page that ends the paging. home signs in,
 * starts the main screen and stores it and its article list in the fields every helper reads, so
 * each test must call it first. Page sizes show in the counts: in these seeds a first page holds
 * ten rows and the next adds six.
 */
package com.lanrelia.news.luekantoutiao.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.adapter.ArticleListRvAdapter;
import com.lanrelia.news.luekantoutiao.entity.ArticleListsLimitReturn;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;
import com.lanrelia.news.luekantoutiao.ui.ThemeWebViewActivity;
import com.lanrelia.news.luekantoutiao.ui.article.ArticleDetailActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set by home and read by every helper; null until home runs.
     */
    private MainActivity main;
    private RecyclerView rows;

    @Test
    public void typeTapScrollToEndAndPullToRefresh() throws Exception {
        home("t-home-list");
        RecyclerView types = main.findViewById(R.id.rv_all_type);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitRows(2);
        assertEquals("每日推荐：十本值得一读的好书", list().getAllData().get(0).getTitle());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitRows(10);
        rows.scrollToPosition(9);
        // Scrolling to row 9, the last of the first page, loads the next page: 10 rows become 16,
        // and index 14 lies on that second page.
        waitRows(16);
        assertEquals("地铁新线路今日试运营，沿途设站十二座", list().getAllData().get(14).getTitle());
        rows.scrollToPosition(0);
        Screens.idle(0);
        pullDown();
        waitRows(10);
    }

    @Test
    public void itemAndAdTapsOpenTheirScreens() {
        home("t-home-taps");
        tap(2);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        ArticleListsLimitReturn.DataBean bean = (ArticleListsLimitReturn.DataBean) article.getSerializableExtra("article_bean");
        assertEquals("11", bean.getId());
        assertEquals("菜价回落，本周蔬菜均价下降百分之八", bean.getTitle());
        tap(0);
        // Row 0 opens the web screen in article mode, with the article flag and the article id as
        // extras.
        Intent df = web("http://news.example/df/12.html");
        assertTrue(df.getBooleanExtra("article", false));
        assertEquals("12", df.getStringExtra("article_id"));
        tap(1);
        assertEquals("新店开业，全场五折", web("http://news.example/ad/13.html").getStringExtra("WEB_VIEW_TITLE"));
        main.findViewById(R.id.ll_home_top_ad).performClick();
        web("http://news.example/ad/top.html");
        main.findViewById(R.id.ll_home_right_bottom_ad).performClick();
        web("http://news.example/ad/middle.html");
    }

    @Test
    public void listStopsAfterAShortPage() {
        home("t-home-short");
        rows.scrollToPosition(9);
        waitRows(16);
        int shown = progressShown();
        // The second page brought only 6 rows, so reaching row 15 must neither add rows nor show
        // another ProgressDialog. shown was counted beforehand for that comparison.
        rows.scrollToPosition(15);
        Screens.idle(1000);
        assertEquals(16, list().getItemCount());
        assertEquals(shown, progressShown());
    }

    private void home(String token) {
        Screens.signIn(token);
        main = Screens.start(MainActivity.class, new Intent());
        rows = main.findViewById(R.id.rcv_article_list);
        waitRows(10);
    }

    /** Drags the list down past the trigger distance and lets the spinner's animation end. */
    private void pullDown() throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiperefreshlayout);
        long t = SystemClock.uptimeMillis();
        // y runs 0, 50, …, 500, giving eleven events: a DOWN at 0, nine MOVEs and an UP at 500,
        // all at x 100 with the same timestamp.
        for (int y = 0; y <= 500; y += 50) {
            int action = y == 0 ? MotionEvent.ACTION_DOWN : y == 500 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
        }
        assertTrue(swipe.isRefreshing());
        // Robolectric does not draw, so the spinner never hears its animation end: deliver it as the frame would.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The layout holds the list and the spinner view, so whichever child is not the list
        // receives onAnimationEnd.
        end.invoke(swipe.getChildAt(swipe.getChildAt(0) == rows ? 1 : 0));
    }

    private ArticleListRvAdapter list() {
        return (ArticleListRvAdapter) rows.getAdapter();
    }

    private void waitRows(final int n) {
        // The item count is compared exactly, so a list that overshoots n never satisfies the
        // wait.
        Screens.waitFor(n + " rows", () -> list().getItemCount() == n);
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for rows that are not
     * laid out.
     */
    private void tap(int position) {
        rows.scrollToPosition(position);
        Screens.idle(0);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Consumes the next started intent and checks that it targets the web screen with the given
     * URL. It returns the intent so callers can check further extras.
     */
    private Intent web(String url) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("WEB_VIEW_URL"));
        return intent;
    }

    /**
     * Counts only ProgressDialog instances among every dialog recorded as shown. Earlier dialogs
     * are included, so callers compare two readings.
     */
    private static int progressShown() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof ProgressDialog ? 1 : 0;
        }
        return n;
    }
}
