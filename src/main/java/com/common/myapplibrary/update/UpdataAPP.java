/*
 * Checks for a newer app version. On a new thread it sends a GET to the check URL after passing it
 * through ServerSetting.reach, reads the whole body as UTF-8 and parses it as JSON. It compares
 * versionCode with the installed version code. Only when the remote value is higher does it post a
 * dialog to the UI thread, whose confirm button hands the url to an ACTION_VIEW intent. Network,
 * JSON and package lookup errors are all caught and logged, and no dialog appears.
 */
package com.common.myapplibrary.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ServerSetting;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 版本更新：后台 GET 检查地址，应答 {"data":{"versionCode":2,"versionName":"1.1","content":"更新说明","url":"安装包地址"}}
 * （没有 data 时读顶层）；versionCode 大于本机版本时弹窗，确认后用浏览器打开安装包地址。
 */
public class UpdataAPP {

    public static void updataApp(final Activity activity, final String checkUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.reach(checkUrl)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    String body;
                    try (InputStream in = conn.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                        // The "\\A" delimiter makes next() return the whole stream as one token.
                        // An empty body becomes "", which the JSON parser rejects, so it ends in
                        // the log.
                        body = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                    } finally {
                        // The connection is released even when reading throws.
                        conn.disconnect();
                    }
                    JSONObject json = new JSONObject(body);
                    final JSONObject info = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
                    int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    // A missing versionCode counts as 0 here.
                    if (info.optInt("versionCode") > current) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(activity, info);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.e("UpdataAPP", "check update failed: " + e);
                }
            }
        }).start();
    }

    private static void showDialog(final Activity activity, JSONObject info) {
        // The activity may have closed while the check ran, and a dialog cannot be shown on a
        // finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        final String apkUrl = info.optString("url");
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.optString("versionName"))
                .setMessage(info.optString("content"))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
