/*
 * Lets the user pick one or more symptom tags and report them. initData hands LabelAdapter the
 * labels list and calls getContents, which fetches the choices and fills labels (display text) and
 * labelsRes (full entries) in the same order. The flow layout's select listener maps chosen
 * positions back to labelsRes and keeps selectList current. myClick routes the submit button to
 * submit, which joins the chosen values with commas and sends them. On success it opens
 * SubmitHealthFinishActivity with the same text and closes this screen.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.ContentsEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HealthStatusActivity extends BaseCommonActivity {


    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.flowlayoutZz)
    TagFlowLayout flowlayoutZz;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    //适配器
    private LabelAdapter labelAdapter = null;
    /**
     * Display strings, index-aligned with labelsRes. This exact list object is the one given to
     * the adapter.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Full entries behind each tag, looked up by the position the flow layout reports.
     */
    private List<ContentsEntity.DataBean> labelsRes = new ArrayList<>();
    /**
     * Currently selected entries, rebuilt on every selection change and read by submit.
     */
    private List<ContentsEntity.DataBean> selectList = new ArrayList<>();


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_health_status;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, false);
    }

    @Override
    protected void initData() {
        labelAdapter = new LabelAdapter(labels);
        flowlayoutZz.setAdapter(labelAdapter);
        getContents();
    }

    @Override
    protected void addListener() {
        flowlayoutZz.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtil.v("TAG", selectPosSet.toString());
                // The listener gets the whole selected set each time, so the list is rebuilt
                // rather than patched. Positions index into labelsRes, which shares its order with
                // labels.
                selectList.clear();
                for (Integer i : selectPosSet) {
                    selectList.add(labelsRes.get(i));
                }
            }
        });
    }


    //获取可选的症状标签
    private void getContents() {
        NetWorkManager.getInstance(HealthStatusActivity.this).retrofit.create(UserHomeInterface.class)
                .getContents("5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContentsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(ContentsEntity entity) {
                        if (entity.getCode() == 200) {
                            // The old selection is dropped because its positions would point into
                            // the list about to be replaced.
                            selectList.clear();
                            // labels is refilled in place, not replaced, because the adapter holds
                            // this same list object from initData; notifyDataChanged then redraws
                            // the tags.
                            labels.clear();
                            labelsRes.clear();
                            labelsRes.addAll(entity.getData());
                            for (ContentsEntity.DataBean bean : entity.getData()) {
                                labels.add(bean.getValue());
                            }
                            labelAdapter.notifyDataChanged();
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        Log.v("map", "异常=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }


    @OnClick({R.id.btn_title_left, R.id.btnSubmit})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    private void submit() {
        // An empty selection is rejected before any request is made.
        if (selectList.size() <= 0) {
            ToastUtils.showToast("至少选择一个症状", 1);
            return;
        }
        // Each value gets a trailing comma, and the last one is cut off below: Headache and Fever
        // give "Headache,Fever," and then "Headache,Fever".
        StringBuffer buffer = new StringBuffer();
        for (ContentsEntity.DataBean bean : selectList) {
            buffer.append(bean.getValue() + ",");
        }
        // The trimmed text is what the server receives. The same expression is recomputed for the
        // next screen.
        NetWorkManager.getInstance(HealthStatusActivity.this).retrofit.create(UserHomeInterface.class)
                .reportDiseaseSave(buffer.substring(0, buffer.lastIndexOf(",")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> model) {
                        // This reply reports success as the string "200" in state, unlike the
                        // numeric code checked in getContents.
                        if (model.getState().equals("200")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("remarks", buffer.substring(0, buffer.lastIndexOf(",")));
                            // The finish screen receives the submitted text as remarks, and this
                            // screen closes so Back does not return to it.
                            mystartActivity(SubmitHealthFinishActivity.class, bundle);
                            finish();
                        } else {
                            ToastUtils.showToast(model.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    //label的适配器
    private class LabelAdapter extends TagAdapter<String> {

        public LabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Each tag is inflated fresh from its own layout with no parent.
            CheckedTextView tv = (CheckedTextView) getLayoutInflater().inflate(R.layout.tagflow_layout_item_status, null);
            tv.setText(s);
            return tv;
        }

    }
}
