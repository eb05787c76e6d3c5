/*
 * Exercises the withdraw form reached from the method-choice screen. The tests cover a full
 * withdrawal and its effect on balance and records, the live coin-to-money preview and its limits,
 * and the toast raised for each missing or malformed field. Every form a test touches starts
 * loaded, because openType waits for a numeric balance and open waits for the rate text. Balance
 * and records persist between openType calls within a test, which is how the first test sees its
 * own withdrawal on a fresh screen.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDepositActivityTest {

    @Test
    public void withdrawEndsOnSuccessScreenAndChangesBalanceAndRecords() {
        WithdrawDepositTypeActivity type = openType();
        WithdrawDepositActivity w = open(type, R.id.rl_alipay);
        // The balance is captured before submitting so the later check can expect exactly 100
        // coins less.
        int balance = Integer.parseInt(text(w, R.id.tv_my_coins));
        fill(w, R.id.edit_coins_num, "100");
        fill(w, R.id.edit_account, "lisi@news.example");
        fill(w, R.id.edit_real_user_name, "李四");
        fill(w, R.id.edit_phone_number, "13800138000");
        w.findViewById(R.id.tv_affirm).performClick();
        waitToast("提现申请已提交，请等待审核");
        // A successful submit finishes both the form and the method-choice screen behind it. The
        // next screen started from the form is the success page, showing 100 coins as ¥1.00.
        assertTrue(w.isFinishing());
        assertTrue(type.isFinishing());
        assertEquals("¥1.00", text(Screens.next(w, WithdrawDepositSuccessActivity.class), R.id.tv_money));

        final WithdrawDepositTypeActivity again = openType();
        assertEquals(String.valueOf(balance - 100), text(again, R.id.tv_my_coins));
        ((ViewGroup) again.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        // The title bar's third child is the control that opens the withdrawal records.
        final WithdrawalRecordActivity records = Screens.next(again, WithdrawalRecordActivity.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_data_list);
        Screens.waitFor("records", new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // The newest withdrawal is expected as the first child, showing the amount just submitted
        // with the pending 审核中 status.
        View first = list.getChildAt(0);
        assertEquals("¥1.00", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("支付宝", ((TextView) first.findViewById(R.id.tv_pay_type)).getText().toString());
        assertEquals("审核中", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void previewRoundsDownToCentsAndAllowsTheWholeBalanceOnly() {
        WithdrawDepositActivity w = open(openType(), R.id.rl_wechat);
        // The rate text reads 100 coins per yuan, so the preview divides by 100: 1 coin gives 0.01
        // and 255 coins give 2.55.
        assertEquals("100金币兑换1元", text(w, R.id.tv_explain));
        String balance = text(w, R.id.tv_my_coins);
        fill(w, R.id.edit_coins_num, "1");
        assertEquals("0.01", text(w, R.id.tv_convert_money));
        fill(w, R.id.edit_coins_num, "255");
        assertEquals("2.55", text(w, R.id.tv_convert_money));
        // Entering exactly the balance is allowed: the preview stays visible, confirm stays
        // enabled and no toast has appeared.
        fill(w, R.id.edit_coins_num, balance);
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_convert_money).getVisibility());
        assertTrue(w.findViewById(R.id.tv_affirm).isEnabled());
        assertEquals(0, ShadowToast.shownToastCount());

        // One coin over the balance raises the over-limit toast, hides the preview and disables
        // confirm.
        fill(w, R.id.edit_coins_num, String.valueOf(Integer.parseInt(balance) + 1));
        assertEquals("提现金币已超出您的总金币", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, w.findViewById(R.id.ll_convert_money).getVisibility());
        assertFalse(w.findViewById(R.id.tv_affirm).isEnabled());
        // more digits than an int holds
        fill(w, R.id.edit_coins_num, "12345678901");
        // 12345678901 is above Integer.MAX_VALUE (2147483647), and the preview must hide rather
        // than show a value.
        assertEquals(View.GONE, w.findViewById(R.id.ll_convert_money).getVisibility());
    }

    @Test
    public void eachMissingFieldAndABadPhoneToast() {
        // Fields are filled one at a time and confirm is pressed after each. Each toast therefore
        // names the first field still missing, in the order the form checks them.
        WithdrawDepositActivity bank = open(openType(), R.id.rl_bank_card);
        fill(bank, R.id.edit_coins_num, "1");
        confirm(bank, "请输入银行卡号");
        fill(bank, R.id.edit_bank_card_num, "6222020200112233");
        EditText card = (EditText) bank.findViewById(R.id.edit_bank_card_num);
        // The sixteen digits are shown in groups of four, separated by spaces.
        assertEquals("6222 0202 0011 2233", card.getText().toString());
        // backspace right after a space steps over it, the next one takes the digit before
        card.setSelection(5);
        // Deleting the space at index 4 leaves the text unchanged and moves the cursor back to 4.
        card.getText().delete(4, 5);
        assertEquals("6222 0202 0011 2233", card.getText().toString());
        assertEquals(4, card.getSelectionEnd());
        // Deleting index 3 removes a digit, leaving the 15 digits 622020200112233, which regroup
        // as 6220 2020 0112 233 with the cursor at 3.
        card.getText().delete(3, 4);
        assertEquals("6220 2020 0112 233", card.getText().toString());
        assertEquals(3, card.getSelectionEnd());
        confirm(bank, "请输入开户行");
        fill(bank, R.id.edit_bank_deposit, "工商银行");
        confirm(bank, "请输入户名");
        fill(bank, R.id.edit_user_name, "李四");
        confirm(bank, "请输入手机号");
        fill(bank, R.id.edit_phone_number, "12800138000");
        // This 11-digit number starting with 12 draws the format toast rather than the
        // missing-field toast.
        confirm(bank, "请输入正确的手机号");

        WithdrawDepositActivity alipay = open(openType(), R.id.rl_alipay);
        fill(alipay, R.id.edit_coins_num, "1");
        confirm(alipay, "请输入支付宝账号/手机号码");
        fill(alipay, R.id.edit_account, "lisi@news.example");
        confirm(alipay, "请输入真实姓名");

        WithdrawDepositActivity weixin = open(openType(), R.id.rl_wechat);
        fill(weixin, R.id.edit_coins_num, "1");
        // The weixin form, like the alipay form, asks for its account next after the amount.
        confirm(weixin, "请输入微信账号/手机号码");
    }

    /**
     * Signs in token-lisi anew on each call. It returns a fresh method-choice screen once that
     * screen's balance field holds only digits.
     */
    private static WithdrawDepositTypeActivity openType() {
        Screens.signIn("token-lisi");
        final WithdrawDepositTypeActivity type = Screens.start(WithdrawDepositTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawDepositTypeActivity.class));
        Screens.waitFor("balance", new Callable<Boolean>() {
            public Boolean call() {
                return text(type, R.id.tv_my_coins).matches("[0-9]+");
            }
        });
        return type;
    }

    /**
     * choice is the row id of a method; tapping it and then the affirm view opens the form. The
     * form is returned once its explanation ends with 金币兑换1元, so the rate is known.
     */
    private static WithdrawDepositActivity open(WithdrawDepositTypeActivity type, int choice) {
        type.findViewById(choice).performClick();
        type.findViewById(R.id.tv_affirm_type).performClick();
        final WithdrawDepositActivity w = Screens.next(type, WithdrawDepositActivity.class);
        Screens.waitFor("rate", new Callable<Boolean>() {
            public Boolean call() {
                return text(w, R.id.tv_explain).endsWith("金币兑换1元");
            }
        });
        return w;
    }

    /**
     * Unlike waitToast, this reads the latest toast right after the click, which suits validation
     * toasts raised during the click itself.
     */
    private static void confirm(WithdrawDepositActivity w, String toast) {
        w.findViewById(R.id.tv_affirm).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void waitToast(final String toast) {
        Screens.waitFor(toast, new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void fill(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
