/*
 * Drives the invite-code flow end to end under Robolectric. One member is signed in only to read
 * its numeric id off the person tab. A second member then opens the invite-code screen and submits
 * an empty code, an unknown code and the first member's id, and each result is checked through the
 * latest toast. The screen stays open after the two refusals and finishes after the valid code,
 * and the second member's balance on the already-open person tab rises by the reward.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    @Test
    public void refusesEmptyAndUnknownCodesAndPaysTheReward() {
        Screens.signIn("t-code-master");
        View master = personTab(Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        waitText(master, R.id.tv_nickname, "用户");
        // The nickname is the two-character prefix 用户 followed by the id, so substring(2) leaves
        // only the id, e.g. 用户42 gives 42.
        String masterId = ((TextView) master.findViewById(R.id.tv_nickname)).getText().toString().substring(2);

        Screens.signIn("t-code-pupil");
        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View person = personTab(main);
        // The balance starts at 10, so after the 200-coin reward the same view must read 210个.
        waitText(person, R.id.tv_my_coins, "10个");
        person.findViewById(R.id.rl_input_invite_code).performClick();
        InviteCodeActivity code = Screens.next(main, InviteCodeActivity.class);
        send(code, "", "请输入邀请码");
        send(code, "0", "邀请码不存在");
        assertFalse(code.isFinishing());
        send(code, masterId, "填写成功，获得200金币");
        assertTrue(code.isFinishing());
        waitText(person, R.id.tv_my_coins, "210个");
    }

    /**
     * Sets the code field, taps the submit view, then waits on the most recent toast equalling the
     * expected text. Only the latest toast is compared, so an identical toast left by an earlier
     * step would also satisfy it.
     */
    private static void send(InviteCodeActivity code, final String text, final String toast) {
        ((EditText) code.findViewById(R.id.edit_invite_code)).setText(text);
        code.findViewById(R.id.tv_open_red_picket).performClick();
        Screens.waitFor("toast " + toast, new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static View personTab(MainActivity main) {
        main.findViewById(R.id.btn_tab_person).performClick();
        Screens.idle(0);
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_person").getView();
    }

    /** Waits until the view's text starts with {@code text}. */
    private static void waitText(final View root, final int id, final String text) {
        Screens.waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) root.findViewById(id)).getText().toString().startsWith(text);
            }
        });
    }
}
