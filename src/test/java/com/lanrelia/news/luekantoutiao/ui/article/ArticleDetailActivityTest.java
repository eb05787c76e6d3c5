/*
 * Tests ArticleDetailActivity as reached from the home list. The tests cover the article's header,
 * tags, vote counts, web content and settings, and comments; then voting, collecting and
 * following; then writing a comment, a reply and a comment like. open() signs in, starts
 * MainActivity, loads page 2 of the list for positions of 10 or more, taps the row and stores the
 * detail activity in a field. The text, row and click helpers read that field, so every test calls
 * open() first.
 */
package com.lanrelia.news.luekantoutiao.ui.article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    private ArticleDetailActivity detail;

    @Test
    public void showsTheArticleItsTagsCountsContentAndComments() {
        // Position 15 lies past the first ten rows, so open() scrolls to the end of the list to
        // bring in page 2.
        open("t-detail-show", 15); // article 1, last of the home list's page 2
        assertEquals("城市夜市重新开张，市民排队品尝老味道", text(R.id.tv_article_title));
        assertEquals("张三说新闻", text(R.id.tv_source_name));
        ViewGroup tags = detail.findViewById(R.id.flow_tag);
        assertEquals(3, tags.getChildCount());
        // Child 2 of the flow layout is the third of the three expected tags.
        assertEquals("民生", ((TextView) tags.getChildAt(2)).getText().toString());
        // the seed's two likes and no dislike
        assertEquals("2", text(R.id.tv_zan));
        assertEquals("0", text(R.id.tv_unlike));
        WebView content = detail.findViewById(R.id.webv_article_content);
        // The article body goes through loadDataWithBaseURL rather than a URL load, so the check
        // reads the data Robolectric recorded for that call.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("摊位数量翻了一番"));
        // content from the network reads no files and loads no http parts into an https page
        assertFalse(content.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, content.getSettings().getMixedContentMode());
        ListView comments = detail.findViewById(R.id.lv_comment_content);
        // Comments arrive after the detail, so their count is waited for. The count label must
        // match the list length, and the last row holds the oldest comment, which means the list
        // shows the newest first.
        Screens.waitFor("comments", () -> comments.getCount() > 1);
        assertEquals(String.valueOf(comments.getCount()), text(R.id.tv_comment_num));
        int oldest = comments.getCount() - 1;
        assertEquals("李四", row(oldest, R.id.tv_comment_name));
        assertEquals("终于开了，周末去逛逛！", row(oldest, R.id.tv_comment_content));
    }

    @Test
    public void likeOnceCollectAndFollow() {
        open("t-detail-vote", 2); // article 11
        // The counts are read first because the test does not fix article 11's seed values. The
        // like must raise its count by exactly one, and the later dislike must leave its own count
        // unchanged.
        int zan = Integer.parseInt(text(R.id.tv_zan));
        String cai = text(R.id.tv_unlike);
        detail.findViewById(R.id.ll_zan).performClick();
        Screens.waitFor("like counted", () -> text(R.id.tv_zan).equals(zan + 1 + ""));
        detail.findViewById(R.id.ll_unlike).performClick();
        // Each user gets one vote, so the dislike after a like is refused with a toast.
        Screens.waitFor("second vote refused", () -> ShadowToast.showedToast("您已经表过态了"));
        assertEquals(cai, text(R.id.tv_unlike));
        detail.findViewById(R.id.ll_bottom_collect).performClick();
        // The collect icon is checked through the resource id that Robolectric records for the
        // background drawable, because drawables cannot be compared directly.
        Screens.waitFor("collected", () -> shadowOf(detail.findViewById(R.id.tv_collect).getBackground())
                .getCreatedFromResId() == R.mipmap.article_detail_bottom_collect_selected_icon);
        assertTrue(ShadowToast.showedToast("收藏成功"));
        detail.findViewById(R.id.tv_attention).performClick();
        Screens.waitFor("followed", () -> text(R.id.tv_attention).equals("已关注"));
        assertTrue(ShadowToast.showedToast("关注成功"));
    }

    @Test
    public void commentReplyAndCommentLike() {
        open("t-detail-comment", 2);
        // Sending with an empty input shows the prompt toast and sends nothing.
        detail.findViewById(R.id.tv_to_send_comment).performClick();
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ll_hint_input_comment).performClick();
        send("菜价降了，买菜的人多了");
        Screens.waitFor("comment listed", () -> "菜价降了，买菜的人多了".equals(row(0, R.id.tv_comment_content)));
        // The new comment appears at row 0. Its author name is kept so the reply hint can be
        // checked against it.
        String me = row(0, R.id.tv_comment_name);
        assertTrue(me.startsWith("用户"));
        // Tapping reply on that row sets the input hint to the reply prefix, two spaces, the name
        // and a colon.
        click(0, R.id.tv_comment_huifu);
        EditText input = detail.findViewById(R.id.edit_comment_content);
        assertEquals("回复  " + me + ":", input.getHint().toString());
        send("补充一句：周末更便宜");
        Screens.waitFor("reply listed", () -> "补充一句：周末更便宜".equals(row(0, R.id.tv_comment_content)));
        // A sent reply clears the input field.
        assertEquals("", input.getText().toString());
        // With the reply now at row 0, the first comment sits at row 1, and its like label must
        // read one like.
        click(1, R.id.tv_comment_zan);
        Screens.waitFor("comment like counted", () -> "赞 1".equals(row(1, R.id.tv_comment_zan)));
    }

    /** Opens the home list's row as a tap does and waits for the article's detail. */
    private void open(String token, int position) {
        Screens.signIn(token);
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        RecyclerView rows = main.findViewById(R.id.rcv_article_list);
        Screens.waitFor("home list", () -> rows.getAdapter().getItemCount() == 10);
        // Positions 10 and above are past the first page. Scrolling to row 9 should bring in page
        // 2, so the wait asks for more than position rows.
        if (position >= 10) {
            rows.scrollToPosition(9);
            Screens.waitFor("page 2", () -> rows.getAdapter().getItemCount() > position);
        }
        rows.scrollToPosition(position);
        Screens.idle(0);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        detail = Screens.next(main, ArticleDetailActivity.class);
        // The title fills in once the detail loads; an empty title means the activity is not ready
        // yet.
        Screens.waitFor("detail", () -> text(R.id.tv_article_title).length() > 0);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view from the list's adapter with no recycled view, so a row can be read
     * even when the ListView has not laid it out.
     */
    private View commentRow(int position) {
        ListView comments = detail.findViewById(R.id.lv_comment_content);
        return comments.getAdapter().getView(position, null, comments);
    }

    /**
     * Returns null when the list has too few rows. This keeps wait conditions that compare row
     * text from throwing while comments are still loading.
     */
    private String row(int position, int id) {
        ListView comments = detail.findViewById(R.id.lv_comment_content);
        if (comments.getCount() <= position) {
            return null;
        }
        return ((TextView) commentRow(position).findViewById(id)).getText().toString();
    }

    private void click(int position, int id) {
        commentRow(position).findViewById(id).performClick();
    }

    /**
     * Fills the comment input and taps send. The comment test taps the hint bar before its first
     * send.
     */
    private void send(String comment) {
        ((EditText) detail.findViewById(R.id.edit_comment_content)).setText(comment);
        detail.findViewById(R.id.tv_to_send_comment).performClick();
    }
}
