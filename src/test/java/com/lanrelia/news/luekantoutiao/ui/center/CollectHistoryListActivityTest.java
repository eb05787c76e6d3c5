/*
 * Walks the collect-and-history flow end to end. It collects two articles from the home list,
 * opens the collected list from the person tab, marks and deletes both in edit mode, and then
 * checks that the history tab still lists the two read articles. Fragments are found by their tags
 * main_tab_home and main_tab_person. The helpers wait on adapter counts and on the latest toast.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.adapter.ArticleListRvAdapter;
import com.lanrelia.news.luekantoutiao.entity.ArticleListsLimitReturn;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;
import com.lanrelia.news.luekantoutiao.ui.article.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollectHistoryListActivityTest {

    @Test
    public void listsCollectedAndReadArticlesAndDeletesTheMarkedOnes() {
        Screens.signIn("t-collect-history");
        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final RecyclerView home = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("main_tab_home").getView()
                .findViewById(R.id.rcv_article_list);
        Screens.waitFor("home list", new Callable<Boolean>() {
            public Boolean call() {
                return home.getAdapter().getItemCount() > 0;
            }
        });
        // open and collect the first two plain articles of the home list (opening one also reads it)
        List<String> titles = new ArrayList<>();
        List<ArticleListsLimitReturn.DataBean> rows = ((ArticleListRvAdapter) home.getAdapter()).getAllData();
        // Scans rows until two qualify: mychannel must equal 1 and the source must not be the one
        // whose row ThemeWebViewActivityTest opens in ThemeWebViewActivity. If fewer than two rows
        // qualify, rows.get throws IndexOutOfBoundsException.
        for (int i = 0; titles.size() < 2; i++) {
            if (rows.get(i).getMychannel().equals("1") && !rows.get(i).getSource().equals("东方头条")) {
                titles.add(rows.get(i).getTitle());
                tapRow(home, i);
                // Each collect must show its success toast before the next row is tapped.
                // waitToast also clears the toast record, so the second wait cannot be met by the
                // first toast.
                Screens.next(main, ArticleDetailActivity.class).findViewById(R.id.ll_bottom_collect).performClick();
                waitToast("收藏成功");
            }
        }

        main.findViewById(R.id.btn_tab_person).performClick();
        Screens.idle(0);
        main.getSupportFragmentManager().findFragmentByTag("main_tab_person").getView().findViewById(R.id.tv_collect).performClick();
        CollectHistoryListActivity list = Screens.next(main, CollectHistoryListActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rcv_article_list);
        waitRows(rv, 2);
        // The collected list shows the newest first, so the second article collected is row 0.
        assertEquals(titles.get(1), title(rv, 0));
        assertEquals(titles.get(0), title(rv, 1));

        ((ViewGroup) list.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        TextView delete = (TextView) list.findViewById(R.id.tv_delete);
        delete.performClick();
        // The title bar's child 2, tapped above, enters edit mode. Pressing delete with nothing
        // marked must show a toast with empty text, which waitToast("") checks.
        waitToast("");
        // In edit mode a row tap marks the row instead of opening it, and the delete label counts
        // the marked rows.
        tapRow(rv, 0);
        tapRow(rv, 1);
        assertEquals("删除(2)", delete.getText().toString());
        delete.performClick();
        waitToast("删除成功");
        // Deleting both marked rows empties the collect list.
        waitRows(rv, 0);

        // Deleting collections leaves the reading history alone, so both opened articles still
        // appear there.
        list.findViewById(R.id.tv_my_history).performClick();
        waitRows(rv, 2);
    }

    private static void tapRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        Screens.idle(0);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle(0);
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_article_title)).getText().toString();
    }

    private static void waitRows(final RecyclerView rv, final int count) {
        Screens.waitFor(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Waits until the latest toast equals the text exactly, then resets Robolectric's toast
     * record, so a later wait for the same text needs a new toast.
     */
    private static void waitToast(final String text) {
        Screens.waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }
}
