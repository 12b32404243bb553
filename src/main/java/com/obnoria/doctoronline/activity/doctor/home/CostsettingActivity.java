/*
 * Lets a doctor view and edit a list of fees, one per row, and submit them together. getCostList
 * loads the whole list with no paging, and both refresh and load-more call it. Each row's edit box
 * writes typed text straight back into its bean, so setCostsetting can build the request from
 * adapter.getData. A row whose price is left empty is sent with delete flag "1". Submitting shows
 * a loading state and closes the screen only when the server answers with state 200.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.CostPriceEntity;
import com.obnoria.doctoronline.entity.CostsetEntity;
import com.obnoria.doctoronline.utils.NumUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CostsettingActivity extends BaseCommonActivity {

  @BindView(R.id.titleBar) BaseTitleBar titleBar;
  @BindView(R.id.btnSubmit) TextView btnSubmit;

  @BindView(R.id.recyclerCost) MyRecyclerView recyclerCost;
  @BindView(R.id.refresh) SmartRefreshLayout refresh;
  @BindView(R.id.statusView) MultipleStatusView statusView;

  private CostAdapter adapter = null;
  /**
   * Initial backing list for the adapter; setCostsetting declares a local of the same name that
   * reads adapter.getData instead.
   */
  private List<CostsetEntity.ListBean> datas = new ArrayList<>();

  @Override protected int findViewByLayout() {
    return R.layout.activity_doctor_costsetting;
  }

  @Override protected void initView() {
    setImmerseLayout(titleBar.layout_title, true);
  }

  @Override protected void initData() {
    //网络请求设置收费
    adapter = new CostAdapter(this, datas, R.layout.layout_item_doctor_cost);
    recyclerCost.setAdapter(adapter);

    statusView.showLoading();
    getCostList();
  }

  @Override protected void addListener() {
    // Load-more and refresh do the same thing: they reload the full list and replace the adapter
    // data.
    refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        getCostList();
      }

      @Override public void onRefresh(RefreshLayout refreshlayout) {
        getCostList();
      }
    });
  }

  @OnClick({
      R.id.btn_title_left, R.id.btnSubmit
  }) public void myClick(View view) {
    // One double-click guard covers both back and submit, so a fast second tap cannot send the
    // prices twice.
    if (FastDoubleClick.isFastDoubleClick()) return;
    switch (view.getId()) {
      case R.id.btn_title_left:
        finish();
        break;
      case R.id.btnSubmit:
        setCostsetting();
        break;
      default:
        break;
    }
  }

  private class CostAdapter extends CommonRecyclerAdapter<CostsetEntity.ListBean> {

    public CostAdapter(Context context, List<CostsetEntity.ListBean> list, int layoutId) {
      super(context, list, layoutId);
    }

    @Override public void convert(CommonRecyclerHolder holder, CostsetEntity.ListBean data) {
      holder.setText(R.id.tvTime, data.getName());
      holder.setText(R.id.tvMoney, data.getVipPrice());
      // The watcher is set to null before the stored price is written, and the new one is attached
      // only afterwards. The bind-time setText therefore does not write back into a bean through a
      // watcher left on a recycled holder.
      holder.setTextWatcher(R.id.etInputMoney, null);
      holder.setText(R.id.etInputMoney, data.getPrice());
      // The divider is hidden on the last row only: with 3 items, position 2 hides it and
      // positions 0 and 1 show it.
      holder.getView(R.id.line).setVisibility(holder.getListPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);

      EditText etInputMoney = (EditText) holder.getView(R.id.etInputMoney);
      // Limits input to two decimal places, so values like "12.50" are allowed.
      NumUtils.setDecimalFilter(etInputMoney, 2);

      holder.setTextWatcher(R.id.etInputMoney, new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Every edit is copied into the bean at once, so the price is current even if submit is
          // pressed while the field still has focus.
          data.setPrice(etInputMoney.getText() + "");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void afterTextChanged(Editable s) {
        }
      });
    }
  }

  //收费设置
  private void getCostList() {
    NetWorkManager.getInstance(this)
        .retrofit
        .create(ApiDoctorInterface.class)
        .getCostsetList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<HttpResult<CostsetEntity>>() {
          @Override public void onSubscribe(Disposable d) {
          }

          @Override public void onNext(HttpResult<CostsetEntity> result) {
            statusView.showContent();
            // The state is compared as a string; any other value shows the server message and
            // keeps the current rows.
            if ("200".equals(result.getState())) {
              adapter.setData(result.getData().getList());

              if (adapter.getItemCount() <= 0) {
                statusView.showEmpty();
              }
            } else {
              ToastUtils.showToast(result.getMsg(), 100);
            }
          }

          @Override public void onError(Throwable e) {
            statusView.showError();
            refresh.finishRefresh();
            refresh.finishLoadMore();
          }

          @Override public void onComplete() {
            refresh.finishRefresh();
            refresh.finishLoadMore();
          }
        });
  }

  //设置收费
  private void setCostsetting() {
    // One request entity per row. Example: price "" gives delFlag "1", and price "20.5" gives
    // delFlag "0" with that price.
    List<CostPriceEntity> list = new ArrayList<>();
    List<CostsetEntity.ListBean> datas = adapter.getData();
    for (CostsetEntity.ListBean item : datas) {
      CostPriceEntity entity = new CostPriceEntity();
      entity.setId(item.getId());
      entity.setUserId(item.getUserId());
      entity.setPrice(item.getPrice());
      entity.setVipId(item.getVipId());
      if (TextUtils.isEmpty(item.getPrice())) {
        entity.setDelFlag("1");
      } else {
        entity.setDelFlag("0");
      }
      list.add(entity);
    }

    NetWorkManager.getInstance(this)
        .retrofit
        .create(ApiDoctorInterface.class)
        .setCostsetPrice(list)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<HttpResult<String>>() {
          // Loading starts on subscribe; onComplete or onError stops it.
          @Override public void onSubscribe(Disposable d) {
            startLoading();
          }

          @Override public void onNext(HttpResult<String> result) {
            // The server message is always shown; the screen closes only on state 200, so failed
            // edits remain for another try.
            ToastUtils.showToast(result.getMsg(), 100);
            if (!"200".equals(result.getState())) {
              return;
            }

            finish();
          }

          @Override public void onError(Throwable e) {
            // Any transport error is reported with the fixed no-network string and not with the
            // exception's details.
            ToastUtils.showToast(R.string.nonet, 100);
            stopLoading();
          }

          @Override public void onComplete() {
            stopLoading();
          }
        });
  }
}
