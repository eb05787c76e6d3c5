/*
 * Checks the coin-record list of a seeded member. Once the person tab shows the expected balance,
 * tapping the coins row opens the income screen, whose list first holds ten items and grows to
 * twelve once scrolled to its tenth row. Rows are read through their view holders, so each
 * asserted position is scrolled into place first.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    @Test
    public void listsTheCoinRecordsPageByPage() {
        Screens.signIn("token-zhangsan"); // the seed's member with eleven records
        final MainActivity main = Screens.start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_tab_person).performClick();
        Screens.idle(0);
        // Waiting for the exact balance 700个 means the member data has loaded before the coins row
        // is tapped.
        Screens.waitFor("daily award in the balance", new Callable<Boolean>() {
            public Boolean call() {
                return "700个".equals(((TextView) main.findViewById(R.id.tv_my_coins)).getText().toString());
            }
        });
        main.findViewById(R.id.ll_my_coins).performClick();
        MyIncomeActivity income = Screens.next(main, MyIncomeActivity.class);
        final RecyclerView list = (RecyclerView) income.findViewById(R.id.rv_data_list);
        waitCount(list, 10);
        assertRow(list, 0, "每日登录", "10金币");
        list.scrollToPosition(9);
        // Scrolling to position 9, the last of the first ten, is what lets the list grow from 10
        // to 12 items.
        waitCount(list, 12);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so row 10
        // is scrolled to before it is read.
        list.scrollToPosition(10);
        Screens.idle(0);
        assertRow(list, 10, "收徒奖励", "200金币");
    }

    private static void waitCount(final RecyclerView list, final int n) {
        Screens.waitFor(n + " records", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == n && list.getChildCount() > 0;
            }
        });
    }

    private static void assertRow(RecyclerView list, int position, String title, String coins) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_award_title)).getText().toString());
        assertEquals(coins, ((TextView) row.findViewById(R.id.tv_award_jinbi)).getText().toString());
    }
}
