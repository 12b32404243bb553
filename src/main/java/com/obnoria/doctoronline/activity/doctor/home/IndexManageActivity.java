/*
 * Lists monitoring indexes with their reference ranges and lets the doctor add a new one from the
 * form at the bottom. getIndexList loads the whole list in one page and drives both the status
 * view and the pull-to-refresh spinner. addIndex validates the form and posts it; on success it
 * clears the form and calls getIndexList again so the new entry appears. After each load, the
 * adapter's current item count decides whether the empty state is shown.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.text.TextUtils;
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
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.MonitorIndexEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 指标管理：监控指标列表（名称、参考范围），底部添加新指标
 */
public class IndexManageActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerIndex)
    MyRecyclerView recyclerIndex;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private EditText etName;
    private EditText etMin;
    private EditText etMax;
    private CommonRecyclerAdapter<MonitorIndexEntity> adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_index_manage;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        etName = findViewById(R.id.etName);
        etMin = findViewById(R.id.etMin);
        etMax = findViewById(R.id.etMax);
    }

    @Override
    protected void initData() {
        // Each row uses the platform two-line item, with the name on top and the range below; for
        // example a min of 3.5 and a max of 5 show as "参考范围：3.5~5".
        adapter = new CommonRecyclerAdapter<MonitorIndexEntity>(this, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(CommonRecyclerHolder holder, MonitorIndexEntity bean) {
                holder.setText(android.R.id.text1, bean.getName());
                holder.setText(android.R.id.text2, "参考范围：" + bean.getMin() + "~" + bean.getMax());
            }
        };
        recyclerIndex.setAdapter(adapter);
        // The loading state is shown only for this first load; later loads from refresh or after
        // adding keep the current rows on screen while they run.
        statusView.showLoading();
        getIndexList();
    }

    @Override
    protected void addListener() {
        refresh.setOnRefreshListener(refreshLayout -> getIndexList());
    }

    @OnClick({R.id.btn_title_left, R.id.btnSubmit})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnSubmit:
                if (!FastDoubleClick.isFastDoubleClick()) addIndex();
                break;
        }
    }

    private void getIndexList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        // Page 1 with a size of 999 fetches the list in a single request, and no further pages are
        // requested.
        map.put("pageSize", "999");
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getMonitorIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<MonitorIndexEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<List<MonitorIndexEntity>> res) {
                        // Content is shown even when the state is not "200", so the failure
                        // message appears over whatever rows the adapter already held.
                        statusView.showContent();
                        if (!"200".equals(res.getState())) {
                            ToastUtils.showToast(res.getMsg(), 100);
                            return;
                        }
                        // A null data field keeps the previous rows instead of clearing them.
                        if (res.getData() != null) adapter.setData(res.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the error state replaces the list, and the spinner
                        // is stopped here because onComplete does not run after onError.
                        statusView.showError();
                        refresh.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        // An empty adapter after a call that did not fail switches to the empty
                        // state, including a non-"200" reply on the first load.
                        if (adapter.getItemCount() <= 0) statusView.showEmpty();
                    }
                });
    }

    private void addIndex() {
        String name = ("" + etName.getText()).trim();
        String min = ("" + etMin.getText()).trim();
        String max = ("" + etMax.getText()).trim();
        // All three fields are required after trimming; the checks then go from emptiness to
        // number format to order.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(min) || TextUtils.isEmpty(max)) {
            ToastUtils.showToast("请填写指标名称及参考范围", 100);
            return;
        }
        try {
            // Min and max are compared as doubles, so min "3.5" with max "2" is rejected and equal
            // values pass. Text such as "abc" throws NumberFormatException and gets its own
            // message. The trimmed strings, not the parsed numbers, are what is sent.
            if (Double.parseDouble(min) > Double.parseDouble(max)) {
                ToastUtils.showToast("最小值不能大于最大值", 100);
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast("参考范围请填写数字", 100);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "");
        map.put("name", name);
        map.put("min", min);
        map.put("max", max);
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .addMonitorIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> res) {
                        ToastUtils.showToast(res.getMsg(), 100);
                        if (!"200".equals(res.getState())) return;
                        // The form is cleared only on success, so a rejected entry stays in place
                        // for correction; the list is then reloaded from the server rather than
                        // patched locally.
                        etName.setText("");
                        etMin.setText("");
                        etMax.setText("");
                        getIndexList();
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
}
