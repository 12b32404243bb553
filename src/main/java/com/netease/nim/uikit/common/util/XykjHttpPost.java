/*
 * Sends one HTTP request on its own thread and hands the result to a callback on the given
 * activity's UI thread. request() starts the thread, and run() builds the URL, appending the form
 * as a query for GET. It then sets the header set, writes the form as the body for POST, reads the
 * whole reply and posts either success or error. All connection, stream and response state lives
 * in instance fields, so each instance serves one request.
 */
package com.netease.nim.uikit.common.util;

import android.app.Activity;

import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * As a Thread subclass, an instance can be started only once, so a second request() throws
 * IllegalThreadStateException from Thread.start.
 */
public class XykjHttpPost extends Thread {

    private String url = "";
    private XykjHttpCall xykjHttpCall = null;
    private Map<String, String> form;
    private HttpURLConnection connection = null;
    private PrintWriter pw = null;
    private BufferedReader bufferedReader = null;
    private String line = null;
    private StringBuilder response_cache = new StringBuilder();
    private String response = null;
    private String parameter = null;
    private Activity mactivity;
    /**
     * The method is compared case-sensitively with "GET" and "POST". Any other value gets no query
     * and no body, and an invalid method makes setRequestMethod throw, which ends in the error
     * callback.
     */
    private String type = "GET";

    /**
     * The activity must be non-null, because run() reads preferences from it and posts every
     * callback through it, including on failure.
     */
    public XykjHttpPost(XykjHttpCall xykjHttpCall, String url, Map<String, String> form, Activity activity, String type) {
        this.url = url;
        this.form = form;
        this.xykjHttpCall = xykjHttpCall;
        this.mactivity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        // With a null or empty url the try body does nothing, so no callback fires at all.
        try {
            // 如果上方传入的URL为空
            if (url == null || url.equals("")) {
            } else {
                // 如果是GET请求，请求的URL直接附加参数在后面（？之后部分）,否则直接请求URL
                connection = (HttpURLConnection) ("GET".equals(type) ? (new URL(url.trim() + (form == null ? "" : formDataConnect(form, type)))) : new URL(url.trim())).openConnection();
                //如果是POST请求，开始输出流
                if ("POST".equals(type)) {
                    // Output must be enabled before getOutputStream is called below to write the
                    // POST body.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                }
                connection.setRequestMethod(type);
                // Connecting and reading are each limited to 15 000 ms.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                //header请求参数，token，时间戳等
                String token = mactivity.getSharedPreferences("appinfo", 0).getString("token", "");
                connection.setRequestProperty("token", token);
                connection.setRequestProperty("apiSecret", "1");
                connection.setRequestProperty("api-version", "1");
                // The current millis plus "ccys" is hashed with MD5 twice, giving a 32-character
                // lowercase hex value; for example, "1000ccys" is hashed and that hex is hashed
                // again.
                String timestamp = MD5Utils.MD5(MD5Utils.MD5(System.currentTimeMillis() + "ccys"));
                connection.setRequestProperty("timestamp", timestamp);
                // Every request property must be set before this call, because HttpURLConnection
                // throws IllegalStateException for properties set after connecting.
                connection.connect();
                //发送POST参数
                if (form != null && !(form.isEmpty()) && "POST".equals(type)) {
                    // A POST with a null or empty form sends no body.
                    pw = new PrintWriter(connection.getOutputStream());
                    parameter = formDataConnect(form, type);
                    pw.print(parameter);
                    pw.flush();
                }
                // For status codes of 400 and above, getInputStream throws, so those replies reach
                // the error callback rather than success.
                bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line breaks, so a multi-line body is joined with no
                    // separator.
                    response_cache.append(line);
                }
                // A reply made only of whitespace trims to empty and is reported as an error.
                response = response_cache.toString().trim();
                mactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null || response.equals("")) {
                            xykjHttpCall.error("Response为空");
                        } else {
                            xykjHttpCall.success(response);
                        }
                    }
                });
            }
        } catch (final Exception e) {
            LogUtil.v("TAG---", e.getMessage());
            // 如果发生异常，在UI线程抛出错误信息
            mactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    xykjHttpCall.error("XYKJHTTPPOST : 网络请求/解析异常");
                }
            });
            e.printStackTrace();
        } finally {
            try {
                if (pw != null) {
                    pw.close();
                }
                if (bufferedReader != null) {
                    // If closing the reader throws, a second error callback follows the one
                    // already posted.
                    bufferedReader.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (final Exception ex) {
                mactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        xykjHttpCall.error("XYKJHTTPPOST : 关闭连接/流异常");

                    }
                });
                ex.printStackTrace();
            }
        }
    }

    // 对Map进行编码
    public String formDataConnect(Map<String, String> params, String type) {

        // Joins key=value pairs with "&" in keySet order. For GET the result starts with "?",
        // which is why the check is length > 1. For example, {a="1", b="x y"} gives "?a=1&b=x+y",
        // and an empty map gives just "?".
        StringBuilder formData = new StringBuilder();
        if ("GET".equals(type)) {
            formData.append("?");
            for (String key : params.keySet()) {
                if (formData.length() > 1)
                    formData.append("&");
                formData.append(encode(key)).append("=").append(encode(params.get(key)));
            }
        } else {
            for (String key : params.keySet()) {
                if (formData.length() != 0)
                    formData.append("&");
                formData.append(encode(key)).append("=").append(encode(params.get(key)));
            }
        }
        return formData.toString();
    }

    private static String encode(String s) {
        try {
            // String.valueOf turns a null key or value into the text "null", which is then encoded
            // and sent as that word.
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // 开始请求
    public void request() {
        this.start();
    }

    public interface XykjHttpCall {
        // 请求完成后回调的方法
        void success(String text);

        void error(String text);
    }
}
