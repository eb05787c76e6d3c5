/*
 * Opens the withdrawal records from the method-choice screen's title bar for the seeded member. It
 * then checks the money, type, time and status shown on the last row.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalRecordActivityTest {

    @Test
    public void listsTheMembersWithdrawals() {
        Screens.signIn("token-lisi");
        WithdrawDepositTypeActivity type = Screens.start(WithdrawDepositTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawDepositTypeActivity.class));
        ((ViewGroup) type.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        // The title bar's third child is the control that opens the records screen.
        WithdrawalRecordActivity records = Screens.next(type, WithdrawalRecordActivity.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_data_list);
        Screens.waitFor("records", new Callable<Boolean>() {
            public Boolean call() {
                // Only a non-empty adapter is awaited, so the index of the last row is computed
                // after the data arrives.
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // the seed's withdrawal is the oldest, so the last row
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idle(0);
        // The view holder is looked up only after scrolling, since RecyclerView returns none for
        // positions that are not laid out.
        View row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertEquals("¥2.00", text(row, R.id.tv_money));
        assertEquals("支付宝", text(row, R.id.tv_pay_type));
        // The time is compared to the minute, in the form yyyy-MM-dd HH:mm.
        assertEquals("2019-05-10 12:00", text(row, R.id.tv_create_time));
        assertEquals("已到账", text(row, R.id.tv_status));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
