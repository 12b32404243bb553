/*
 * Shows a page of articles after a health submission and lets the user open a chat with their
 * doctor. initData reads the "remarks" extra, installs the adapter and loads page 1.
 * Pull-to-refresh reloads page 1 and load-more asks for the next page; both go through loadData,
 * which tracks the page in pageIndex and rolls it back when a load-more fails. The send button
 * reads the VIP flag and doctor account from shared preferences. VIP users first send an automatic
 * text carrying the remarks, and the chat screen opens after a delay. Tapping an article opens its
 * details by id.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.ArticleListEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SubmitHealthFinishActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.btnSendMsg)
    TextView btnSendMsg;
    @BindView(R.id.recyclerArticle)
    MyRecyclerView recyclerArticle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Created in initData. loadData's callbacks use it, so initData must create it before any load
     * runs.
     */
    private ArticleAdapter articleAdapter = null;
    /**
     * Current page, counted from 1. It is set to 1 on refresh and raised before a load-more
     * request. If that request fails, it is lowered again so the next load-more retries the same
     * page.
     */
    private int pageIndex;

    /**
     * Text the caller passes under "remarks", or null if absent. It is appended to the automatic
     * doctor message.
     */
    private String remarks;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        remarks = getIntent().getStringExtra("remarks");

        articleAdapter = new ArticleAdapter(this, R.layout.layout_item_article);
        recyclerArticle.setAdapter(articleAdapter);
        // The first load uses replace mode, so the list starts from page 1.
        loadData(false);
    }

    @Override
    protected void addListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
    }

    private void loadData(boolean isLoadMore) {
        // Example: with pages 1 and 2 loaded, pageIndex is 2 and load-more sends pageNum 3. If
        // that request fails, pageIndex goes back to 2.
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }
        // All query values are strings. pageSize asks for ten articles per page.
        HashMap map = new HashMap<>();
        map.put("address", "1");
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "10");

        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch the adapter and the refresh layout directly.
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class).getArticleList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator appears on subscribe and is hidden in onError or
                        // onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(ArticleListEntity entity) {
                        if (entity.getCode() == 200) {
                            // Load-more appends a page only if it is non-empty. Refresh replaces
                            // the whole list, even with an empty page.
                            if (isLoadMore) {
                                if (entity.getData().getList().size() > 0) {
                                    articleAdapter.addData(entity.getData().getList());
                                }
                            } else {
                                articleAdapter.setData(entity.getData().getList());
                            }
                        } else {
                            // On a non-200 code, the server message is shown and a load-more page
                            // number is rolled back. The refresh layout is still finished later in
                            // onComplete.
                            ToastUtils.showToast(entity.getMsg(), 1);
                            if (isLoadMore) {
                                pageIndex -= 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        if (isLoadMore) {
                            pageIndex -= 1;
                        }
                        ToastUtils.showToast("网络异常", 1);
                        // Both finish calls run whichever gesture started the load. Passing false
                        // marks that gesture as failed.
                        refresh.finishLoadMore(false);
                        refresh.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refresh.finishLoadMore(true);
                        refresh.finishRefresh(true);
                    }
                });
    }

    @OnClick({R.id.btn_title_left, R.id.btnSendMsg})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnSendMsg:
                //向医生发送消息
                boolean vipStatus = (boolean) SharedPreferencesUtils.getParam("vip_status", false);
                String doctorIm = (String) SharedPreferencesUtils.getParam("doctorUserId", "");
                // Only VIP users get the automatic message. Other users go straight to the chat.
                // The doctor account defaults to an empty string when none is stored.
                if (vipStatus) {
                    startLoading();
                    // Builds a peer-to-peer text to the doctor account: a fixed prefix followed by
                    // the remarks.
                    IMMessage textMessage = MessageBuilder.createTextMessage(doctorIm, SessionTypeEnum.P2P, "[自动]我不舒服：" + remarks);
                    NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                    // The Handler is created on the click's main thread. It opens the chat after
                    // 1500 ms, and the loading indicator stays up until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                            SessionHelper.startP2PSession(SubmitHealthFinishActivity.this, doctorIm);
                        }
                    }, 1500);
                } else {
                    SessionHelper.startP2PSession(this, doctorIm);
                }
                break;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_submithealth_finish;
    }

    /**
     * Binds each article bean to one row. getData, addData and setData come from
     * CommonRecyclerAdapter.
     */
    private class ArticleAdapter extends CommonRecyclerAdapter<ArticleListEntity.DataBean.ListBean> {
        public ArticleAdapter(Context mContext, int layoutResId) {
            super(mContext, layoutResId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ArticleListEntity.DataBean.ListBean bean) {
            ImageView imVideo = (ImageView) holder.getView(R.id.imVideo);
            holder.setText(R.id.tvTitle, bean.getName());
            holder.setText(R.id.tvTime, bean.getCreateTime());
            holder.setText(R.id.tvLookNum, bean.getBrowseNum() + "");
            holder.setImageByUrl(R.id.ivCover, bean.getImg());

            // The video icon shows only when the article's video value is non-empty.
            if (TextUtils.isEmpty(bean.getVideo())) {
                imVideo.setVisibility(View.GONE);
            } else {
                imVideo.setVisibility(View.VISIBLE);
            }

            // An isTop value of 1 shows the top marker.
            if (1 == bean.getIsTop()) {
                holder.getView(R.id.ivTop).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ivTop).setVisibility(View.GONE);
            }

            // The read marker shows only for articles that are not on top and have isRead equal to
            // 1. A top article always hides it.
            if (1 != bean.getIsTop()) {
                if (1 == bean.getIsRead()) {
                    holder.getView(R.id.viewRead).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.viewRead).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.viewRead).setVisibility(View.GONE);
            }

            // On the last row the divider is INVISIBLE, so it keeps its space but is not drawn.
            holder.getView(R.id.line).setVisibility(holder.getListPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);

            //点击事件
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    // Rapid repeat taps are dropped, so only one details screen opens.
                    if (FastDoubleClick.isFastDoubleClick()) return;
                    Bundle bundle = new Bundle();
                    // The details screen receives only the article id, under "id".
                    bundle.putString("id", bean.getId());
                    mystartActivity(ArticleDetailsActivity.class, bundle);
                }
            }, R.id.layout);
        }
    }
}
