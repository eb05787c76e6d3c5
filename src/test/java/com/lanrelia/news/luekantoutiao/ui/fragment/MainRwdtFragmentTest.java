/*
 * Checks the tasks tab. With a member signed in, the first row of the home list is tapped, and the
 * tasks tab must then show four tasks: the daily login done, and reading an article undone at +20
 * coins. The reading task turns done only after the web screen started by that tap is passed to
 * Screens.next.
 */
package com.lanrelia.news.luekantoutiao.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;
import com.lanrelia.news.luekantoutiao.ui.ThemeWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainRwdtFragmentTest {

    @Test
    public void showsTheDaysTasksAndMarksAClaimedAwardDone() {
        Screens.signIn("t-tasks");
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        final RecyclerView home = (RecyclerView) main.findViewById(R.id.rcv_article_list);
        Screens.waitFor("home list", new Callable<Boolean>() {
            public Boolean call() {
                return home.getChildCount() > 0;
            }
        });
        // the newest row of the home type is the 东方头条 one: it opens the web view in article mode
        home.findViewHolderForAdapterPosition(0).itemView.performClick();

        main.findViewById(R.id.btn_tab_rwdt).performClick();
        Screens.idle(0);
        final ListView tasks = (ListView) main.findViewById(R.id.lv_task_list);
        // the daily login award claimed at start shows done
        waitStatus(tasks, "每日登录", "已完成");
        // Exactly four task rows are expected, and row() finds them by title rather than by
        // position.
        assertEquals(4, tasks.getAdapter().getCount());
        assertEquals("+20金币", row(tasks, "阅读文章").get("jinbi"));
        assertEquals("未完成", row(tasks, "阅读文章").get("status"));

        Screens.next(main, ThemeWebViewActivity.class);
        waitStatus(tasks, "阅读文章", "已完成");
    }

    private static void waitStatus(final ListView tasks, final String title, final String status) {
        Screens.waitFor(title + " " + status, new Callable<Boolean>() {
            public Boolean call() {
                // The adapter null check comes first because row() dereferences the adapter. A
                // title missing from a loaded list makes row() throw instead of returning false.
                return tasks.getAdapter() != null && status.equals(row(tasks, title).get("status"));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(ListView tasks, String title) {
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            Map<String, Object> row = (Map<String, Object>) tasks.getAdapter().getItem(i);
            if (title.equals(row.get("title"))) {
                return row;
            }
        }
        throw new AssertionError("no task " + title);
    }
}
