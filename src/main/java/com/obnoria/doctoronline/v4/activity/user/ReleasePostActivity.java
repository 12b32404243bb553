/*
 * Lets a user write a community post with text and up to MAX_IMG images. pickImages opens the
 * gallery with the current selection, stores the returned paths and has showImages rebuild the
 * thumbnail row, where tapping a thumbnail removes it. release checks the text and, if images are
 * chosen, uploads them through OssUtils; once every upload has reported success it calls submit
 * with the joined URLs. submit sends the post and, on state "200", posts an EventBus message and
 * closes the screen; the loading indicator started in release is stopped on upload failure, on
 * network error or on completion.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.utils.OssUtils;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区-发帖：文字 + 最多 9 张图片，图片先传 OSS 再发布（OssUtils 在主线程回调）
 */
public class ReleasePostActivity extends BaseCommonActivity {

    /**
     * The cap is used in three places: the gallery's selection limit, the trim in onSuccess and
     * hiding the add button.
     */
    private static final int MAX_IMG = 9;
    private EditText etInput;
    private LinearLayout layoutImgs;
    private OssUtils mOssUtils;
    /**
     * Local image paths in display order; showImages and the uploader both read this list.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_release_post;
    }

    @Override
    protected void initView() {
        BaseTitleBar titleBar = findViewById(R.id.titleBar);
        setImmerseLayout(titleBar.layout_title, true);
        titleBar.setRightTxt("发布");
        etInput = findViewById(R.id.etInput);
        layoutImgs = findViewById(R.id.layoutImgs);
    }

    @Override
    protected void initData() {
        mOssUtils = OssUtils.getInstance();
        // The OSS client is set up here, before any upload in release can use it.
        mOssUtils.initAliOss();
    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_title_right2).setOnClickListener(v -> {
            // The double-click guard keeps a fast second tap from sending the post twice.
            if (!FastDoubleClick.isFastDoubleClick()) release();
        });
        findViewById(R.id.ivAdd).setOnClickListener(v -> pickImages());
    }

    private void pickImages() {
        // The gallery gets a copy of the current paths as its preselection, so it cannot change
        // the activity's list directly.
        GalleryConfig config = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<>(paths), MAX_IMG, new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                paths.clear();
                // The new selection replaces the old one and is trimmed to MAX_IMG; if the picker
                // returns 11 paths, only the first 9 are kept.
                paths.addAll(photoList.subList(0, Math.min(MAX_IMG, photoList.size())));
                showImages();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
        GalleryPick.getInstance().setGalleryConfig(config).open(this);
    }

    /** 已选图片排在添加按钮之前，点击图片移除 */
    private void showImages() {
        // Removes every child except the last, which keeps the add button at the end of the row;
        // with 3 thumbnails shown, the count is 4 and children 0 to 2 are removed.
        layoutImgs.removeViews(0, layoutImgs.getChildCount() - 1);
        int size = DisplayUtil.dip2px(this, 80);
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = DisplayUtil.dip2px(this, 8);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoad.showImage(this, iv, path);
            // The click removes the first entry equal to this path and redraws the whole row, so
            // the indices stay in step with paths.
            iv.setOnClickListener(v -> {
                paths.remove(path);
                showImages();
            });
            // Inserting at index i places thumbnails in selection order, ahead of the add button.
            layoutImgs.addView(iv, i, lp);
        }
        // At 9 images the add button is hidden; removing one brings it back.
        findViewById(R.id.ivAdd).setVisibility(paths.size() < MAX_IMG ? View.VISIBLE : View.GONE);
    }

    private void release() {
        String content = ("" + etInput.getText()).trim();
        // Text that is only whitespace is empty after trim and is rejected, even when images are
        // chosen.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入内容", 1);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        // Set to empty by default, so a post without images still sends the imgs key.
        map.put("imgs", "");
        // Started once for both paths; every exit after this point has to reach stopLoading.
        startLoading();
        if (paths.isEmpty()) {
            // Text-only posts skip the upload step completely.
            submit(map);
            return;
        }
        List<String> urls = new ArrayList<>();
        // The uploader gets a copy of the list, so edits to paths during the upload do not alter
        // what is being sent.
        mOssUtils.uploadMultiFile(new ArrayList<>(paths), new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onProgress(int size) {
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // URLs are added in the order the success callbacks arrive, and each one is formed
                // from the bucket prefix and the request's object key.
                urls.add("https://oss-bucket.example/" + request.getObjectKey());
                // The submit waits until the number of collected URLs reaches the number of paths;
                // with 3 images, the first two callbacks return here.
                if (urls.size() < paths.size()) return;
                // The URLs are joined with commas, so two uploads give "url1,url2".
                map.put("imgs", TextUtils.join(",", urls));
                submit(map);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Each failed upload stops loading and shows a toast; no post is sent, because the
                // URL count can no longer reach the path count.
                stopLoading();
                ToastUtils.showToast("图片上传失败", 1);
            }
        });
    }

    private void submit(HashMap<String, String> map) {
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class).releasePost(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The server message is shown whether or not the request succeeded.
                        ToastUtils.showToast(result.getMsg(), 1);
                        // Any state other than "200" keeps the screen open so the user can try
                        // again.
                        if (!"200".equals(result.getState())) return;
                        // 刷新首页“全部”帖子列表
                        EventBus.getDefault().post(new EventBusMsg(1103));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error, onComplete is not called, so loading must be stopped
                        // here.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on success as well as after a non-200 reply, so the
                        // indicator is always cleared on that path.
                        stopLoading();
                    }
                });
    }
}
