/*
 * Exercises ThemeWebViewActivity in three uses: opened from a home-list row, recovering from a
 * failed page load, and started directly in shop mode. home() signs in, waits for the ten-row home
 * list and stores the activity in the main field. tap() then clicks a row and returns the web
 * activity that row started, so each test that taps must call home() first.
 */
package com.lanrelia.news.luekantoutiao.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeWebViewActivityTest {

    /**
     * This is the link of the article at home position 0. Both the article test and the reload
     * test expect it as the last loaded URL.
     */
    private static final String DF_URL = "http://news.example/df/12.html";
    private MainActivity main;

    @Test
    public void articleModeShowsShareAndClaimsReading() {
        home("t-web-article");
        // Position 1 also opens this activity, but with the share icon gone; the icon's visibility
        // is how the two modes are told apart.
        ThemeWebViewActivity ad = tap(1); // the list ad: not an article
        assertEquals(View.GONE, ad.findViewById(R.id.img_normal_top_share_icon).getVisibility());
        ThemeWebViewActivity web = tap(0); // the 东方头条 row
        assertEquals(View.VISIBLE, web.findViewById(R.id.img_normal_top_share_icon).getVisibility());
        assertEquals("东方头条：今年夏天或将出现持续高温", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(DF_URL, shadowOf((WebView) web.findViewById(R.id.wv_theme)).getLastLoadedUrl());
        main.findViewById(R.id.btn_tab_person).performClick();
        Screens.idle(0);
        // 10 for the daily login, 20 for reading
        TextView coins = main.findViewById(R.id.tv_my_coins);
        // The coin text changes asynchronously, so the expected total is waited for rather than
        // asserted at once.
        Screens.waitFor("reading paid", () -> coins.getText().toString().equals("30个"));
    }

    @Test
    public void loadErrorShowsThe404PanelAndRefreshReloads() {
        home("t-web-404");
        ThemeWebViewActivity web = tap(0);
        WebView page = web.findViewById(R.id.wv_theme);
        View panel = web.findViewById(R.id.rl_404);
        assertEquals(View.GONE, panel.getVisibility());
        // a link in the page is followed and fails to load
        WebViewClient client = shadowOf(page).getWebViewClient();
        String link = "http://news.example/df/missing.html";
        client.shouldOverrideUrlLoading(page, link);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // The error for the followed link must hide the web view and show the 404 panel in its
        // place.
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", link);
        Screens.idle(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        // Refresh hides the panel again and reloads the article's original URL, not the link that
        // failed, as the last assertion checks.
        web.findViewById(R.id.btn_refresh).performClick();
        Screens.idle(0);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(DF_URL, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void shopModeHasNoTitleExtraAndKeepsItsOwnTitle() {
        // Shop mode is chosen by the boolean shop extra. No title extra is passed, so the title
        // shown must come from the activity itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeWebViewActivity.class)
                .putExtra("shop", true).putExtra(ThemeWebViewActivity.WEBVIEW_URL, DF_URL);
        ThemeWebViewActivity web = Screens.start(ThemeWebViewActivity.class, intent);
        TextView title = web.findViewById(R.id.tv_title);
        assertEquals("我是商户", title.getText().toString());
        WebView page = web.findViewById(R.id.wv_theme);
        // After onPageFinished, the last loaded URL must still be the one given in the intent.
        shadowOf(page).getWebViewClient().onPageFinished(page, DF_URL);
        assertEquals(DF_URL, shadowOf(page).getLastLoadedUrl());
    }

    private void home(String token) {
        Screens.signIn(token);
        main = Screens.start(MainActivity.class, new Intent());
        RecyclerView rows = main.findViewById(R.id.rcv_article_list);
        Screens.waitFor("home list", () -> rows.getAdapter().getItemCount() == 10);
    }

    /**
     * Scrolls so the row's view holder exists, clicks the row and returns the next started
     * ThemeWebViewActivity. It uses the main field that home() sets.
     */
    private ThemeWebViewActivity tap(int position) {
        RecyclerView rows = main.findViewById(R.id.rcv_article_list);
        rows.scrollToPosition(position);
        Screens.idle(0);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Screens.next(main, ThemeWebViewActivity.class);
    }
}
