/*
 * Sends form POST requests and routes the reply to a CallbackListener. executeRequest runs post
 * through TaskUtil.back and hands the outcome to TaskUtil.fore, where deliver reads the reply
 * envelope and picks onSuccess or onFailure. post builds the URL-encoded body, applies the
 * timeouts, and treats any status other than 200 as an error.
 */
package com.ralnozo.mplus.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.api.net.CallbackListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form to the server on a background thread and answers on the main thread: onSuccess
 * with the whole body when resultCode is "0"; otherwise onFailure with resultData when it is a
 * non-empty string, else resultDesc; a request that fails on the way answers "error:" and why.
 */
public class RequestUtils {

    /**
     * The timeout is in milliseconds and used for both connecting and reading, so each phase gives
     * up after 15 seconds.
     */
    private static final int TIMEOUT = 15000;

    public static void executeRequest(final String url, final Map<String, String> params,
                                      final CallbackListener listener) {
        TaskUtil.back(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    // Any exception from post becomes the failure text, including a non-200
                    // status; a 500 reply gives "error:HTTP 500".
                    body = post(url, params);
                } catch (Exception e) {
                    error = "error:" + e.getMessage();
                }
                // The results are copied into final locals so the inner runnable can read them.
                final String reply = body;
                final String failure = error;
                TaskUtil.fore(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the request still runs; only the reply is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (failure != null) {
                            listener.onFailure(failure);
                        } else {
                            deliver(reply, listener);
                        }
                    }
                });
            }
        });
    }

    static void deliver(String body, CallbackListener listener) {
        JSONObject reply;
        try {
            reply = JSON.parseObject(body);
        } catch (Exception e) {
            // A parse error becomes a failure instead of an exception thrown inside the task.
            listener.onFailure("error:" + e.getMessage());
            return;
        }
        // resultCode is compared as text, so a numeric 0 in the JSON also matches once getString
        // turns it into "0".
        if ("0".equals(reply.getString(Constants.RESULT_CODE))) {
            listener.onSuccess(body);
            return;
        }
        Object data = reply.get(Constants.RESULT_DATA);
        // Non-string resultData, such as an object or a list, or an empty string, falls back to
        // resultDesc.
        if (data instanceof String && ((String) data).length() > 0) {
            listener.onFailure((String) data);
        } else {
            listener.onFailure(reply.getString(Constants.RESULT_DESC));
        }
    }

    public static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with null values are left out entirely: entries a=1, b=null, c=x, in
                // that order, send "a=1&c=x".
                if (e.getValue() == null) {
                    continue;
                }
                // An ampersand goes only between pairs, so the body never starts with one.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            // Output must be enabled to write a request body; the body is written even when empty.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Only 200 counts as success; any other code, even another 2xx, becomes an error.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return buf.toString("UTF-8");
        } finally {
            // Runs whether the request succeeded or threw.
            conn.disconnect();
        }
    }
}
