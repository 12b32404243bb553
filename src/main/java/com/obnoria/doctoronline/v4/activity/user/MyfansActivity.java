/*
 * Shows a paged list of users for the userId passed in the launch extras, requesting the follow
 * list with type 0, with pull-to-refresh and load-more. initData creates the adapter and starts
 * the first request. The refresh layout's listener then calls getFanslist, with false to reload
 * from page 1 or true to fetch the next page, and each reply either replaces or appends the
 * adapter's rows. pageNum is the cursor shared by these calls and is stepped back when a load-more
 * fails. Tapping a row opens the profile screen for that row's user.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.MyfansEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyfansActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    MyRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays empty when the activity starts without extras; then no first request is made, and a
     * later pull-to-refresh sends an empty userId.
     */
    private String userId = "";
    private MyFansListAdapter adapter = null;
    private List<MyfansEntity.ListBean> datas = new ArrayList<>();
    /**
     * One-based page cursor. A refresh resets it to 1, and each load-more raises it before
     * sending, so it always names the page last requested.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    @Override
    protected void initView() {
        titleBar.setTitle("关注我的");
        // Converts 10 dp to pixels so the list keeps the same gap below the title bar at any
        // screen density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(this,10),0,0);
        refreshLayout.setEnableRefresh(true);
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        // The adapter must exist before any request, because onNext writes replies straight into
        // it.
        adapter = new MyFansListAdapter(this,datas,R.layout.item_v4_user_myfans);
        recyclerView.setAdapter(adapter);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            userId = bundle.getString("userId","");
            getFanslist(false);
        }
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFanslist(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFanslist(false);
            }
        });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_post_myfans;
    }
    @OnClick(R.id.btn_title_left)
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }


    /**
     * Builds the query for page pageNum of pageSize rows, sends it on an IO thread and handles the
     * reply on the main thread. Example: with pages 1 and 2 shown, a load-more asks for page 3. If
     * that fails, pageNum returns to 2, so the next attempt asks for page 3 again.
     */
    private void getFanslist(final boolean isLoad) {
        if (isLoad) pageNum++;
        else pageNum = 1;
        Map<String,String> map = new HashMap<>();
        map.put("pageNum",""+pageNum);
        map.put("pageSize",""+pageSize);
        map.put("userId",userId);
        map.put("type","0");//0:关注我的
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .getFollowList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<MyfansEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<MyfansEntity> r) {
                        // Any state other than "200" is a failure: the server's message is shown,
                        // a load-more's page step is undone, and the rows stay as they were.
                        if (!r.getState().equals("200")) {
                            ToastUtils.showToast(r.getMsg(), 1);
                            if (isLoad) pageNum--;
                            return;
                        }
                        MyfansEntity result = r.getData();
                        // A success without data leaves both the rows and the no-more-data flag
                        // unchanged.
                        if (result == null) return;

                        // A load-more appends the new page, while a refresh replaces every row, so
                        // stale entries disappear.
                        if (isLoad) adapter.addData(result.getList());
                        else adapter.setData(result.getList());
                        // Once the last page is reached, the layout stops offering load-more until
                        // a later reply sets the flag back to false.
                        refreshLayout.setNoMoreData(r.getData().isLastPage());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the loading view and both indicators here, because RxJava never
                        // calls onComplete after onError.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        if (isLoad) pageNum--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private class MyFansListAdapter extends CommonRecyclerAdapter<MyfansEntity.ListBean>{

        public MyFansListAdapter(Context context, List<MyfansEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final MyfansEntity.ListBean bean) {
            holder.setCircularImageByUrl(R.id.ivHead,bean.getHeadImg());
            holder.setText(R.id.tvNickname,bean.getNickname());

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    // Returns early when FastDoubleClick reports a rapid repeat, so a double tap
                    // does not open the profile twice.
                    if(FastDoubleClick.isFastDoubleClick())return;
                    switch (v.getId()){
                        case R.id.layout:
                            Bundle bundle = new Bundle();
                            bundle.putString("userId",bean.getUserId());
                            mystartActivity(PostUserInfoActivity.class,bundle);
                            break;
                    }
                }
            },R.id.layout);

        }
    }
}
