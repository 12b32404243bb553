/*
 * Shows the doctor's pending follow-up items in a paged pull-to-refresh list, where each row opens
 * a case or follow-up screen or is deleted. onResume and pull-to-refresh reload page 1 through
 * getNeedReportFollow, and load-more asks for the next page. pageNum is shared between the request
 * builder and its observer, which moves it back when a page fails. ReporttoAdapter draws rows and
 * picks each row button's label from the item type. On delete it calls delNeedReportFollow and
 * then drops the row locally. Requests run on the io scheduler and deliver on the main thread, so
 * the callbacks can touch views directly.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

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
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.ReportoListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReporttoActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refresh;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Created in initData before any load can run. Later loads change it through setData and
     * addData rather than through datas.
     */
    private ReporttoAdapter adapter = null;
    /**
     * The list handed to the adapter at construction; this field is never reassigned.
     */
    private List<ReportoListEntity.ListBean> datas = new ArrayList<>();
    /**
     * The 1-based page last requested. A load-more raises it before sending and lowers it again on
     * failure, so the same page is asked for next time. Example: page 3 is shown, load-more sends
     * 4, the server answers with an error, and pageNum goes back to 3.
     */
    private int pageNum = 1;
    /**
     * Fixed page size, sent as the string "20" with every request.
     */
    private int pageSize = 20;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_reportto;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("我的待办");
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        adapter = new ReporttoAdapter(this, datas,
                R.layout.layout_item_doctor_reportto);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        // A single listener serves both gestures: load-more passes true to append, refresh passes
        // false to replace.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getNeedReportFollow(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNeedReportFollow(false);
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * isLoad true appends the next page; false resets to page 1 and replaces the whole list.
     */
    private void getNeedReportFollow(boolean isLoad) {
        if (isLoad) pageNum++;
        else pageNum = 1;
        Map<String, String> paramsMap = new HashMap<>();
        // Values go as strings, e.g. pageNum "1" and pageSize "20" on a refresh.
        paramsMap.put("pageNum", pageNum + "");
        paramsMap.put("pageSize", pageSize + "");
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getNeedReportFollow(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<ReportoListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<ReportoListEntity> entity) {
                        statusView.showContent();
                        // Only state "200" counts as success. Any other state toasts the server
                        // message, undoes the page bump and leaves the list as it was.
                        if (!"200".equals(entity.getState())) {
                            if (isLoad) pageNum--;
                            ToastUtils.showToast(entity.getMsg(), 100);
                        } else {
                            if (isLoad) adapter.addData(entity.getData().getList());
                            else adapter.setData(entity.getData().getList());
                            // The empty view appears only after a successful response leaves the
                            // adapter with no rows.
                            if (adapter.getItemCount() <= 0) statusView.showEmpty();
                            // When the server marks the last page, further load-more is blocked; a
                            // later refresh sets the flag again from its own response.
                            refresh.setNoMoreData(entity.getData().isIsLastPage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls no onComplete after onError, so this branch must roll back
                        // the page and stop both indicators itself.
                        statusView.showError();
                        if (isLoad) pageNum--;
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        // Both indicators are stopped because the observer does not know which
                        // gesture started the request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * The caller has already removed the row from the adapter. A failed state or a network error
     * therefore only shows a toast, and the row is not restored here.
     */
    private void delNeedReportFollow(String id, String type) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("type", type);
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .delNeedReportFollow(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading overlay starts on subscribe and is stopped in either onError
                        // or onComplete, whichever ends the stream.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> entity) {
                        if (!"200".equals(entity.getState()))
                            ToastUtils.showToast(entity.getMsg(), 100);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        statusView.showLoading();
        // Runs each time the screen returns to the front, for example after AddCaseActivity or
        // FollowPlanActivity closes, so work done there shows up in the list.
        getNeedReportFollow(false);
    }

    private class ReporttoAdapter extends CommonRecyclerAdapter<ReportoListEntity.ListBean> {
        public ReporttoAdapter(Context context, List<ReportoListEntity.ListBean> datas,
                               int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ReportoListEntity.ListBean data) {
            holder.setCircularImageByUrl(R.id.ivUserHead, data.getHeadImg());
            holder.setText(R.id.tvUserName, data.getNickname());
            SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipeMenu);
            ImageView ivNew = (ImageView) holder.getView(R.id.ivNew);
            CheckedTextView btnSeting = (CheckedTextView) holder.getView(R.id.btnSeting);
            // The new-user badge shows only when isNewUser is "0".
            ivNew.setVisibility("0".equals(data.getIsNewUser()) ? View.VISIBLE : View.GONE);
            // Type "2" checks the button and gives it the follow-up label; any other type gets the
            // add-case label, which the click handler later reads back.
            btnSeting.setChecked("2".equals(data.getType()));
            btnSeting.setText(btnSeting.isChecked() ? "设定随访" : "添加病程");
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object object) {
                    // Ignores a second tap that comes too soon, so the next screen is not opened
                    // twice.
                    if (FastDoubleClick.isFastDoubleClick()) return;
                    switch (v.getId()) {
                        case R.id.btnSeting:
                        case R.id.layout:
                            // Branches on the label set in convert, so tapping the row body
                            // behaves like tapping the button. The add-case path passes the create
                            // time, user id and objId as reportId; FollowPlanActivity gets only
                            // the user id.
                            if("添加病程".equals(btnSeting.getText() + "")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("time", data.getCreateTime());
                                bundle.putString("userId", data.getUserId());
                                bundle.putString("reportId", data.getObjId());
                                mystartActivity(AddCaseActivity.class, bundle);
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", data.getUserId());
                                mystartActivity(FollowPlanActivity.class, bundle);
                            }
                            break;
                        case R.id.btnDel:
                            // The delete request is sent, the swipe menu is closed, then the row
                            // at this position is removed without waiting for the server's reply.
                            delNeedReportFollow(data.getObjId(), data.getType());
                            swipeMenu.quickClose();
                            removeData(position);
                            break;
                    }
                }
            }, R.id.btnSeting, R.id.btnDel, R.id.layout);
        }
    }
}
