/*
 * Checks the person tab of a newly signed-in member: its counters and texts, that each row starts
 * the intended screen with its extras, and the outcomes of the share buttons. personTab taps the
 * tab and returns the fragment's view. tap clicks a row, calls Screens.idle(0), then consumes the
 * next started intent and asserts its class. Because each intent is consumed, every tap checks
 * only the launch it caused.
 */
package com.lanrelia.news.luekantoutiao.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;
import com.lanrelia.news.luekantoutiao.ui.ThemeWebViewActivity;
import com.lanrelia.news.luekantoutiao.ui.center.CollectHistoryListActivity;
import com.lanrelia.news.luekantoutiao.ui.center.ContactUsActivity;
import com.lanrelia.news.luekantoutiao.ui.center.FeedbackActivity;
import com.lanrelia.news.luekantoutiao.ui.center.InviteApprenticeActivity;
import com.lanrelia.news.luekantoutiao.ui.center.InviteCodeActivity;
import com.lanrelia.news.luekantoutiao.ui.center.MyIncomeActivity;
import com.lanrelia.news.luekantoutiao.ui.center.SettingActivity;
import com.lanrelia.news.luekantoutiao.ui.center.WithdrawDepositTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabPersonFragmentTest {

    @Test
    public void showsTheMemberAndEachRowOpensItsScreen() {
        Screens.signIn("t-person-rows");
        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final View person = personTab(main);
        Screens.waitFor("daily award in the balance", new Callable<Boolean>() {
            public Boolean call() {
                // A new member shows 10个, the daily award, and zero apprentices, follows, fans and
                // visitors.
                return text(person, R.id.tv_my_coins).equals("10个");
            }
        });
        assertEquals("0人", text(person, R.id.tv_my_apprentice));
        assertEquals("0", text(person, R.id.tv_attention_num));
        assertEquals("0", text(person, R.id.tv_fans_num));
        assertEquals("0", text(person, R.id.tv_visitor_num));
        assertEquals("收徒赚金币", text(person, R.id.tv_accept_apprentice_award));
        assertEquals("每收一个徒弟，奖励200金币", text(person, R.id.tv_accept_apprentice_subtitle));

        Intent qr = tap(main, person, R.id.tv_st_code, ThemeWebViewActivity.class);
        assertEquals("二维码", qr.getStringExtra("WEB_VIEW_TITLE"));
        // Removing the QR page's fixed URL prefix leaves the member id, which must match the
        // nickname after its 用户 prefix.
        String uid = qr.getStringExtra("WEB_VIEW_URL").replace("http://news.example/index.php/index/m/erweima/uid/", "");
        assertEquals("用户" + uid, text(person, R.id.tv_nickname));

        // Collect and history open the same list screen, told apart by the extra: 0 for collect, 1
        // for history.
        assertEquals("0", tap(main, person, R.id.tv_collect, CollectHistoryListActivity.class).getStringExtra("choose_collect_history"));
        assertEquals("1", tap(main, person, R.id.tv_history, CollectHistoryListActivity.class).getStringExtra("choose_collect_history"));
        // Settings and the apprentice screen both receive the member as the MEMBER_BEAN
        // serializable extra.
        assertNotNull(tap(main, person, R.id.rl_setting, SettingActivity.class).getSerializableExtra("MEMBER_BEAN"));
        assertNotNull(tap(main, person, R.id.rl_accept_apprentice, InviteApprenticeActivity.class).getSerializableExtra("MEMBER_BEAN"));
        // The user-article row is asserted to open SettingActivity as well.
        tap(main, person, R.id.ll_user_article, SettingActivity.class);
        tap(main, person, R.id.rl_cash_withdrawal, WithdrawDepositTypeActivity.class);
        tap(main, person, R.id.rl_input_invite_code, InviteCodeActivity.class);
        tap(main, person, R.id.rl_feedback, FeedbackActivity.class);
        tap(main, person, R.id.ll_my_coins, MyIncomeActivity.class);
        tap(main, person, R.id.rl_contact_us, ContactUsActivity.class);
    }

    @Test
    public void shareButtonsCheckTheClientAndReportTheOutcome() {
        Screens.signIn("t-person-share");
        View person = personTab(Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        // With no client package installed, the first share button asks for the client to be
        // installed, and the second reports failure with code 9.
        share(person, R.id.tv_st_wechat, "请安装微信客户端");
        share(person, R.id.tv_st_qq, "分享失败;code9");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package under this name in the shadow package manager is what lets the
        // moments share report completion.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        share(person, R.id.tv_st_wechat_moment, "分享完成");
        person.findViewById(R.id.tv_st_more).performClick();
        Screens.idle(0);
        // The more button shows a popup window, read back as the latest one Robolectric recorded.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static View personTab(MainActivity main) {
        main.findViewById(R.id.btn_tab_person).performClick();
        Screens.idle(0);
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_person").getView();
    }

    /** Taps a share button and lets the looper run, which also lets ButterKnife take the next tap. */
    private static void share(View person, int id, String toast) {
        person.findViewById(id).performClick();
        Screens.idle(0);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The screen's simple name labels the not-null assertion, so a missing launch names the screen
     * that was expected.
     */
    private static Intent tap(MainActivity main, View person, int id, Class<?> screen) {
        person.findViewById(id).performClick();
        Screens.idle(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
