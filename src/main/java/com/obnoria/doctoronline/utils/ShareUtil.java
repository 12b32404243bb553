/*
 * Wraps ShareSDK to share a page or text to QQ, QZone, WeChat chat and WeChat Moments, and to run
 * a third-party login that yields only a platform user id. Each share fills a fresh
 * Platform.ShareParams, cuts the body text to 30 characters, attaches a PlatformActionListener and
 * calls share(). The QQ and QZone paths skip empty fields, while the WeChat paths always set the
 * title and URL. Login clears the saved account, asks the platform for user info and reports the
 * id through ILoginResult.
 */
package com.obnoria.doctoronline.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.myapplibrary.utils.ToastUtils;

import java.util.HashMap;

/**
 * All members are static; nothing is kept between calls.
 */
public class ShareUtil {

    /**
     * 分享到手机QQ
     *
     * @param title
     * @param url
     * @param pageStr
     * @param imagePath
     */
    public static void ShareQQ(String title, String url, String pageStr, String imagePath) {
        // A new params object for each call, so nothing from an earlier share carries over.
        Platform.ShareParams sp = new Platform.ShareParams();
        // Null and empty fields are left unset rather than sent as blanks, because
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(url)) {
            sp.setTitleUrl(url);
        }
        if (!TextUtils.isEmpty(pageStr)) {
            // Text over 30 characters is cut to its first 30; a 45-character summary sends
            // characters 0 to 29.
            if (pageStr.length() > 30) {
                pageStr = pageStr.substring(0, 30);
            }
            sp.setText(pageStr);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            sp.setImageUrl(imagePath);
        }
        // The platform object is looked up by name, and its listener is replaced on every call, so
        // only the newest share's callbacks are attached.
        cn.sharesdk.framework.Platform shareQQ = ShareSDK.getPlatform(QQ.NAME);
        // All three callbacks are empty, so the caller gets no result or error from a QQ share.
        shareQQ.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        shareQQ.share(sp);
    }

    /**
     * 分享到手机QQ空间
     *
     * @param title
     * @param titleUrl
     * @param text
     * @param imageUrl
     */
    public static void ShareQZone(String title, String titleUrl, String text, String imageUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Unlike ShareQQ, the share type is set to a web page. The page link goes in titleUrl,
        // since setUrl is not called here.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(titleUrl)) {
            sp.setTitleUrl(titleUrl); // 标题的超链接
        }
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 30) {
                text = text.substring(0, 30);
            }
            sp.setText(text);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qzone.share(sp);
    }


    /**
     * 分享到微信好友
     *
     * @param title
     * @param url
     * @param pageStr
     * @param filePath
     */
    public static void ShareWechat(String title, String url, String pageStr, String filePath) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Title and URL are set even when null or empty; only the text and image are checked.
        sp.setTitle(title);

        if (!TextUtils.isEmpty(pageStr)) {
            if (pageStr.length() > 30) {
                pageStr = pageStr.substring(0, 30);
            }
            sp.setText(pageStr);
        }
        if (!TextUtils.isEmpty(filePath)) {
            // The value named filePath goes to setImageUrl, so it is sent as an image address.
            sp.setImageUrl(filePath);
        }
        // The link goes through setUrl here, where the QQ methods use setTitleUrl.
        sp.setUrl(url);
        Platform wxFriend = ShareSDK.getPlatform(Wechat.NAME);
        wxFriend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wxFriend.share(sp);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param title
     * @param url
     * @param pageStr
     * @param filePath
     */
    public static void ShareWechatMoments(String title, String url, String pageStr, String filePath) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        if (!TextUtils.isEmpty(pageStr)) {
            if (pageStr.length() > 30) {
                pageStr = pageStr.substring(0, 30);
            }
            sp.setText(pageStr);
        }
        if (!TextUtils.isEmpty(filePath)) {
            sp.setImageUrl(filePath);
        }
        sp.setUrl(url);
        // Same params as ShareWechat; only the platform name differs, which sends the share to
        // Moments.
        Platform wxFriend = ShareSDK.getPlatform(WechatMoments.NAME);
        wxFriend.setPlatformActionListener(new PlatformActionListener() {
            // Only this share method logs results: the returned map on success and the throwable
            // on error.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("===", "===空间成功==" + hashMap.toString());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("===", "===空间错误==" + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wxFriend.share(sp);
    }

    /**
     * Callback for Login, given the platform's user id once user info has been fetched.
     */
    public interface ILoginResult {
        void onResult(String userId);
    }

    /**
     * platFormName goes to ShareSDK.getPlatform, the same lookup the share methods do with names
     * like QQ.NAME.
     */
    public static void Login(String platFormName, final ILoginResult listener) {
        final Platform plat = ShareSDK.getPlatform(platFormName);
        // Clears any account saved from an earlier login, and clears it again on error or cancel,
        // so each attempt starts without stored login data.
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // onComplete can report other actions too; only the user-info action reads the id
                // from the platform's local db and passes it on.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    String userId = platDB.getUserId();
                    listener.onResult(userId);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                plat.removeAccount(true);
                ToastUtils.showToast("QQ授权失败",Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                plat.removeAccount(true);
                ToastUtils.showToast("取消登陆",Toast.LENGTH_SHORT);
            }
        });
        // showUser(null) asks for the current user's own info; the result arrives in the listener
        // above.
        plat.showUser(null);
    }
}
