/*
 * Shows a paged, pull-to-refresh list of articles and opens an article's detail screen when a row
 * is tapped. initData creates the adapter and loads page one. The refresh listener either reloads
 * page one or appends the next page, and both go through getArticleList. That method tracks
 * pageIndex, rolls it back when an append fails, and rebuilds idsDatas from the adapter after each
 * successful response. A tap passes that id list and the row position to the detail screen and
 * marks the row read locally.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.ArticleListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文章列表
 */
public class ArticleListActivity extends BaseCommonActivity {


    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Created in initData before the first request, so it is set by the time any response arrives.
     */
    private ArticleAdapter adapter = null;
    /**
     * pageIndex is 1-based and holds the last page requested; pageSize stays 10 for every request.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Ids of every row now in the adapter, in display order; rebuilt after each successful load
     * and passed whole to the detail screen.
     */
    private List<String> idsDatas = new ArrayList<>();

    @Override
    protected void initView() {
        // Adds a 10 dp top gap, converted to pixels for the screen density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(this, 10.0f), 0, 0);
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        adapter = new ArticleAdapter(this, R.layout.item_v4_layout_article);
        recycler.setAdapter(adapter);

        getArticleList(false);
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getArticleList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getArticleList(false);
            }
        });
    }

    /**
     * isLoad true appends the next page, false replaces the list with page one. Example: after two
     * load-mores pageIndex is 3; if that request fails, onError sets it back to 2, so the next
     * pull asks for page 3 again.
     */
    private void getArticleList(boolean isLoad) {
        if (isLoad) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class).
                getArticleList(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArticleListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Only an idle layout gets the full loading indicator, which is the first load
                // from initData; pull-to-refresh and load-more already show their own header or
                // footer.
                if (refreshLayout.getState() == RefreshState.None) {
                    startLoading();
                }
            }

            @Override
            public void onNext(ArticleListEntity entity) {
                if (entity.getCode() == 200) {
                    if (isLoad) {
                        adapter.addData(entity.getData().getList());
                    } else {
                        adapter.setData(entity.getData().getList());
                    }
                    // Rebuilt from the whole adapter list rather than only the new page, so an
                    // index in idsDatas matches the adapter position after an append.
                    idsDatas.clear();
                    for (ArticleListEntity.DataBean.ListBean bean : adapter.getData()) {
                        idsDatas.add(bean.getId());
                    }
                    // Turns off further load-more once the server marks this page as the last.
                    refreshLayout.setNoMoreData(entity.getData().isIsLastPage());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                    // A rejected append rolls the page back so the same page is asked for next
                    // time; a rejected refresh leaves pageIndex at 1.
                    if (isLoad) {
                        pageIndex -= 1;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isLoad) {
                    pageIndex -= 1;
                }
                stopLoading();
                // Both finish calls are made because either a refresh or a load-more may be
                // running; false marks the attempt as failed.
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                stopLoading();
                refreshLayout.finishLoadMore(true);
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Only the title bar's back button is wired here; it closes the screen.
     */
    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * Binds one article row and handles taps on it, reading idsDatas from the enclosing activity.
     */
    private class ArticleAdapter extends CommonRecyclerAdapter<ArticleListEntity.DataBean.ListBean> {

        public ArticleAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ArticleListEntity.DataBean.ListBean bean) {
            ImageView imVideo = (ImageView) holder.getView(R.id.imVideo);
            holder.setText(R.id.tvTitle, bean.getName());
            holder.setText(R.id.tvTime, bean.getCreateTime());
            holder.setText(R.id.tvLookNum, "" + bean.getBrowseNum());
            holder.setImageByUrl(R.id.ivCover, bean.getImg());

            // The video marker shows only when the article has a non-empty video value.
            if (TextUtils.isEmpty(bean.getVideo())) {
                imVideo.setVisibility(View.GONE);
            } else {
                imVideo.setVisibility(View.VISIBLE);
            }

            // The top and read markers are set both ways on every bind, since a recycled row keeps
            // the visibility from the article it showed before.
            if (1 == bean.getIsTop()) {
                holder.getView(R.id.ivTop).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ivTop).setVisibility(View.GONE);
            }

            if (1 == bean.getIsRead()) {
                holder.getView(R.id.viewRead).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.viewRead).setVisibility(View.GONE);
            }


            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object o) {
                    // Ignores a second tap that comes too soon after the first, so the detail
                    // screen is not opened twice.
                    if (FastDoubleClick.isFastDoubleClick()) return;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putInt("position", position);
                    // idsDatas is the ArrayList created with the field and is never reassigned, so
                    // the Serializable cast holds.
                    bundle.putSerializable("datas", (Serializable) idsDatas);
                    mystartActivity(ArticleDetailsActivity.class, bundle);
                    // Marks the row read and bumps its view count locally, then redraws the list
                    // so the change shows without a reload.
                    bean.setIsRead(1);
                    bean.setBrowseNum(bean.getBrowseNum() + 1);
                    ArticleAdapter.this.notifyDataSetChanged();
                }
            }, R.id.layout);
        }
    }


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_article_list;
    }
}
