/*
 * Drives the video tab end to end under Robolectric. It signs in, opens the main screen and
 * switches to the video tab, then waits for the first page of ten rows and checks the first title.
 * It taps the row's info overlay to start its player, opens the detail screen from the row's
 * bottom bar and checks that the detail title matches the row. Finally it scrolls to the last row
 * and expects an eleventh row to arrive.
 */
package com.lanrelia.news.luekantoutiao.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;
import com.lanrelia.news.luekantoutiao.ui.article.ArticleDetailActivity;
import com.zhangqie.zqvideolibrary.ZQVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabVideoFragmentTest {

    @Test
    public void listsPagesPlaysAndOpensTheDetail() {
        Screens.signIn("t-video");
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_tab_video).performClick();
        Screens.idle(0);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_video_list);
        // Row 0's holder can only be looked up once the first page is loaded and laid out, because
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        waitCount(list, 10);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小朋友的第一场钢琴演奏", ((TextView) row.findViewById(R.id.tv_video_title)).getText().toString());

        View info = row.findViewById(R.id.rl_video_info);
        // The test expects a tap on the overlay to start this row's player and hide the overlay,
        // so both checks go to the same row view.
        info.performClick();
        assertTrue(((ZQVideoPlayerStandard) row.findViewById(R.id.videoplayer)).playing);
        assertEquals(View.GONE, info.getVisibility());

        // The bottom bar of the same row is expected to open the detail screen, and the detail
        // title is polled because it is filled in after the screen starts.
        row.findViewById(R.id.rl_bottom_view).performClick();
        final ArticleDetailActivity detail = Screens.next(main, ArticleDetailActivity.class);
        Screens.waitFor("detail title", new Callable<Boolean>() {
            public Boolean call() {
                return "小朋友的第一场钢琴演奏".equals(((TextView) detail.findViewById(R.id.tv_article_title)).getText().toString());
            }
        });

        // Position 9 is the tenth and last row of the first page, so reaching it should load more
        // and raise the count from 10 to 11.
        list.scrollToPosition(9);
        waitCount(list, 11);
    }

    /**
     * Polls until the adapter holds exactly n items and at least one row view is attached, so a
     * count reached before layout does not pass.
     */
    private static void waitCount(final RecyclerView list, final int n) {
        Screens.waitFor(n + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == n && list.getChildCount() > 0;
            }
        });
    }
}
