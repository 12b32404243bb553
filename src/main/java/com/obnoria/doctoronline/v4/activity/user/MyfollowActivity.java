/*
 * Shows a paged list of users for the userId passed in the extras, requesting the follow list with
 * type 1; apart from that type and the title, it behaves like the followers screen. initData
 * creates the adapter and starts the first request. The refresh layout then calls getFanslist with
 * false to reload page 1 or true to fetch the next page. pageNum is the shared cursor, raised
 * before each load-more and lowered again if that request fails. Tapping a row opens that user's
 * profile screen.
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

public class MyfollowActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    MyRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Filled from the "userId" extra. Without extras it stays empty, no first request is sent, and
     * a later refresh sends an empty id.
     */
    private String userId = "";
    private MyFansListAdapter adapter = null;
    private List<MyfansEntity.ListBean> datas = new ArrayList<>();
    /**
     * Page numbers start at 1. Refresh resets the cursor, and each load-more increments it before
     * the request, so it names the last page asked for.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    @Override
    protected void initView() {
        titleBar.setTitle("我关注的");
        // The 10 dp top padding is converted to pixels so the gap below the title bar matches on
        // every density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(this,10),0,0);
        refreshLayout.setEnableRefresh(true);
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        // Created before the first request, because every reply is written into this adapter.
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
     * Sends page pageNum of pageSize rows for userId and handles the reply on the main thread.
     * Example: a refresh sends page 1. Two load-mores then send pages 2 and 3. If page 3 fails,
     * pageNum drops back to 2, so the next load-more retries page 3.
     */
    private void getFanslist(final boolean isLoad) {
        if (isLoad) pageNum++;
        else pageNum = 1;
        Map<String,String> map = new HashMap<>();
        map.put("pageNum",""+pageNum);
        map.put("pageSize",""+pageSize);
        map.put("userId",userId);
        map.put("type","1");//1:我关注的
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
                        // A state other than "200" shows the server message, undoes a load-more's
                        // page step and leaves the current rows untouched.
                        if (!r.getState().equals("200")) {
                            ToastUtils.showToast(r.getMsg(), 1);
                            if (isLoad) pageNum--;
                            return;
                        }
                        MyfansEntity result = r.getData();
                        // Success without data changes nothing, including the no-more-data flag.
                        if (result == null) return;

                        // Appending keeps earlier pages for load-more; a refresh replaces the
                        // whole list.
                        if (isLoad) adapter.addData(result.getList());
                        else adapter.setData(result.getList());
                        // While the last page is flagged, the layout offers no further load-more
                        // until a reply clears the flag.
                        refreshLayout.setNoMoreData(r.getData().isLastPage());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops both indicators here, since RxJava does not follow onError with
                        // onComplete.
                        stopLoading();
                        if (isLoad) pageNum--;
                        ToastUtils.showToast("网络异常", 1);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        // Reached after every finished request, including non-200 and empty
                        // replies, so both indicators close whichever gesture started the request.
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
                    // Returns early on a rapid repeat tap, so one quick double tap opens the
                    // profile only once.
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
