/*
 * A shared helper that POSTs a form-encoded map. Each doPost starts its own thread, which builds
 * the body and sends it. It then reads the whole response as a string. The outcome is always
 * posted back to the main looper, as onSuccess with the body or onFail with the exception.
 */
package com.elvenor.advlib.__remote__.ui.incite;

import android.os.Handler;
import android.os.Looper;

import com.elvenor.advlib.__remote__.utils.LogMan;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

// 简单的 http 请求
public class HttpLite {

    private static final HttpLite INSTANCE = new HttpLite();

    public static HttpLite get() {
        return INSTANCE;
    }

    // 以表单（UTF-8）POST params；后台线程发送，回到主线程回调
    public void doPost(String url, Map<String, String> params, HttpCallback<String> callback) {
        new Thread(() -> {
            // Created on the worker thread but bound to the main looper, so both callbacks run on
            // the main thread.
            Handler main = new Handler(Looper.getMainLooper());
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Only values are URL-encoded, not keys; pair order follows map iteration,
                    // e.g. page=a and action="b c" give "page=a&action=b+c" in some order. A null
                    // value makes URLEncoder throw, which ends in onFail.
                    form.append(form.length() > 0 ? "&" : "").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true); // 即 POST
                conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
                // Any status outside 200–299 becomes an IOException: 500/100 is 5 and fails, while
                // 204/100 is 2 and passes.
                if (conn.getResponseCode() / 100 != 2) {
                    throw new IOException("http status " + conn.getResponseCode());
                }
                Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                // An empty response body gives "" because hasNext is false.
                String body = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
                main.post(() -> callback.onSuccess(body));
            } catch (Exception e) {
                main.post(() -> callback.onFail(e));
            }
        }).start();
    }

    /**
     * Subclasses must implement onSuccess; onFail defaults to logging.
     */
    public abstract static class HttpCallback<T> {

        public abstract void onSuccess(T result);

        public void onFail(Exception ex) {
            LogMan.wqculog("请求失败：" + ex);
        }
    }
}
