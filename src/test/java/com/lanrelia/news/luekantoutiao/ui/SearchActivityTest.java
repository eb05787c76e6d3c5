/*
 * Checks that the home screen's search entry opens SearchActivity, that its title bar shows the
 * search title, and that the bar's back control finishes it.
 */
package com.lanrelia.news.luekantoutiao.ui;

import android.content.Intent;
import android.widget.TextView;

import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchOpensFromHomeAndCloses() {
        Screens.signIn("t-search");
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity search = Screens.next(main, SearchActivity.class);
        TitleBar bar = search.findViewById(R.id.title_bar);
        // The TitleBar's children are read by index: child 1 holds the title text and child 0 is
        // the control that closes the screen.
        assertEquals("搜索", ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
    }
}
