/*
 * Checks that the all-types grid opened from home marks the current type, at position 1, in red.
 * Picking position 3 must close the grid and switch home to that type: the list reloads to its
 * single article and home's own type strip marks position 3 red.
 */
package com.lanrelia.news.luekantoutiao.ui.article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.adapter.ArticleListRvAdapter;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticleTypeActivityTest {

    @Test
    public void gridShowsCurrentTypeAndAPickMovesHomeToIt() {
        Screens.signIn("t-all-types");
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        RecyclerView rows = main.findViewById(R.id.rcv_article_list);
        Screens.waitFor("home list", () -> rows.getAdapter().getItemCount() == 10);
        main.findViewById(R.id.ll_all_type).performClick();
        ArticleTypeActivity grid = Screens.next(main, ArticleTypeActivity.class);
        RecyclerView types = grid.findViewById(R.id.rv_all_type);
        int red = grid.getResources().getColor(R.color.color_red);
        assertEquals(5, types.getAdapter().getItemCount());
        assertEquals("热点", title(types, 1).getText().toString());
        assertEquals(red, title(types, 1).getCurrentTextColor());
        // Unselected types must not use the red colour.
        assertNotEquals(red, title(types, 3).getCurrentTextColor());
        types.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(grid.isFinishing());
        // The grid finishes at once on the tap, but home's list reloads asynchronously, hence the
        // wait for one row.
        Screens.waitFor("体育", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("城市马拉松报名开启，名额两万个", ((ArticleListRvAdapter) rows.getAdapter()).getAllData().get(0).getTitle());
        assertEquals(red, title((RecyclerView) main.findViewById(R.id.rv_all_type), 3).getCurrentTextColor());
    }

    /**
     * Returns the type title view of a laid-out item; it throws if the position has no view
     * holder.
     */
    private static TextView title(RecyclerView types, int position) {
        return types.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_type_title);
    }
}
