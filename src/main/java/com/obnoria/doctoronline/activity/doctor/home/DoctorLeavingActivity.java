/*
 * Shows the LeavingMsgEntity items for the user id stored in shared preferences and lets them be
 * added, edited or deleted. initData creates the adapter and starts getLeavingMsg, which fetches
 * the whole list in one request and hands it to the adapter; pull-to-refresh and load-more both
 * call that same fetch. Adding and editing open DoctorLeavingEditActivity with request code 101,
 * and onActivityResult fetches again when it comes back with result 101. Deleting removes the row
 * locally while delLeavingMsg sends the request, and a refused or failed delete fetches the list
 * again so the row comes back.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.LeavingMsgEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医生端广播管理界面
 */
public class DoctorLeavingActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerReply)
    MyRecyclerView recyclerReply;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Null until initData runs; the onNext callbacks of both requests call it, so no request may
     * start before initData.
     */
    private QuickreplyAdapter adapter = null;
    /**
     * Empty list the adapter starts with; later contents arrive through adapter.setData, not
     * through this field.
     */
    private List<LeavingMsgEntity> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_quickreply;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("广播管理");
        btnSubmit.setText("新增广播");

        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        adapter = new QuickreplyAdapter(DoctorLeavingActivity.this, datas, R.layout.layout_item_doctor_quickreply);
        recyclerReply.setAdapter(adapter);

        // The loading view stays until the first reply calls showContent, or until a failure calls
        // showError.
        statusView.showLoading();
        getLeavingMsg();
    }

    @Override
    protected void addListener() {
        // Both callbacks reload the full list, because getLeavingMsg always asks for page 1 with
        // 999 items; load-more fetches that same first page instead of a next one.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLeavingMsg();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLeavingMsg();
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btnSubmit})
    public void myClick(View view) {
        // A second guard on top of the binding's debounced listeners; it drops any click that
        // FastDoubleClick reports as too soon after the previous one.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnSubmit:
                // Opens the editor with no extras, so it starts empty; code 101 is shared with the
                // edit path so onActivityResult handles both.
                mystartActivityForResult(DoctorLeavingEditActivity.class, 101);
                break;
        }
    }

    //广播列表适配器
    private class QuickreplyAdapter extends CommonRecyclerAdapter<LeavingMsgEntity> {

        /**
         * The row layout must contain tvMsg, swipeMenu, btnDel and layout, the ids that convert
         * looks up.
         */
        public QuickreplyAdapter(Context context, List<LeavingMsgEntity> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final LeavingMsgEntity data) {
            // The content is trimmed for display only; the entity keeps its original text, and
            // that is what the editor receives.
            holder.setText(R.id.tvMsg, data.getContent().trim());
            final SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipeMenu);
            // One listener serves both btnDel and layout; the ids after it name the clickable
            // views, and removeData uses the position passed to onClick.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object object) {
                    switch (v.getId()) {
                        case R.id.btnDel:
                            // The delete request is sent, then the swipe menu is closed and
                            // removeData is called right away. A failed reply reloads the list
                            // from the server, otherwise it decides whether the empty view is shown.
                            delLeavingMsg(data.getId());

                            swipeMenu.quickClose();
                            removeData(position);
                            break;
                        case R.id.layout:
                            Bundle bundle = new Bundle();
                            // The key "data" must match the one DoctorLeavingEditActivity.initData
                            // reads; it casts the value back to LeavingMsgEntity to prefill the
                            // input and keep the id.
                            bundle.putSerializable("data", data);
                            mystartActivityForResult(DoctorLeavingEditActivity.class, bundle, 101);
                            break;
                    }
                }
            }, R.id.btnDel, R.id.layout);
        }
    }

    private void getLeavingMsg() {
        // Falls back to an empty user id when none is stored, and the request is still sent.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        HashMap<String, String> hashMap = new HashMap<>();
        // Always page 1 with size 999, so each call replaces the whole list with a single reply.
        hashMap.put("pageNum", "" + 1);
        hashMap.put("pageSize", "999");
        // Type "0" is the same value the editor sends when saving.
        hashMap.put("type", "0");
        hashMap.put("userId", userId);

        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getLeavingMsg(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<LeavingMsgEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(HttpResult<List<LeavingMsgEntity>> listHttpResult) {
                        // Called before the state check, so the loading view also clears when the
                        // server refuses; a refused reply keeps the rows already shown.
                        statusView.showContent();
                        if (!"200".equals(listHttpResult.getState())) {
                            ToastUtils.showToast(listHttpResult.getMsg(), 100);
                            return;
                        }

                        // Replaces all rows; if the new list has no items, the empty view is
                        // shown.
                        adapter.setData(listHttpResult.getData());
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // In RxJava, error and completion exclude each other, so both callbacks
                        // end the refresh and load-more indicators; otherwise a failed pull would
                        // keep spinning.
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    private void delLeavingMsg(String leavingMsgId) {
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .delLeavingMsg(leavingMsgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Loading indicator from the base activity, ended in onError or
                        // onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> remarkBaseResult) {
                        if (!"200".equals(remarkBaseResult.getState())) {
                            ToastUtils.showToast(remarkBaseResult.getMsg(), 100);
                            getLeavingMsg();
                            return;
                        }

                        // With one row left, the click handler removes it before this runs, so
                        // getItemCount is 0 here and the empty view appears.
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On a network failure, fetching the list again restores the row that the
                        // click handler already removed.
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                        getLeavingMsg();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101: the editor sets result 101 only after a successful save, so
        // backing out of it leaves the list as it is.
        if (101 == requestCode && 101 == resultCode) {
            getLeavingMsg();
        }
    }
}
