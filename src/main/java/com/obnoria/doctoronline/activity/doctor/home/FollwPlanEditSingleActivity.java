/*
 * Edits one visit of a follow-up plan. The list of visits and an index arrive in the intent, and
 * the chosen visit fills the date, content and remarks fields. Save sends those values with the
 * visit id through editFollowList. A loading dialog runs from subscription until the call
 * completes or fails. A state of "200" sets result code 101 and closes the screen so the caller
 * can refresh, while any other state only shows the server message.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.TimeChange;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.FollowupPlanEntity;
import com.obnoria.doctoronline.utils.SelectPickeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑随访计划中的一次随访（时间、内容、备注），保存成功返回 101
 */
public class FollwPlanEditSingleActivity extends BaseCommonActivity {

    private TextView tvTime;
    private EditText etContent;
    private EditText etRemarks;
    /**
     * Visit taken from the intent list; its id is the only part of it sent back on save.
     */
    private FollowupPlanEntity.ListBean bean;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_followplan_edit_single;
    }

    @Override
    protected void initView() {
        setImmerseLayout(((BaseTitleBar) findViewById(R.id.titleBar)).layout_title, true);
        tvTime = findViewById(R.id.tvTime);
        etContent = findViewById(R.id.etContent);
        etRemarks = findViewById(R.id.etRemarks);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        List<FollowupPlanEntity.ListBean> datas = (List<FollowupPlanEntity.ListBean>) getIntent().getSerializableExtra("datas");
        int position = getIntent().getIntExtra("position", 0);
        // A missing list or an index past its end leaves nothing to edit, so the screen closes at
        // once, and returning keeps bean from being read while null.
        if (datas == null || position >= datas.size()) {
            finish();
            return;
        }
        bean = datas.get(position);
        tvTime.setText(bean.getValidTime());
        etContent.setText(bean.getContent());
        etRemarks.setText(bean.getRemarks());
    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_title_left).setOnClickListener(v -> finish());
        tvTime.setOnClickListener(v -> {
            Calendar selected = Calendar.getInstance();
            String time = "" + tvTime.getText();
            // The picker opens on the date already shown when it has the shape of a four-digit
            // year, month and day, and otherwise on today. Calendar months count from zero, so a
            // month text of 3 becomes index 2.
            if (time.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                String[] ymd = time.split("-");
                selected.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            }
            Calendar end = Calendar.getInstance();
            // Dates may be chosen from now up to five years ahead, and the picked date is written
            // back as yyyy-MM-dd, the same shape the check above accepts.
            end.add(Calendar.YEAR, 5);
            SelectPickeUtils.getInstance(this).showTimePickerView((date, view) -> tvTime.setText(TimeChange.getFormatTime(date, "yyyy-MM-dd")),
                    Calendar.getInstance(), end, selected);
        });
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            // FastDoubleClick drops rapid repeat taps so one tap sends one save request.
            if (!FastDoubleClick.isFastDoubleClick()) save();
        });
    }

    private void save() {
        String content = ("" + etContent.getText()).trim();
        // Time is checked before content, and both must be non-empty. Content is checked after
        // trimming, so text of only spaces is rejected, while remarks may be empty.
        if (TextUtils.isEmpty(tvTime.getText())) {
            ToastUtils.showToast("请选择随访时间", 100);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入随访内容", 100);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("validTime", "" + tvTime.getText());
        map.put("content", content);
        map.put("remarks", ("" + etRemarks.getText()).trim());
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .editFollowList(map)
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
                        setResult(101);
                        finish();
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
