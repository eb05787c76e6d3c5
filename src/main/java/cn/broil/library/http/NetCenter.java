package cn.broil.library.http;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import cn.broil.library.BaseApplication;
import cn.broil.library.http.listener.VolleyListener;

/**
 * Sends the app's requests through one Volley queue.
 */
public class NetCenter {

    private static RequestQueue queue;

    static RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(BaseApplication.getInstance());
        }
        return queue;
    }

    /**
     * GET with the params appended to the url as they are, e.g. "…?token=t&" + "a=1&b=2".
     */
    public static void sendRequest(String url, Map<String, String> params, VolleyListener l) {
        StringBuilder sb = new StringBuilder(url);
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
        add(Request.Method.GET, sb.toString(), null, l);
    }

    public static void sendRequest(String url, VolleyListener l) {
        add(Request.Method.GET, url, null, l);
    }

    /**
     * GET with the params URL-encoded in UTF-8 as the query.
     */
    public static void sendRequestWithEncode(String url, Map<String, String> params, VolleyListener l) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        add(Request.Method.GET, builder.build().toString(), null, l);
    }

    /**
     * POST of the params as a form.
     */
    public static void sendVolleyRequest(String url, Map<String, String> params, VolleyListener l) {
        add(Request.Method.POST, url, params, l);
    }

    private static void add(int method, String url, final Map<String, String> params, VolleyListener l) {
        StringRequest request = new StringRequest(method, url, l, l) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Answers change with what the user did, so a cached one is never delivered.
        request.setShouldCache(false);
        getQueue().add(request);
    }
}
