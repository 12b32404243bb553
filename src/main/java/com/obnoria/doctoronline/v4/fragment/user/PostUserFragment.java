/*
 * Shows one user's posts as a paged list inside a pull-to-refresh layout. Once the views are
 * bound, initData attaches the adapter, reads the user id from the fragment arguments and loads
 * the first page. Pull-down and pull-up both call the same getPostList, so pageNum is the state
 * shared between requests. Each response either replaces or appends the adapter's rows, and a
 * failed next-page request steps the counter back. Each row splits the post's creation time into
 * day, month and year labels and opens the post's details when tapped.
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
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.adapter.NineGridViewClickAdapter;
import com.obnoria.doctoronline.v4.activity.user.PostDetailsActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.PostListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostUserFragment extends BaseFrament {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PostListAdapter adapter = null;
    private List<PostListEntity.ListBean> datas = new ArrayList<>();
    /**
     * Page currently requested, counted from 1. A refresh resets it to 1 and a next-page load
     * increments it before the request is sent.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Stays empty if the fragment has no arguments or no "userId" key. It is put into each list
     * request as it is.
     */
    private String userId = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_v4_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The adapter is created before the first request because onNext writes its results
        // straight into it.
        adapter = new PostListAdapter(getActivity(), datas,R.layout.item_v4_user_post);
        recycler.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (null != bundle){
            // The "" default keeps userId non-null when the key is missing.
            userId = bundle.getString("userId","");
        }
        // The first load goes through the refresh path, so page 1 replaces whatever the adapter
        // holds.
        getPostList(false);

    }

    @Override
    protected void addListener() {
        // Both gestures go through getPostList, and only the flag differs. It decides whether the
        // page is reset or incremented, and whether rows are replaced or appended.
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

    /*
    获取帖子列表
     */
    public void getPostList(boolean isLoadMore) {
        // For example, with pages 1 and 2 on screen a load-more sends pageNum=3, while a refresh
        // sends pageNum=1 and discards the rest.
        if (isLoadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("type", "2");//0首页帖子，1我的帖子，2个人帖子
        map.put("userId",userId);
        // The request runs on the IO scheduler and its callbacks arrive on the main thread, so the
        // handlers below can touch the adapter and the refresh layout directly.
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserHomeInterface.class).getPostList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<PostListEntity> result) {
                        // Any state other than "200" counts as a failure. For a load-more the
                        // counter is stepped back so the next pull asks for the same page again; a
                        // failed request for page 3 leaves pageNum at 2.
                        if (!result.getState().equals("200")) {
                            if (isLoadMore) {
                                pageNum--;
                            }
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        // With null data the adapter is left as it is. The spinners are still
                        // stopped afterwards by onComplete.
                        if (null == result.getData()) {
                            return;
                        }
                        if (isLoadMore) {
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                        if (null != refreshLayout){
                            // Once the server reports the last page, further load-more is blocked.
                            // A later false value lifts that state again, for example after a
                            // refresh.
                            refreshLayout.setNoMoreData(result.getData().isLastPage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rollback as for a server failure. Both indicators are finished
                        // because this one handler serves both refresh and load-more.
                        if (isLoadMore) {
                            pageNum--;
                        }
                        stopLoading();
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        // This runs after onNext, including its early returns, so on the normal
                        // path it is where the loading state and the spinners end.
                        stopLoading();
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private class PostListAdapter extends CommonRecyclerAdapter<PostListEntity.ListBean> {

        public PostListAdapter(Context context, List<PostListEntity.ListBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final PostListEntity.ListBean bean) {
            // The creation time is split first on the space and then on '-'. A value shaped like
            // "Y-M-D hh:mm" gives day D, month M and year Y.
            String date = bean.getCreateTime();
            String record = date.split(" ")[0];
            String year = record.split("-")[0];
            String month = record.split("-")[1];
            String day = record.split("-")[2];
            holder.setText(R.id.tvDay, day);
            holder.setText(R.id.tvMonth, month + "月");
            holder.setText(R.id.tvYear, year + "年");
            holder.setText(R.id.tvContent,bean.getContent());
            NineGridView nineGridView = (NineGridView) holder.getView(R.id.nineImgs);
            // INVISIBLE keeps the grid's space reserved in the row when the post has no images.
            nineGridView.setVisibility(TextUtils.isEmpty(bean.getImgs()) ? View.INVISIBLE : View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getImgs())) {
                // The images arrive as one comma-separated string of URLs; "a.jpg, b.jpg" yields
                // two grid entries.
                nineGridView.setAdapter(new NineGridViewClickAdapter(getActivity(), initImgs(bean.getImgs().split(","))));
            }
            // Only R.id.layout is registered, so the id check matches just that view. The post id
            // is passed on under the key "id".
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    if (v.getId() == R.id.layout) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        mystartActivity(PostDetailsActivity.class, bundle);
                    }
                }
            }, R.id.layout);
        }

        /**
         * Each trimmed URL serves as both the thumbnail and the full-size image.
         */
        private ArrayList<ImageInfo> initImgs(String[] imgs) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imgs[i].trim());
                info.setBigImageUrl(imgs[i].trim());
                imageInfo.add(info);
            }
            return imageInfo;
        }
    }
}
