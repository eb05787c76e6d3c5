/*
 * Checks the withdraw-method chooser. Pressing confirm with nothing picked shows the choose-first
 * toast and starts no activity. Each of the three rows, once picked and confirmed, starts the
 * withdraw form with its own type extra.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDepositTypeActivityTest {

    @Test
    public void needsAChoiceAndOpensTheWithdrawScreenWithIt() {
        Screens.signIn("t-withdraw-type");
        WithdrawDepositTypeActivity type = Screens.start(WithdrawDepositTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawDepositTypeActivity.class));
        type.findViewById(R.id.tv_affirm_type).performClick();
        Screens.idle(0);
        assertEquals("请先选择提现方式", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also removes the intent it returns. So null here means nothing
        // was launched, and each loop pass reads only its own intent.
        assertNull(shadowOf(type).getNextStartedActivity());

        // rows and types are parallel arrays: the row at index i must yield the string at index i,
        // e.g. rl_alipay gives alipay.
        int[] rows = {R.id.rl_wechat, R.id.rl_alipay, R.id.rl_bank_card};
        String[] types = {"weixin", "alipay", "bank"};
        for (int i = 0; i < rows.length; i++) {
            type.findViewById(rows[i]).performClick();
            type.findViewById(R.id.tv_affirm_type).performClick();
            Intent intent = shadowOf(type).getNextStartedActivity();
            assertEquals(WithdrawDepositActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("withdraw_deposit_type"));
        }
    }
}
