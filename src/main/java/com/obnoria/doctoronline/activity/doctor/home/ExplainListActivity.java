/*
 * Shows a paged list of articles from the doctor API's getOperIntro call, with pull-to-refresh and
 * load-more driving a page counter. initData creates the adapter over the datas list, shows the
 * loading state and requests page 1. After that, the refresh layout's callbacks call
 * getArticleList with false to restart at page 1, or with true to append the next page. Each
 * response replaces or appends adapter rows, moves the status view between content, empty and
 * error, and tells the refresh layout whether the last page was reached. Tapping a row opens
 * ArticleDetailsActivity with that row's item.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.ArticleListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *@描述  功能讲解
 */
public class ExplainListActivity extends BaseCommonActivity{
    /**
     * The four bound views are filled and later nulled by ExplainListActivity_ViewBinding.
     */
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerArticle)
    MyRecyclerView recyclerArticle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Created in initData; the refresh callbacks and the response handlers use it afterwards.
     */
    private ArticleAdapter articleAdapter=null;
    /**
     * Starts empty and is handed to the adapter as its initial rows.
     */
    private List<ArticleListEntity.DataBean.ListBean> datas=new ArrayList<>();
    /**
     * pageNum is the 1-based page last requested, and pageSize stays 10 on every request. Example:
     * the first load leaves pageNum at 1, two load-mores raise it to 3, and a failed load-more
     * after that brings it back to 3 so the same page is asked for again.
     */
    private int pageNum=1,pageSize=10;

    @Override
    protected void initView() {
        titleBar.setTitle("功能讲解");
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        articleAdapter=new ArticleAdapter(this,datas,R.layout.layout_item_article);
        recyclerArticle.setAdapter(articleAdapter);
        // The loading state lasts until the first response: onNext switches to content (or empty),
        // and onError switches to error.
        statusView.showLoading();
        getArticleList(false);
    }

    @Override
    protected void addListener() {
        // Both gestures share getArticleList, and the flag decides whether pageNum advances or
        // resets.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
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

    @OnClick({R.id.btn_title_left})
    public void myClick(View view){
        switch (view.getId()){
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * pageNum is changed before the request is built, so the map carries the new value. With
     * isLoad true the next page is fetched and appended; with false page 1 is fetched and replaces
     * the list.
     */
    private void getArticleList(boolean isLoad){
        if(isLoad){
            pageNum++;
        }else {
            pageNum=1;
        }
        // Both values are sent as strings, e.g. pageNum "2" and pageSize "10".
        HashMap<String,String> map=new HashMap<>();
        map.put("pageNum",pageNum+"");
        map.put("pageSize",pageSize+"");
        // The request runs on the IO scheduler and the callbacks run on the main thread, so the
        // view updates below happen on the UI thread.
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getOperIntro(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArticleListEntity articleListEntity) {
                        // Content is shown before the code check, so a rejected response still
                        // clears the loading state.
                        statusView.showContent();
                        // The code is turned into text by concatenation, so a numeric 200 and a
                        // string "200" both pass.
                        if(!"200".equals(""+articleListEntity.getCode())){
                            ToastUtils.showToast(articleListEntity.getMsg(),100);
                            // Undoes the increment made at the top, so the next load-more asks for
                            // the same page again. A refresh needs no undo because it already
                            // reset to 1.
                            if(isLoad){
                                pageNum--;
                            }
                            return;
                        }
                        if(isLoad){
                            articleAdapter.addData(articleListEntity.getData().getList());
                        }else {
                            articleAdapter.setData(articleListEntity.getData().getList());
                        }
                        // Checked after the data is set or added, so an empty first page shows the
                        // empty view.
                        if(articleAdapter.getItemCount()<=0){
                            statusView.showEmpty();
                        }
                        // When the server marks the last page, load-more is turned off. A later
                        // response that reports false turns it back on.
                        refresh.setNoMoreData(articleListEntity.getData().isIsLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        statusView.showError();
                        // Same rollback of the page counter as for a rejected response, here for a
                        // failed request.
                        if(isLoad){
                            pageNum--;
                        }
                        // The same observer serves both gestures, so both indicators are finished
                        // to end whichever one started the request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls either onComplete or onError, so each request ends the
                        // indicators exactly once.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_articlelist;
    }

    /**
     * Binds each ListBean to the article row layout.
     */
    private class ArticleAdapter extends CommonRecyclerAdapter<ArticleListEntity.DataBean.ListBean>{

        public ArticleAdapter(Context context, List<ArticleListEntity.DataBean.ListBean> list, int itemLayoutResId) {
            super(context, list, itemLayoutResId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ArticleListEntity.DataBean.ListBean data) {
            holder.setText(R.id.tvTitle,data.getName());
            holder.setText(R.id.tvTime,data.getCreateTime());
            holder.setImageByUrl(R.id.ivCover,data.getImg());
            // INVISIBLE hides the view count but keeps its space in the row.
            holder.getView(R.id.tvLookNum).setVisibility(View.INVISIBLE);

            // Only the last row hides its divider. With 5 items, positions 0–3 show the line and
            // position 4 hides it.
            holder.getView(R.id.line).setVisibility(holder.getListPosition()==getData().size()-1?View.INVISIBLE:View.VISIBLE);

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object object) {
                    // Ignores a tap that FastDoubleClick reports as too soon after the previous
                    // one, so the detail screen does not open twice.
                    if(FastDoubleClick.isFastDoubleClick()){
                        return;
                    }
                    Bundle bundle=new Bundle();
                    // The detail screen gets type "oper" and the tapped item under "data";
                    // putSerializable needs ListBean to be Serializable.
                    bundle.putString("type","oper");
                    bundle.putSerializable("data",data);
                    mystartActivity(ArticleDetailsActivity.class,bundle);
                }
            },R.id.layout);
        }
    }
}
