/*
 * Checks FeedbackActivity's submit button. With the content field empty it shows a prompt toast
 * and stays open. With text entered it shows the thank-you toast and finishes.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.widget.EditText;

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
public class FeedbackActivityTest {

    @Test
    public void refusesEmptyFeedbackAndClosesOnceSent() {
        Screens.signIn("t-feedback");
        FeedbackActivity feedback = Screens.start(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        feedback.findViewById(R.id.tv_submit).performClick();
        Screens.idle(0);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edit_content)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.tv_submit).performClick();
        // The answer comes back asynchronously, so the toast is waited for before the activity is
        // expected to be finishing.
        Screens.waitFor("the answer", new Callable<Boolean>() {
            public Boolean call() {
                return "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(feedback.isFinishing());
    }
}
