/*
 * Shows one article: its title, publish time, view count, HTML body in a WebView and an optional
 * video in the collapsing app bar, plus collect, share and previous/next controls. The screen is
 * set up from intent extras. An "oper" type fills the views at once from a serialized list entity,
 * while any non-empty id starts a network fetch whose result overwrites the same views through
 * setViewData. The id field, the id list and the position index are shared state: collect, share
 * and previous/next all act on the current id. The player is prepared by initVideo before any play
 * call, and lifecycle callbacks forward pause, resume and release to it.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.just.agentweb.AgentWeb;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.dialog.SharedDialg;
import com.obnoria.doctoronline.entity.ArticleDetailsEntity;
import com.obnoria.doctoronline.entity.ArticleListEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.utils.WebViewUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleDetailsActivity extends BaseCommonActivity implements WebViewUtil.WebViewCallBackLisener {

    @BindView(R.id.web_view)
    WebView web_view;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvLookNum)
    TextView tvLookNum;

    @BindView(R.id.btnCollect)
    CheckedTextView btnCollect;
    @BindView(R.id.btnShare)
    ImageView btnShare;

    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;

    @BindView(R.id.layout_web)
    LinearLayout layout_web;

    @BindView(R.id.videoPlayer)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.btnBack)
    ImageView btnBack;

    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Id of the article currently shown; getDetails and collectionArticle both send it, and
     * previous/next replace it.
     */
    private String id;
    private OrientationUtils orientationUtils = null;
    private String shTitle;
    private String shUrl;
    /**
     * Share title, link, summary and image are filled only by setViewData, so they stay null until
     * a detail fetch succeeds.
     */
    private String shDetails;
    private String shImageUrl;

    /**
     * Ids the user can page through with previous/next, passed in the intent; position indexes
     * into it.
     */
    private List<String> idsDatas = new ArrayList<>();
    private int position = 0;


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_article_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
        WebViewUtil.initView(web_view, this);
    }

    @Override
    protected void initData() {
        // The player must be set up before any branch below calls play.
        initVideo();
        // Missing extras fall back to empty strings, and an empty id skips the network fetch
        // below.
        id = getIntent().getExtras().getString("id", "");
        String type = getIntent().getExtras().getString("type", "");

        position = getIntent().getExtras().getInt("position", 0);
        idsDatas = (List<String>) getIntent().getExtras().getSerializable("datas");

        // The "doctor" type hides collecting and paging but still loads the article by id.
        if ("doctor".equals(type)) {
            btnCollect.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
        } else if ("oper".equals(type)) {
            layoutBottom.setVisibility(View.GONE);
            btnCollect.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
            tvLookNum.setVisibility(View.GONE);
            // For "oper", the article arrives whole in the "data" extra, so the views are filled
            // without a request.
            ArticleListEntity.DataBean.ListBean entity = (ArticleListEntity.DataBean.ListBean) getIntent().getExtras().getSerializable("data");

            if (TextUtils.isEmpty(entity.getVideo())) {
                appbar.setVisibility(View.GONE);
            } else {
                appbar.setVisibility(View.VISIBLE);
                play(entity.getVideo());
            }

            tvTime.setText("发布时间：" + entity.getCreateTime());
            tvLookNum.setText(entity.getBrowseNum() + "");
            tvTitleName.setText(entity.getName());
            WebViewUtil.InitData(web_view, entity.getDetail());
            if (entity.getIsCollect() == 1) {
                btnCollect.setChecked(true);
            } else {
                btnCollect.setChecked(false);
            }
        }

        // Paging controls are hidden whenever there is no id list to page through, whatever the
        // type.
        if (idsDatas == null || idsDatas.size() <= 0) {
            layoutBottom.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(id)) {
            getDetails();
        }

    }

    private void getDetails() {
        // Each call subscribes again, so paging quickly can leave several requests in flight; each
        // success redraws the views.
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class).getArticleDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<ArticleDetailsEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<ArticleDetailsEntity> httpResult) {
                        // Only state "200" counts as success; any other state shows the server
                        // message and leaves the views unchanged.
                        if (httpResult.getState().equals("200")) {
                            setViewData(httpResult.getData());
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is stopped on both the error and the completion
                        // path, since only one of the two runs.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Fills the share fields and every visible view from a fetched article, replacing whatever the
     * intent branch set.
     */
    private void setViewData(ArticleDetailsEntity entity) {
        shTitle = entity.getName();
        shDetails = entity.getIntro();
        shImageUrl = entity.getImg();
        // The share link is built from the returned article id, not from the id field that was
        // requested.
        shUrl = "http://wap.medapp.example/doctor/share/videoInformationThree.html?id="+entity.getId();

        // With no video URL the whole app bar is hidden, so only the text and web content show.
        if (TextUtils.isEmpty(entity.getVideo())) {
            appbar.setVisibility(View.GONE);
        } else {
            appbar.setVisibility(View.VISIBLE);
            play(entity.getVideo());
        }

        tvTime.setText("发布时间：" + entity.getCreateTime());
        // Unlike the intent branch, which shows the bare number, this path puts a label before the
        // view count.
        tvLookNum.setText("浏览 "+entity.getBrowseNum());
        tvTitleName.setText(entity.getName());
        WebViewUtil.InitData(web_view, entity.getDetail());

        if (entity.getIsCollect() == 1) {
            btnCollect.setChecked(true);
        } else {
            btnCollect.setChecked(false);
        }
        // Going back to the top lets a newly paged article start from its beginning.
        scrollView.scrollTo(0, 0);
    }

    @OnClick({R.id.btnCollect, R.id.btnShare, R.id.btnLast, R.id.btnNext, R.id.btnBack})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnCollect:
                collectionArticle();
                break;
            case R.id.btnShare:
                SharedDialg.ShowShared(this, shTitle, shUrl, shDetails, shImageUrl);
                break;
            // Paging wraps around: at position 0 stepping back moves to the last index, e.g. with
            // 3 ids 0 becomes 2.
            case R.id.btnLast://上一条
                if (idsDatas == null) {
                    return;
                }
                position--;
                if (position < 0) {
                    position = idsDatas.size() - 1;
                }
                this.id = idsDatas.get(position);
                getDetails();
                break;
            case R.id.btnNext://下一条
                if (idsDatas == null) {
                    return;
                }
                // Stepping past the last index wraps to 0, e.g. with 3 ids position 2 becomes 3,
                // which is above 2, so it resets to 0.
                position++;
                if (position > idsDatas.size() - 1) {
                    position = 0;
                }
                this.id = idsDatas.get(position);
                getDetails();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current id to the collect endpoint; the view code does not choose between
     * collecting and removing.
     */
    private void collectionArticle() {

        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class).collectionArticle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> httpResult) {
                        if (httpResult.getState().equals("200")) {
                            // The checkbox is flipped only after the server accepts, so on a
                            // failed request it keeps the state from the last fetch.
                            if (btnCollect.isChecked()) {
                                btnCollect.setChecked(false);
                            } else {
                                btnCollect.setChecked(true);
                            }
                            // Posts message code 1006 so other EventBus subscribers can react to
                            // the change in collected state.
                            EventBus.getDefault().post(new EventBusMsg(1006));
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }


    //初始化播放器
    private void initVideo() {
        // Title and back button are hidden because the screen has its own title bar and back
        // button.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setEnlargeImageRes(R.drawable.icon_enlarge);
        videoPlayer.setShrinkImageRes(R.drawable.icon_shrink);

        // 视频方向监听
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen shows the player in a window over this activity rather than opening
                // another screen.
                videoPlayer.startWindowFullscreen(ArticleDetailsActivity.this, false, true);
            }
        });
    }

    private void play(String url) {
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures and automatic rotation are off, fullscreen is locked to landscape, and
        // the stream is cached while it plays.
        gsyVideoOption.setUrl(url)
                .setCacheWithPlay(true)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoPlayer);
        // Playback starts as soon as the options are applied, with no user action needed.
        videoPlayer.startPlayLogic();
    }


    /**
     * Loads content into an AgentWeb view added to layout_web: a string starting with an http or
     * https scheme is opened as a page, anything else is treated as an HTML fragment.
     */
    private void webX5Lade(String result) {
        AgentWeb mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layout_web, new LinearLayout.LayoutParams(-1, -1))//父布局
                .useDefaultIndicator(Color.parseColor("#0CBBA4"))//颜色
                .createAgentWeb()
                .ready()
                .get();
        // indexOf equal to 0 means the string begins with that scheme; a scheme appearing later in
        // the text does not count.
        if (result.indexOf("http://") == 0 || result.indexOf("https://") == 0) {
            mAgentWeb.getUrlLoader().loadUrl(result);
        } else {
            Log.v("map", "文章内容=" + getHtmlData(result));
            // The fragment is wrapped by getHtmlData before loading so it gets the viewport and
            // image rules.
            mAgentWeb.getUrlLoader().loadDataWithBaseURL(" ", getHtmlData(result), "text/html", "UTF-8", " ");
        }
    }

    /**
     * Wraps a body fragment in a full page whose viewport matches the device width and whose
     * images are scaled to the container width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}</style></head>";
        // Word-break rules let long unbroken text wrap instead of forcing the page to scroll
        // sideways.
        return head + "<body style=\"margin: 0; padding: 15; word-wrap:break-word; word-break:break-all;\">" + bodyHTML + "</body></html>";
    }

    ///视频必须添加的4个方法
    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume keeps the player in step with the activity, so video stops
        // while the screen is hidden.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All players managed by GSYVideoManager are released, not only this one.
        GSYVideoManager.releaseAllVideos();

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Player callbacks are removed before the activity finishes so none reach it afterwards.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void addListener() {
    }


    @Override
    public void callBack(String url) {

    }
}
