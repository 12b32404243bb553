package com.obnoria.doctoronline.activity.user.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.OrderListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */
public class PersonalOrderActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tvRead)
    TextView tvRead;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Created in initData. getData's callbacks assume it already exists.
     */
    private MyOrderAdapter adapter = null;
    /**
     * Page number sent as pageNum. A refresh resets it to 1 and each load-more adds one, so two
     * load-mores after a refresh request page 3.
     */
    private int pageIndex = 1;
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_personal_order;
    }

    @Override
    protected void initView() {
        WaveSwipeHeader waveSwipeHeader = new WaveSwipeHeader(this);
        waveSwipeHeader.setPrimaryColors(Color.parseColor("#06BA8E"),Color.parseColor("#06BA8E"));
        refresh.setEnableHeaderTranslationContent(false);//刷新悬浮
        refresh.setRefreshHeader(waveSwipeHeader);
        setImmerseLayout(titleBar,false);
        // Paired with the unregister in onDestroy, so a destroyed activity stops receiving
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        adapter = new MyOrderAdapter(this,R.layout.layout_item_personal_order);
        recycler.setAdapter(adapter);

        // The first page and the unread badge load in separate requests. Each one starts and stops
        // the loading indicator itself.
        getData(false);
        getMsgCount();
    }

    @Override
    protected void addListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
    }
    /**
     * Action 1004 reloads from page 1 and refreshes the badge. Other actions are ignored.
     */
    @Subscribe
    public void onEvent(EventBusMsg msg){
        if (msg.getAction() == 1004){
            getData(false);
            getMsgCount();
        }
    }
    /**
     * true appends the next page and false replaces the list with page 1. The page size is fixed
     * at 20.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore){
            // Advanced before the request. An empty page still leaves it advanced, so the next
            // load-more asks for the page after it; a failed request rolls it back.
            pageIndex++;
        }else{
            pageIndex = 1;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("pageNum",pageIndex+"");
        map.put("pageSize","20");
        map.put("pageNum",pageIndex+"");
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)
                .getOrderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(OrderListEntity result) {
                        // This endpoint reports success as an int code of 200. getMsgCount checks
                        // a string state instead.
                        if (result.getCode()==200){
                            if (isLoadMore){
                                // An empty page on load-more leaves the list as it is.
                                if (result.getData().getList().size()>0){
                                    adapter.addData(result.getData().getList());
                                }
                            }else{
                                // A refresh replaces the list even when page 1 is empty, so
                                // onComplete can then show the empty view.
                                adapter.setData(result.getData().getList());
                            }
                        }else{
                            // On any other code the list keeps its previous rows.
                            ToastUtils.showToast(result.getMsg(),1);
                            if (isLoadMore){
                                pageIndex -= 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isLoadMore){
                            pageIndex -= 1;
                        }
                        statusView.showError();
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left open.
                        refresh.finishRefresh(false);
                        refresh.finishLoadMore(false);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refresh.finishRefresh(true);
                        refresh.finishLoadMore(true);
                        // The empty view appears only when the adapter holds no rows after the
                        // request. Rows kept from earlier suppress it.
                        if (adapter.getItemCount()<=0){
                            statusView.showEmpty();
                        }else{
                            statusView.showContent();
                        }
                    }
                });

    }

    @OnClick({R.id.btn_title_left,R.id.reMsg})
    public void myClick(View view) {
        // A shared guard drops rapid repeat taps before any branch runs.
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.reMsg:
                // The badge is hidden locally before the message list opens. It returns only when
                // getMsgCount runs again and reports unread messages.
                tvRead.setVisibility(View.GONE);
                mystartActivity(OrderMsgActivity.class);
                break;
        }
    }
    private class MyOrderAdapter extends CommonRecyclerAdapter<OrderListEntity.DataBean.ListBean>{

        public MyOrderAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, OrderListEntity.DataBean.ListBean bean) {
            holder.setText(R.id.tvTitle,"购买服务");
            // The amount is parsed as a float and shown with two decimals, so 12.5 shows as
            // "￥12.50".
            holder.setText(R.id.tvMoney,"￥"+String.format("%.2f",Float.valueOf(bean.getMoney())));
            holder.setText(R.id.tvContent,"医生："+bean.getDoctorName());
            holder.setText(R.id.tvTime,bean.getCreateTime());

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object o) {
                    if (FastDoubleClick.isFastDoubleClick()) return;
                    Bundle bundle = new Bundle();
                    // The "id" key must match the extra that PersonalOrderInfoActivity reads.
                    bundle.putString("id",bean.getId());
                    mystartActivity(PersonalOrderInfoActivity.class,bundle);
                }
            },R.id.layout);
        }
    }

    /**
     * Shows tvRead only when the server reports more than zero. A failed state or a network error
     * hides it.
     */
    private void getMsgCount() {
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)
                .getOrderMsgCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Integer> result) {
                        // Success here is the string "200" in state, not an int code.
                        if (result.getState().equals("200")){
                            if (result.getData()>0){
                                tvRead.setVisibility(View.VISIBLE);
                            }else{
                                tvRead.setVisibility(View.GONE);
                            }
                        }else{
                            ToastUtils.showToast(result.getMsg(),1);
                            tvRead.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                        tvRead.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
