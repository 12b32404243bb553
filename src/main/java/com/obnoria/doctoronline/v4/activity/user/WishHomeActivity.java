/*
 * Scrolls wishes across a DanmakuView as right-to-left danmaku, and lets the user post a wish or
 * view their own. initData configures the DanmakuContext and prepares the view with an empty
 * parser. When preparation ends, the view starts and getWishList("") fetches all wishes, which
 * setDanmu feeds to the view from a background thread, one row a second. Submitting the input
 * dialog stores the stripped text in content, plays the Lottie animation and posts the wish; the
 * animation's end then adds that text as the user's own danmaku. The history button fetches the
 * list for the stored userId and shows it in a dialog instead, and onDestroy stops the feeder loop
 * and releases the view.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.utils.v4.BiliDanmukuParser;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.WishListEntity;
import com.obnoria.doctoronline.view.FullScreenDialog;
import com.obnoria.doctoronline.view.MyCacheStuffer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuView;

public class WishHomeActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.btnHistory)
    ImageButton btnHistory;
    //弹幕部分
    @BindView(R.id.danmuView)
    DanmakuView mDanmakuView;
    @BindView(R.id.btnWish)
    ImageButton btnWish;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    private DanmakuContext mContext;
    /**
     * Icon drawables for danmaku; createDanmu picks index 0 to 2 at random, so this must keep
     * exactly three entries or the random index will miss.
     */
    private Integer[] dmuIcon = new Integer[]{R.drawable.v4_wish_xx, R.drawable.v4_wish_xq, R.drawable.v4_wish_msb};
    /**
     * Read by the feeder thread's loop and cleared by onDestroy on the main thread; volatile makes
     * that write visible so the loop ends.
     */
    private volatile boolean isRun = true;
    /**
     * Set once a feeder thread has been started, so later feed results start no second one.
     */
    private boolean isFeeding = false;
    /**
     * Last submitted wish text, already stripped of tabs and line breaks; onAnimationEnd reads it
     * to add the user's own danmaku.
     */
    private String content = "";
    /**
     * Passed with MyCacheStuffer in initDanmu. prepareDrawing does nothing, so the text and tag
     * set in createDanmu are drawn as they are.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {


        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // 清除缓存在text上的Span及tag中的自定义数据
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
                danmaku.tag = null;
            }
        }
    };

    @Override
    protected void initView() {
        setImmerseLayout(titleBar, false);
    }

    @Override
    protected void initData() {
        initDanmu();
    }

    @Override
    protected void addListener() {
        // Drives the animation that the input dialog's submit button starts; the wish appears on
        // screen only when this animation ends.
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.setVisibility(View.INVISIBLE);
                // Empty text adds no danmaku.
                if (TextUtils.isEmpty(content)) return;
                // Starts 100 ms after the view's current play time and passes isMy true, so the
                // tag marks it as the user's own wish.
                createDanmu(content, mDanmakuView.getCurrentTime() + 100, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 初始化弹幕视图
     */
    public void initDanmu() {
        // 滚动弹幕最大显示限制行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // 滚动弹幕最大显示行数
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);
        // 防止弹幕重叠
        HashMap<Integer, Boolean> overlappingPair = new HashMap<Integer, Boolean>();
        overlappingPair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappingPair.put(BaseDanmaku.TYPE_FIX_TOP, false);
        mContext = DanmakuContext.create();
        // Duplicate merging is off, so the same wish shown again as the list cycles is not folded
        // into one. Scroll speed is 1.5 times the default, and at most 8 danmaku are visible on
        // screen.
        mContext.setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new MyCacheStuffer(this), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .setMaximumVisibleSizeInScreen(8)
                .preventOverlapping(overlappingPair);


        // prepare() below finishes asynchronously; start and the first fetch wait for prepared(),
        // so danmaku are only added to a started view.
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                //准备好开始播放
                mDanmakuView.start();
                // An empty userId makes getWishList send the rows to setDanmu rather than to the
                // history dialog.
                getWishList("");
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {

            }
        });
        // A null stream yields a parser with no items, so the view begins empty and every danmaku
        // is added at runtime.
        BaseDanmakuParser parser = createParser(null);
        mDanmakuView.prepare(parser, mContext);
        mDanmakuView.showFPS(false);
        mDanmakuView.enableDanmakuDrawingCache(true);
    }

    /**
     * With a null stream, returns a parser whose parse gives an empty Danmakus. Otherwise it loads
     * the stream with the Bili-format loader and hands the loader's data source to
     * BiliDanmukuParser. An IllegalDataException is only printed, and the parser still loads
     * whatever source the loader holds; initDanmu only passes null.
     */
    private BaseDanmakuParser createParser(InputStream stream) {

        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }

    /**
     * 创建一条弹幕
     *
     * @param text
     * @param startTime 弹幕开始显示的时间
     */
    private void createDanmu(String text, long startTime) {
        // Used by the feeder for wishes from the list, so isMy is false.
        createDanmu(text, startTime, false);
    }

    /**
     * 创建一条弹幕
     *
     * @param text
     * @param startTime 弹幕开始显示的时间
     * @param isMy      是否是自己的愿望
     */
    private void createDanmu(String text, long startTime, boolean isMy) {

        // Builds one right-to-left scroll danmaku. Copying mDanmakuView into a local lets the null
        // check and addDanmaku see the same reference, even if onDestroy nulls the field
        // meanwhile; once the view is released nothing is added.
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        DanmakuView danmakuView = mDanmakuView;

        if (danmaku == null || danmakuView == null) {
            return;
        }
        // nextInt(3) gives 0, 1 or 2, matching the three entries of dmuIcon.
        int iconIndex = new Random().nextInt(3);
        //随机添加表情
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), dmuIcon[iconIndex]);
        //内容背景等设置
        Map<String, Object> tag = new HashMap<>();
        // The tag carries per-danmaku data to the cache stuffer; releaseResource clears it only
        // when text is Spanned.
        tag.put("content", text);
        tag.put("bitmap", bitmap);
        tag.put("color", "#ffffff");
        tag.put("isMy", isMy);

        danmaku.tag = tag;
        danmaku.textSize = 0;//不影响发送的大小
        danmaku.padding = 10;
        danmaku.text = text;
        danmaku.priority = 1;  // 一定会显示, 一般用于本机发送的弹幕
        danmaku.isLive = false;
        // The time is on the view's play clock in milliseconds, so callers pass its current time
        // plus a small offset, making the danmaku appear shortly after.
        danmaku.setTime(startTime);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.TRANSPARENT;
        danmakuView.addDanmaku(danmaku);
    }


    /**
     * Ids and click wiring come from WishHomeActivity_ViewBinding. If no userId is stored, the
     * empty default sends the rows to setDanmu instead of the history dialog, and setDanmu does
     * nothing once the feeder is running.
     */
    @OnClick({R.id.btnHistory, R.id.btn_title_left, R.id.btnWish})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnWish:
                addWish();
                break;
            case R.id.btnHistory:
                getWishList((String) SharedPreferencesUtils.getParam("userId", ""));
                break;
        }
    }

    /**
     * 添加心愿
     */
    private void addWish() {

        // Builds the full-screen input dialog; the layout is tilted by -2.8 degrees and the close
        // button drawn at half opacity.
        final View v = LayoutInflater.from(this).inflate(R.layout.activity_v4_user_edit_wish, null);
        Dialog dialog = new FullScreenDialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar, v);
        ImageView btnColse = v.findViewById(R.id.btnColse);
        ImageView btnWish = v.findViewById(R.id.btnWish);
        RelativeLayout relativeLayout = v.findViewById(R.id.layout);
        final EditText etInput = v.findViewById(R.id.etInput);
        etInput.setTypeface(Typeface.createFromAsset(getAssets(), "zkkl.ttf"));
        relativeLayout.setRotation(-2.8f);
        btnColse.setAlpha(0.5f);
        btnColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //内容过滤
                String content = etInput.getText() + "";
                // Stores the raw text first and is overwritten with the stripped text below; only
                // the stripped value is posted and shown.
                WishHomeActivity.this.content = content;
                // The emptiness check runs on the stripped text, so input made only of tabs or line
                // breaks is rejected.
                if (TextUtils.isEmpty(content.replaceAll("\t|\r|\n", ""))) {
                    ToastUtils.showToast("请输入心愿", 100);
                    return;
                }
                // Removes those characters anywhere in the text, e.g. "a\nb" becomes "ab", so a
                // wish occupies a single danmaku line.
                content = content.replaceAll("\t|\r|\n", "");
                WishHomeActivity.this.content = content;
                // The post and the animation run at the same time. The danmaku is added at the
                // animation's end whatever the server replies, and a failure only shows a toast.
                dialog.dismiss();
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
                addWish(WishHomeActivity.this.content);

            }
        });
        // Refers to the activity's btnWish field rather than the dialog's local button of the same
        // name, hence the qualified access.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                WishHomeActivity.this.btnWish.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }

    /**
     * 我的心愿
     *
     * @param list
     */
    private void myWish(List<WishListEntity.ListBean> list) {
        // Shows the rows in a recycler inside an AlertDialog stretched to match the window in both
        // directions; closing it shows the activity's wish button again.
        AlertDialog alertDialog = BaseDialog.creatDialog(this, R.layout.activity_v4_user_wish_history, Gravity.CENTER);
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(params);
        ImageView btnClose = alertDialog.findViewById(R.id.btnClose);
        MyRecyclerView recyclerView = alertDialog.findViewById(R.id.recycler);
        ImageView btnWish = alertDialog.findViewById(R.id.btnWish);
        recyclerView.setAdapter(new WishlistAdapter(this, list, R.layout.item_v4_user_wish));
        btnClose.setAlpha(0.5f);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                WishHomeActivity.this.btnWish.setVisibility(View.VISIBLE);
            }
        });
        // Dismisses the history dialog, then opens the input dialog 10 ms later through a Handler
        // on the main looper, so it runs after this click handler has returned.
        btnWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addWish();
                    }
                },10);
            }
        });


    }

    /**
     * Each row shows its content stripped of tabs and line breaks and its creation time. It hides
     * the first line and picks the second line's drawable by position modulo 4, e.g. position 5
     * gives 1, which is v4_wish_line_3.
     */
    private class WishlistAdapter extends CommonRecyclerAdapter<WishListEntity.ListBean> {
        private Integer[] lines = new Integer[]{R.drawable.v4_wish_line_2, R.drawable.v4_wish_line_3, R.drawable.v4_wish_line_4, R.drawable.v4_wish_line_5,};

        public WishlistAdapter(Context context, List<WishListEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, WishListEntity.ListBean item) {
            holder.setText(R.id.tvContent, item.getContent().replaceAll("\t|\r|\n", ""));
            holder.setText(R.id.tvTime, item.getCreateTime());
            ImageView vline = holder.getView(R.id.vline);
            ImageView vline2 = holder.getView(R.id.vline2);
            vline.setVisibility(View.GONE);
            //线条样式
            vline2.setImageResource(lines[holder.getListPosition() % 4]);
        }
    }


    /**
     * 接口请求部分
     */
    private void getWishList(String userId) {
        // Requests page 1 with a page size of 999999, so one page holds the whole list. An empty
        // userId routes rows to the danmaku feed, and a non-empty one to the history dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "999999");
        map.put("userId", userId);
        NetWorkManager
                .getInstance(this)
                .retrofit.create(V4UserHomeInterface.class)
                .getWishList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<WishListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator is shown here and hidden in onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<WishListEntity> value) {
                        // Only state "200" counts as success; a null data body then ends without
                        // any UI change, and any other state shows the server message.
                        if (value.getState().equals("200")) {
                            if (value.getData() == null) return;
                            List<WishListEntity.ListBean> rows = value.getData().getList();
                            if (!TextUtils.isEmpty(userId)) {
                                myWish(rows);
                            } else {
                                setDanmu(rows);
                            }
                        } else {
                            ToastUtils.showToast(value.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * 添加愿望
     *
     * @param content
     */
    private void addWish(String content) {
        // Posts the wish text. On success nothing more happens here, since the on-screen danmaku
        // comes from the animation listener and not from this response.
        NetWorkManager
                .getInstance(this)
                .retrofit.create(V4UserHomeInterface.class)
                .addWish(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<String> value) {
                        if (!value.getState().equals("200")) {
                            ToastUtils.showToast(value.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);

                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void setDanmu(List<WishListEntity.ListBean> rows) {
        // Null or empty rows start nothing and leave isFeeding false, so a later fetch can still
        // start the feeder. Once it runs, later results are ignored and the thread keeps cycling
        // the first list it got.
        if (!isFeeding && rows != null && rows.size() > 0) {
            isFeeding = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int k = 0;
                    // Cycles the list one row a second until onDestroy clears isRun.
                    while (isRun) {

                        // i walks the rows in order and d picks how long after the view's current
                        // play time the row starts. For example, k = 4 gives d = 1 and 1000 ms;
                        // k = 5 gives d = 2 and 1200 ms; k = 6 gives d = 0 and 800 ms.
                        int i = k % rows.size();
                        int d = k % 3;
                        DanmakuView view = mDanmakuView;
                        // After onDestroy nulls the field, the time falls back to 0 and
                        // createDanmu then returns without adding anything.
                        long now = view == null ? 0 : view.getCurrentTime();
                        switch (d) {
                            case 0:
                                createDanmu(rows.get(i).getContent(), now + 800);
                                break;
                            case 1:
                                createDanmu(rows.get(i).getContent(), now + 1000);
                                break;
                            case 2:
                                createDanmu(rows.get(i).getContent(), now + 1200);
                                break;
                            default:
                                createDanmu(rows.get(i).getContent(), now + 500);
                                break;
                        }
                        try {
                            // Spaces the rows one second apart. An interrupt is only printed, and
                            // the loop goes on while isRun holds.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        k++;
                    }
                }
            }).start();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing an unprepared view is skipped, since preparation may still be in progress.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a view that was actually paused.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before the view is released, so the feeder loop exits after its current sleep
        // instead of feeding a released view.
        isRun = false;
        // don't forget release!
        if (mDanmakuView != null) {
            mDanmakuView.release();
            // Nulling the field makes createDanmu and the feeder thread see no view and skip their
            // work.
            mDanmakuView = null;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_wishhome;
    }
}
