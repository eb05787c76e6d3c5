/*
 * Bridges one Volley string request to a VolleyJsonCallBack. A successful body is parsed by Gson
 * into clazz and delivered. Malformed JSON, an empty body and Volley errors all arrive at onError.
 */
package cn.broil.library.http.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Volley's listeners for one request: the answer is parsed with Gson into clazz.
 */
public class VolleyListener implements Response.Listener<String>, Response.ErrorListener {

    private static final Gson GSON = new Gson();

    private final Class<?> clazz;
    private final VolleyJsonCallBack callBack;

    public VolleyListener(Class<?> clazz, VolleyJsonCallBack callBack) {
        this.clazz = clazz;
        this.callBack = callBack;
    }

    @Override
    public void onResponse(String response) {
        Object object;
        try {
            object = GSON.fromJson(response, clazz);
        } catch (JsonSyntaxException e) {
            callBack.onError(-1, "数据解析失败");
            return;
        }
        // Gson returns null for an empty body, so that case is reported the same way as a syntax
        // error.
        if (object == null) {
            callBack.onError(-1, "数据解析失败");
            return;
        }
        callBack.onResponse(object);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The HTTP status when the server answered, else -1: for example 404 for a missing page,
        // and -1 for a timeout with no response.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        callBack.onError(code, error.getMessage());
    }

    public interface VolleyJsonCallBack {
        void onResponse(Object object);

        void onError(int errorCode, String errorMsg);
    }
}
