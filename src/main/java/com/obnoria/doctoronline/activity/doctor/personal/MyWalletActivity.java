/*
 * Shows the doctor's wallet balance and a paged list of money records. initView sets up the list,
 * and initData attaches the adapter and loads page 1. Pull-to-refresh reloads page 1 and load-more
 * fetches the next page, both through getMoneyInfo, which keeps pageNum in step with the pages
 * actually loaded. The last balance received is kept in money and passed to WithdrawalActivity.
 * When that screen returns with result code 101, the first page is reloaded.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.MoneyInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseCommonActivity {

    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.rvWithdrawals)
    RecyclerView rvWithdrawals;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Page of the current request. getMoneyInfo moves it before each call and steps it back when a
     * load-more fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Balance text from the last accepted reply, "0" until one arrives; it is sent as the "money"
     * extra to the withdrawal screen.
     */
    private String money = "0";
    private MoneyInfoAdapter adapter;
    private List<MoneyInfoEntity.PageInfoBean.ListBean> datas = new ArrayList<>();

    @Override
    protected void initView() {
        setImmerseLayout(true, ContextCompat.getColor(this, R.color.white));
        rvWithdrawals.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {

        // The adapter must exist before the first getMoneyInfo, because onNext calls
        // adapter.setData or addData.
        adapter = new MoneyInfoAdapter(this, datas, R.layout.view_wallet_withdrawabl_list);
        rvWithdrawals.setAdapter(adapter);
        getMoneyInfo(false);
    }

    @Override
    protected void addListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoneyInfo(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMoneyInfo(false);
            }
        });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_my_wallet;
    }

    @OnClick({R.id.imgWithdrawal, R.id.btn_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.imgWithdrawal:

                Bundle bundle = new Bundle();
                bundle.putString("money", money);
                // Request code 101 is matched in onActivityResult to reload after a withdrawal.
                mystartActivityForResult(WithdrawalActivity.class, bundle, 101);
                break;
        }
    }

    /**
     * 余额信息
     */
    private void getMoneyInfo(final boolean isLoad) {

        // Example: with pages 1 and 2 shown, pageNum is 2. Load-more raises it to 3 before the
        // call, and a failure puts it back to 2, so the next load-more asks for 3 again. A refresh
        // always resets it to 1.
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }

        NetWorkManager.getInstance(this).retrofit
                .create(ApiDoctorInterface.class)
                .getDoctorMoneyInfo(pageNum + "", pageSize + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<MoneyInfoEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loading view appears only when no refresh or load-more
                        // gesture is in progress, as on the first load.
                        if (refresh.getState() == RefreshState.None) {
                            statusView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<MoneyInfoEntity> result) {
                        statusView.showContent();
                        // Any state other than "200" shows the server message and leaves the list
                        // and balance unchanged.
                        if (!"200".equals(result.getState())) {
                            // A rejected load-more undoes its page increment.
                            if (isLoad) pageNum--;
                            ToastUtils.showToast(result.getMsg(), 100);
                            return;
                        }
                        MoneyInfoEntity data = result.getData();
                        // A reply with no data changes nothing; the refresh indicators are still
                        // closed by onComplete.
                        if (data == null) return;

                        money = data.getBalance();
                        tvPrice.setText(money);

                        // Load-more appends the new page, while refresh or the first load replaces
                        // the whole list with page 1.
                        if (isLoad) {
                            adapter.addData(data.getPageInfo().getList());
                        } else {
                            adapter.setData(data.getPageInfo().getList());
                        }

                        // The empty view appears only when the adapter holds no rows after this
                        // reply, for example page 1 with zero records.
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                        // The server's last-page flag disables further load-more. A later refresh
                        // that returns a non-last page turns it back on.
                        refresh.setNoMoreData(data.getPageInfo().isIsLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call switches the whole screen to the error view. Both
                        // indicators are stopped here because onComplete does not follow an error.
                        if (isLoad) pageNum--;
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        // Both finish calls are made so that whichever gesture started the
                        // request, refresh or load-more, is ended.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    // 适配器
    private class MoneyInfoAdapter extends CommonRecyclerAdapter<MoneyInfoEntity.PageInfoBean.ListBean> {

        public MoneyInfoAdapter(Context context, List<MoneyInfoEntity.PageInfoBean.ListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, MoneyInfoEntity.PageInfoBean.ListBean data) {
            // These ids are looked up in each row of the view_wallet_withdrawabl_list layout.
            TextView tvTitle = holder.getView(R.id.tvTitle);
            TextView tvTime = holder.getView(R.id.tvTime);
            TextView tvPrice = holder.getView(R.id.tvPrice);

            tvTime.setText(data.getCreateTime());
            // Type "1" is a withdrawal shown in grey with a minus sign, and "2" is a purchased
            // service shown in yellow with a plus sign; for example, money "50" becomes "-50" or
            // "+50". Other type codes set only the time.
            switch (data.getType()) {
                case "1":
                    // 提现
                    tvTitle.setText("提现");
                    tvPrice.setTextColor(Color.parseColor("#898989"));
                    tvPrice.setText("-" + data.getMoney());
                    break;
                case "2":
                    // 购买服务
                    tvTitle.setText("购买服务");
                    tvPrice.setTextColor(ContextCompat.getColor(MyWalletActivity.this, R.color.yellow));
                    tvPrice.setText("+" + data.getMoney());
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101. The reload refreshes the balance and the list from page 1.
        if (101 == requestCode && 101 == resultCode) {
            getMoneyInfo(false);
        }
    }
}
