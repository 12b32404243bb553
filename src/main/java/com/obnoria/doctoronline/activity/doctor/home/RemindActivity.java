/*
 * Shows a paged, pull-to-refresh list of exception reminders for a doctor and lets the doctor act
 * on one item or on all of them. getExceptionList fills RemindAdapter page by page through the
 * shared pageNum counter. It runs on every resume and on every pull. Row buttons and the one-tap
 * remind button send instant-messaging text messages to patients, then call handleException or
 * batchRemind on the server. Each request runs on the IO scheduler and reports back on the main
 * thread, where loading indicators are stopped in onError or onComplete.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.ExceptionListEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemindActivity extends BaseCommonActivity {

    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    private RemindAdapter adapter = null;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refresh;
    //数据集
    private List<ExceptionListEntity.ListBean> datas = new ArrayList<>();
    /**
     * Page number of the last request. It goes up by one for load-more, is reset to 1 for refresh,
     * and is stepped back when a load-more fails.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_reportto;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("异常提醒");
        // Shows the second right button, which myClick routes to allRemind.
        titleBar.setRightLayoutVisibility2(View.VISIBLE);
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // The adapter starts empty; onPostResume supplies the first page.
        adapter = new RemindAdapter(this, datas, R.layout.layout_item_doctor_reportto);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        // One listener serves both gestures: pulling down reloads from page 1, and pulling up
        // fetches the next page.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getExceptionList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getExceptionList(false);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.btn_title_right2://一键提醒报到
                allRemind();
                break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        statusView.showLoading();
        getExceptionList(false);
    }

    //一键提醒报到
    private void allRemind() {
        List<ExceptionListEntity.ListBean> list = new ArrayList<>();
        // With nothing loaded, only a toast is shown; loading is never started, so there is
        // nothing to stop.
        if (adapter.getItemCount() <= 0) {
            ToastUtils.showToast("暂无提醒事项", 100);
            return;
        }
        startLoading();
        // Only loaded items of type "2" are reminded, which are the rows whose button reads 提醒报到.
        // Items on pages not yet fetched are not included.
        for (int i = 0; i < adapter.getData().size(); i++) {
            ExceptionListEntity.ListBean listBean = adapter.getData().get(i);
            if ("2".equals(listBean.getType())) {
                list.add(listBean);
                //------互动-----------
                final IMMessage textMessage = MessageBuilder.createTextMessage(listBean.getUserId(), SessionTypeEnum.P2P, getResources().getString(R.string.remind));
                // Messages are spaced 50 ms apart without blocking the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                    }
                }, 50L * (list.size() - 1));
            }
        }
        // Some items loaded but none of type "2": the loading indicator started above must be
        // stopped here before returning.
        if (list.size() <= 0) {
            stopLoading();
            ToastUtils.showToast("暂无提醒事项", 100);
            return;
        }

        //------批量提醒------
        batchRemind(list);
    }

    //--------------提醒事项接口----------
    private void getExceptionList(final boolean isLoad) {
        // Example: after pages 1 and 2, pageNum is 2 and load-more asks for 3. If that fails,
        // pageNum goes back to 2, so the next pull asks for 3 again.
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class).getExceptionList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<ExceptionListEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<ExceptionListEntity> httpResult) {
                // Content is shown even on a non-200 state so the loading view from onPostResume
                // is replaced.
                statusView.showContent();
                if (!"200".equals(httpResult.getState())) {
                    if (isLoad) {
                        pageNum--;
                    }
                    ToastUtils.showToast(httpResult.getMsg(), 100);
                    return;
                }
                if (isLoad) {
                    // Load-more appends the new page; refresh replaces the whole list.
                    adapter.addData(httpResult.getData().getList());
                } else {
                    adapter.setData(httpResult.getData().getList());
                }
                // Checked after setData so a refresh that returns no rows shows the empty view.
                if (adapter.getItemCount() <= 0) {
                    statusView.showEmpty();
                }
                // On the last page, further pull-up loading is turned off; a later refresh passes
                // the new page's flag again.
                refresh.setNoMoreData(httpResult.getData().isIsLastPage());
            }

            @Override
            public void onError(Throwable e) {
                statusView.showError();
                if (isLoad) {
                    pageNum--;
                }
                // Both finish calls run because one handler serves both gestures and does not
                // track which one started. onComplete does the same on success.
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

    //自动沟通接口的处理
    private void handleException(String objId, String type, String userId, String userIdDoctor) {
        // Sends one item's identifiers to the server. Callers start the loading indicator, and
        // only this method's onError or onComplete stops it. A non-200 reply only shows the server
        // message.
        HashMap<String, String> map = new HashMap<>();
        map.put("objId", objId);
        map.put("type", type);
        map.put("userId", userId);
        map.put("userIdDoctor", userIdDoctor);
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class).handleException(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<String> httpResult) {
                if (!"200".equals(httpResult.getState())) {
                    ToastUtils.showToast(httpResult.getMsg(), 100);
                }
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

    //批量提醒
    private void batchRemind(List<ExceptionListEntity.ListBean> list) {
        // Sends every type-"2" item in one request. The server message is always shown, and only
        // on a 200 state is the list reloaded from page 1 so reminded items drop out.
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class).batchRemind(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<String> httpResult) {
                ToastUtils.showToast(httpResult.getMsg(), 100);
                if (!"200".equals(httpResult.getState())) {
                    return;
                }
                getExceptionList(false);
            }

            @Override
            public void onError(Throwable e) {
                // The loading indicator from allRemind is stopped on both error and completion.
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }


    //------异常提醒列表---适配器---------------------------------------------
    private class RemindAdapter extends CommonRecyclerAdapter<ExceptionListEntity.ListBean> {

        public RemindAdapter(Context context, List<ExceptionListEntity.ListBean> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder viewHolder, final ExceptionListEntity.ListBean data) {
            // Binds one row: avatar, name, new-user marker, and a button whose label decides what
            // a click does.
            viewHolder.setCircularImageByUrl(R.id.ivUserHead, data.getHeadImg());
            viewHolder.setText(R.id.tvUserName, data.getNickname());
            final SwipeMenuLayout swipeMenu = (SwipeMenuLayout) viewHolder.getView(R.id.swipeMenu);
            final ImageView ivNew = (ImageView) viewHolder.getView(R.id.ivNew);
            final CheckedTextView btnSeting = (CheckedTextView) viewHolder.getView(R.id.btnSeting);
            // The new-user marker shows only when isNewUser is "0".
            ivNew.setVisibility("0".equals(data.getIsNewUser()) ? View.VISIBLE : View.GONE);
            // Type "2" checks the button and labels it 提醒报到; every other type is labelled 更新病程.
            btnSeting.setChecked("2".equals(data.getType()));
            btnSeting.setText(btnSeting.isChecked() ? "提醒报到" : "更新病程");
            // Clicks on btnSeting and btnDel, the ids passed at the end, arrive here with the row
            // position.
            viewHolder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, final int position, Object object) {
                    switch (view.getId()) {
                        case R.id.layout:
                        case R.id.btnSeting://更新病程
                            // The button's label, not the type, picks the branch. Adding it to ""
                            // turns the CharSequence into a String for the comparison.
                            if ("更新病程".equals("" + btnSeting.getText())) {
                                Bundle myBundle = new Bundle();
                                myBundle.putString("time", data.getCreateTime());//提交时间
                                myBundle.putString("userId", data.getUserId());//用户Id
                                myBundle.putString("reportId", data.getObjId());
                                // Returning here skips the delayed chat-opening step below, which
                                // only belongs to the remind path.
                                mystartActivity(AddCaseActivity.class, myBundle);
                                return;
                            } else {
                                //------提醒报到------
                                startLoading();
                                // The message goes out at once, and handleException then tells the
                                // server the item was handled.
                                IMMessage textMessage = MessageBuilder.createTextMessage(data.getUserId(), SessionTypeEnum.P2P, getResources().getString(R.string.remind));
                                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                                //------自动沟通接口------
                                handleException(data.getObjId(), data.getType(), data.getUserId(), data.getUserIdDoctor());
                            }
                            // After 1.5 s the indicator is stopped, a P2P chat with the patient
                            // opens, and the row is removed. The row is found by object rather
                            // than position because the list may have been reloaded meanwhile; if
                            // it is gone, indexOf gives -1 and nothing is removed.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopLoading();
                                    SessionHelper.startP2PSession(RemindActivity.this, data.getUserId());
                                    swipeMenu.quickClose();
                                    int index = getData().indexOf(data);
                                    if (index >= 0) {
                                        removeData(index);
                                    }
                                }
                            }, 1500);
                            break;
                        case R.id.btnDel://移除提醒事项
                            startLoading();
                            handleException(data.getObjId(), data.getType(), data.getUserId(), data.getUserIdDoctor());
                            swipeMenu.quickClose();
                            // Deleting removes the row at once without waiting for the server.
                            // handleException's callbacks stop the loading indicator.
                            removeData(position);
                            break;
                    }
                }
            }, R.id.btnSeting, R.id.btnDel);
        }
    }


}
