/*
 * Robolectric tests that send NetCenter requests to the news server and check what VolleyListener
 * hands its callback. Each request gets a fresh listener from listener(), which clears the shared
 * answers list. The callback appends either the parsed object or the error code followed by the
 * message. answer() waits until the list is non-empty and returns its first entry, so requests are
 * sent and awaited one at a time.
 */
package cn.broil.library.http;

import com.lanrelia.news.luekantoutiao.Screens;
import com.lanrelia.news.luekantoutiao.entity.ArticleListsLimitReturn;
import com.lanrelia.news.luekantoutiao.entity.CheckUpdateReturn;
import com.lanrelia.news.luekantoutiao.entity.article.ArticleCommentListReturn;
import com.lanrelia.news.luekantoutiao.entity.login.RetReturn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.broil.library.http.listener.VolleyListener;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetCenterTest {

    private static final String API = "http://news.example/index.php/api/";
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void eachFormReachesTheServerWithItsParams() {
        Map<String, String> p = new HashMap<>();
        p.put("token", "t-netcenter");
        p.put("aid", "14");
        p.put("pingId", "");
        // Spaces and Chinese punctuation check that the text survives encoding.
        p.put("content", "好 文章， 赞");
        // The comment is posted through sendRequestWithEncode, and the server's ret must read
        // "评论成功".
        NetCenter.sendRequestWithEncode(API + "member/ping/", p, listener(RetReturn.class));
        assertEquals("评论成功", ((RetReturn) answer()).getRet());
        // The same token and aid, now without content, ask for the article's comments. The first
        // one must be the text just posted, unchanged.
        p.remove("content");
        NetCenter.sendVolleyRequest(API + "article/pingList/", p, listener(ArticleCommentListReturn.class));
        assertEquals("好 文章， 赞", ((ArticleCommentListReturn) answer()).getData().get(0).getContent());

        Map<String, String> q = new HashMap<>();
        q.put("typeid", "2");
        q.put("page", "2");
        // The parameters come as a map, with the URL ending in "?". Typeid 2, page 2 must give six
        // articles.
        NetCenter.sendRequest(API + "article/lists/?", q, listener(ArticleListsLimitReturn.class));
        assertEquals(6, ((ArticleListsLimitReturn) answer()).getData().size());
        // This query is written straight into the URL with no map. Channel 3, page 2 must give one
        // article.
        NetCenter.sendRequest(API + "article/lists/?mychannel=3&page=2", listener(ArticleListsLimitReturn.class));
        assertEquals(1, ((ArticleListsLimitReturn) answer()).getData().size());
    }

    @Test
    public void httpErrorsAndUnparsableAnswersGoToOnError() {
        NetCenter.sendRequest(API + "nothing/", listener(RetReturn.class));
        // An HTTP 404 reaches onError with the status as errorCode.
        assertEquals(404, answer());
        // data is a list here, CheckUpdateReturn wants an object
        NetCenter.sendRequest(API + "article/lists/?typeid=3", listener(CheckUpdateReturn.class));
        answer();
        // answer() only waits here. Comparing the whole list checks the code -1 and the message,
        // and shows that nothing else was added.
        assertEquals(Arrays.asList(-1, "数据解析失败"), answers);
        // An image's bytes are not JSON, and they fail the same way as the type mismatch above.
        NetCenter.sendRequest("http://news.example/img/a.png", listener(RetReturn.class));
        answer();
        assertEquals(Arrays.asList(-1, "数据解析失败"), answers);
    }

    private VolleyListener listener(Class<?> clazz) {
        // Clearing here means answers holds only the result of the request this listener is given
        // to.
        answers.clear();
        return new VolleyListener(clazz, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                answers.add(object);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answers.add(errorCode);
                answers.add(errorMsg);
            }
        });
    }

    private Object answer() {
        // Screens.waitFor idles the main looper, where the answer is delivered, until an entry
        // appears or its time limit passes.
        Screens.waitFor("the answer", () -> !answers.isEmpty());
        return answers.get(0);
    }
}
