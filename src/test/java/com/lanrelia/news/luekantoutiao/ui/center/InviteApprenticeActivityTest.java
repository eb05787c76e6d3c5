/*
 * Runs the invite flow across two accounts. The master signs in and reads its own code from the
 * person tab; the pupil then signs in and enters that code. The master signs in again and must see
 * one apprentice, the extra coins, its code on the invite screen, three lists and two rule pages.
 * The token is switched with Screens.signIn between steps while the first MainActivity stays open,
 * so the code screen is started from it after the pupil signs in.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;
import com.lanrelia.news.luekantoutiao.ui.ThemeWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InviteApprenticeActivityTest {

    @Test
    public void showsMyCodeTheThreeTabsAndTheRules() {
        Screens.signIn("t-invite-master");
        MainActivity first = start();
        View person = personTab(first);
        waitText(person, R.id.tv_nickname, "用户");
        // The nickname starts with a two-character prefix followed by the member's id, and that id
        // is used as the invite code.
        String id = text(person, R.id.tv_nickname).substring(2);
        // a new member takes the master's code
        Screens.signIn("t-invite-pupil");
        // The code screen is opened from the first activity's person tab, after the pupil's
        // sign-in.
        person.findViewById(R.id.rl_input_invite_code).performClick();
        final InviteCodeActivity code = Screens.next(first, InviteCodeActivity.class);
        ((EditText) code.findViewById(R.id.edit_invite_code)).setText(id);
        code.findViewById(R.id.tv_open_red_picket).performClick();
        // The code screen finishing is taken as the sign that the code was accepted.
        Screens.waitFor("the code taken", new Callable<Boolean>() {
            public Boolean call() {
                return code.isFinishing();
            }
        });

        // A fresh MainActivity under the master's token loads the person tab's figures again.
        Screens.signIn("t-invite-master");
        MainActivity main = start();
        person = personTab(main);
        waitText(person, R.id.tv_my_apprentice, "1人");
        // the daily award and the reward for the apprentice
        assertEquals("210个", text(person, R.id.tv_my_coins));
        person.findViewById(R.id.rl_accept_apprentice).performClick();
        InviteApprenticeActivity invite = Screens.next(main, InviteApprenticeActivity.class);
        // The invite screen's code is read through the decor view with the shared text helper, and
        // it must equal the id taken from the nickname.
        assertEquals(id, text(invite.getWindow().getDecorView(), R.id.tv_my_invite_code));
        RecyclerView list = (RecyclerView) invite.findViewById(R.id.rv_data_list);
        // ranking by coins earned: the seed's 李四 leads
        assertEquals("李四", text(row(list, -1), R.id.tv_nickname));
        // Each tab reloads the same RecyclerView, so row() waits for that tab's exact row count:
        // one apprentice, then two award entries, the first of which is the apprentice reward.
        invite.findViewById(R.id.tv_my_apprentice).performClick();
        assertEquals("200金币", text(row(list, 1), R.id.tv_jinbi));
        invite.findViewById(R.id.tv_award_detail).performClick();
        View award = row(list, 2);
        assertEquals("收徒奖励", text(award, R.id.tv_award_title));
        assertEquals("200金币", text(award, R.id.tv_award_jinbi));

        invite.findViewById(R.id.tv_how_to_apprentice).performClick();
        // Each rule link opens ThemeWebViewActivity with its page URL and title in the
        // WEB_VIEW_URL and WEB_VIEW_TITLE extras.
        rules(Screens.next(invite, ThemeWebViewActivity.class), "http://news.example/index.php/api/page/view/id/3/", "如何收徒");
        invite.findViewById(R.id.tv_reward_rules).performClick();
        rules(Screens.next(invite, ThemeWebViewActivity.class), "http://news.example/index.php/api/page/view/id/5/", "奖励规则");
    }

    private static void rules(ThemeWebViewActivity web, String url, String title) {
        assertEquals(url, web.getIntent().getStringExtra("WEB_VIEW_URL"));
        assertEquals(title, web.getIntent().getStringExtra("WEB_VIEW_TITLE"));
    }

    /** The first row once the list holds {@code count} rows (any number when negative). */
    private static View row(final RecyclerView list, final int count) {
        Screens.waitFor("rows", new Callable<Boolean>() {
            public Boolean call() {
                int n = list.getAdapter().getItemCount();
                return count < 0 ? n > 0 : n == count;
            }
        });
        // After the wait, row 0 must be laid out, or findViewHolderForAdapterPosition returns null
        // and this line throws.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static MainActivity start() {
        return Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static View personTab(MainActivity main) {
        main.findViewById(R.id.btn_tab_person).performClick();
        Screens.idle(0);
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_person").getView();
    }

    /**
     * Matches only the start of the text, so the nickname wait passes as soon as the prefix shows,
     * whatever id follows it.
     */
    private static void waitText(final View root, final int id, final String text) {
        Screens.waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return text(root, id).startsWith(text);
            }
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
