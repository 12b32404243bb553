/*
 * Lists comments by the user whose id arrives in the fragment arguments, as a paged list with
 * pull-to-refresh and load-more. getPostList drives paging through the shared pageNum counter. A
 * refresh resets it to 1 and replaces the adapter data, while load-more advances it and appends. A
 * load-more that errors or returns a non-200 state steps the counter back, so the same page is
 * requested next time. Tapping a row opens the post details screen for that item's id.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.activity.user.PostDetailsActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.PostUserCommentEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostUserCommentFragment extends BaseFrament {
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is built in initData around the same datas list.
     */
    private PostListAdapter adapter = null;
    private List<PostUserCommentEntity.ListBean> datas = new ArrayList<>();
    /**
     * The page last requested, starting at 1. Each request sends it together with pageSize.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String userId = "";

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        adapter = new PostListAdapter(getActivity(), datas, R.layout.item_v4_user_post_comment);
        recycler.setAdapter(adapter);
        // getArguments() must not be null here. If the userId key is missing, an empty string is
        // sent as the user id.
        userId = getArguments().getString("userId", "");
        // Loads the first page. Passing false means the result replaces the list instead of being
        // appended.
        getPostList(false);
    }

    @Override
    protected void addListener() {
        // Pulling down reloads from page 1, and pulling up asks for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPostList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPostList(false);
            }
        });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_v4_list;
    }

    /**
     * Example: after page 1 has loaded, a load-more sends pageNum 2 and pageSize 10. If that
     * request errors or returns a non-200 state, pageNum goes back to 1, so the next load-more
     * asks for page 2 again.
     */
    public void getPostList(final boolean isLoad) {
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("userId", userId);
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserHomeInterface.class).getUserInfoComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostUserCommentEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<PostUserCommentEntity> result) {
                        if (result.getState().equals("200")) {
                            if (result.getData() == null) {
                                return;
                            }
                            if (isLoad) {
                                adapter.addData(result.getData().getList());
                            } else {
                                adapter.setData(result.getData().getList());
                            }
                            // Passes the server's isLastPage flag to setNoMoreData, which turns
                            // load-more off after the final page. The null check covers a reply
                            // that arrives after unbind has cleared the view field.
                            if (refreshLayout != null) {
                                refreshLayout.setNoMoreData(result.getData().isLastPage());
                            }
                        } else {
                            if (isLoad) {
                                pageNum--;
                            }
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both refresh and load-more are finished whichever gesture started the
                        // request, since this observer doesn't track which one is running.
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (isLoad) {
                            pageNum--;
                        }
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Binds each ListBean to a row. Tapping the view with id layout opens PostDetailsActivity with
     * that item's id.
     */
    private class PostListAdapter extends CommonRecyclerAdapter<PostUserCommentEntity.ListBean> {

        public PostListAdapter(Context context, List<PostUserCommentEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final PostUserCommentEntity.ListBean bean) {
            // Shows only the text before the first space in createTime. A value with no space is
            // shown whole, and a null or empty value shows nothing.
            holder.setText(R.id.tvTime, TextUtils.isEmpty(bean.getCreateTime()) ? "" : bean.getCreateTime().split(" ")[0]);
            holder.setText(R.id.tvComment, bean.getCommentContent());
            holder.setImageByUrl(R.id.ivHead, bean.getHeadImg());
            holder.setText(R.id.tvContent, bean.getContent());
            // The listener captures this row's bean, so the id passed comes from the item bound
            // here and not from the position argument.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object t) {
                    if (view.getId() == R.id.layout) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        mystartActivity(PostDetailsActivity.class, bundle);
                    }
                }
            }, R.id.layout);
        }
    }
}
