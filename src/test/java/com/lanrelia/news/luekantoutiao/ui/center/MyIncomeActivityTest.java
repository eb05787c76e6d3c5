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
    public void listsTheCoinRecords() {
        Screens.signIn("t-income");
        final MainActivity main = Screens.start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_tab_person).performClick();
        Screens.idle(0);
        Screens.waitFor("daily award in the balance", new Callable<Boolean>() {
            public Boolean call() {
                return "10个".equals(((TextView) main.findViewById(R.id.tv_my_coins)).getText().toString());
            }
        });
        main.findViewById(R.id.ll_my_coins).performClick();
        MyIncomeActivity income = Screens.next(main, MyIncomeActivity.class);
        final RecyclerView list = (RecyclerView) income.findViewById(R.id.rv_data_list);
        Screens.waitFor("records", new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("每日登录", ((TextView) row.findViewById(R.id.tv_award_title)).getText().toString());
        assertEquals("10金币", ((TextView) row.findViewById(R.id.tv_award_jinbi)).getText().toString());
    }
}
