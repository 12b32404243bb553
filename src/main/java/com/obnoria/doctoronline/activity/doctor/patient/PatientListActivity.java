/*
 * Lists the doctor's patients in a pull-to-refresh list and returns the patient the user taps to
 * the screen that opened it. A caller starts it for a result through inPatientListActivity.
 * initData attaches an adapter over datas, shows the loading state and fetches the list. Both
 * refresh and load-more send the same request for page 1 with size 9999, so each response replaces
 * the whole list. Tapping a row sends its entity back under the key "data" with RESULT_OK and
 * closes the screen.
 */
package com.obnoria.doctoronline.activity.doctor.patient;

import android.app.Activity;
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
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.PatientListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医生-用户列表
 */
public class PatientListActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    private PatientListAdapter adapter = null;
    private List<PatientListEntity.PageInfo.ListBean> datas = new ArrayList<>();

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. The chosen patient
     * comes back to that activity's onActivityResult under reqCode.
     */
    public static void inPatientListActivity(Context mContext, int reqCode) {
        Intent intent = new Intent(mContext, PatientListActivity.class);
        ((Activity) mContext).startActivityForResult(intent, reqCode);
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // The adapter starts out over the empty datas list and is refilled later through setData.
        // Rows reuse the view_doctor_book_list layout.
        adapter = new PatientListAdapter(this, datas, R.layout.view_doctor_book_list);
        recycler.setAdapter(adapter);

        // Loading stays visible until the first response. onNext then shows the content, onError
        // shows the error view, and onComplete shows the empty view when no rows arrived.
        statusView.showLoading();
        getFilterPatient();
    }

    @Override
    protected void addListener() {
        // Both gestures fetch the same full list again, so load-more reloads the existing rows
        // rather than adding a next page. The spinners are stopped in onComplete or onError.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                getFilterPatient();
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多
                getFilterPatient();
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        // Only the back button is handled. Finishing here sets no result, so the caller receives
        // RESULT_CANCELED with no data.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }


    private class PatientListAdapter extends CommonRecyclerAdapter<PatientListEntity.PageInfo.ListBean> {
        public PatientListAdapter(Context context, List<PatientListEntity.PageInfo.ListBean> list, int itemLayoutId) {
            super(context, list, itemLayoutId);
        }
        @Override
        public void convert(CommonRecyclerHolder holder, final PatientListEntity.PageInfo.ListBean data) {
            holder.setCircularImageByUrl(R.id.imgHead, data.getHeadImg());
            holder.setText(R.id.tvUserName, data.getNickname());
            ((TextView) holder.getView(R.id.tvUserTag)).setVisibility(!"0".equals(data.getIsSubmit()) ? View.VISIBLE : View.GONE);
            // The chat button is hidden in every row.
            holder.getView(R.id.btnIm).setVisibility(View.GONE);

            // The click is tied to linChat. data is the final entity captured for this row, so the
            // bundle always carries the row's own patient, whatever position is passed in.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object obj) {
                    Bundle bundle = new Bundle();
                    // putSerializable accepts only Serializable values, so ListBean must stay
                    // Serializable for this to compile.
                    bundle.putSerializable("data", data);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The result is set before finish so that it reaches the caller.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, R.id.linChat);
        }
    }

    // 获取用户列表
    private void getFilterPatient() {
        //参数
        HashMap<String, String> map = new HashMap<>();
        // Page 1 with size 9999 asks for the whole list in a single page. A list longer than 9999
        // entries would be cut off.
        map.put("pageNum", "1");
        map.put("pageSize", "9999");

        //请求
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .findPatientList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PatientListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(HttpResult<PatientListEntity> t) {
                        // Content is shown even when the state is not "200". The message is then
                        // toasted and return leaves the current rows unchanged.
                        statusView.showContent();
                        if (!"200".equals(t.getState())) {
                            ToastUtils.showToast(t.getMsg(), 100);
                            return;
                        }
                        // Assumes data and pageInfo are non-null whenever the state is "200". The
                        // datas field is replaced by the server's list, which the adapter also
                        // takes.
                        datas = t.getData().getPageInfo().getList();
                        adapter.setData(datas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava, onComplete does not run after onError, so the spinners must
                        // be stopped here as well.
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // After a successful call, an empty adapter replaces the content view that
                        // onNext showed with the empty view.
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        // Returned to the base activity as the layout to inflate for this screen.
        return R.layout.activity_doctor_patientlist;
    }
}
