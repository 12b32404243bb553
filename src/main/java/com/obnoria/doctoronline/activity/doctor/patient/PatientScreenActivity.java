/*
 * Lets the doctor narrow the patient list by two pending-work flags and any number of tags, and
 * shows a live count of matching patients. The previous filter arrives in the intent. Tags are
 * loaded for the current user, the ones whose ids were passed in are preselected, and count runs
 * once the tag call ends, whether it succeeds or fails. Every checkbox change, tag tap or reset
 * calls count again. Confirm returns the flags as "1" or "" and the chosen tag ids with result
 * code 123.
 */
package com.obnoria.doctoronline.activity.doctor.patient;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.PatientListEntity;
import com.obnoria.doctoronline.entity.TagLabelEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 患者筛选：待添加病程、待添加随访、患者标签；实时显示符合条件的人数，确定后以 123 返回筛选条件
 */
public class PatientScreenActivity extends BaseCommonActivity {

    private CheckBox cbDisease;
    private CheckBox cbFollow;
    private TagFlowLayout tagLayout;
    private TextView tvCount;
    /**
     * Shared with LabelAdapter, which is built over this same list, so positions reported by the
     * tag layout index straight into it.
     */
    private final List<TagLabelEntity> tags = new ArrayList<>();
    /** 进入时已选的标签 id */
    private List<String> selectIds = new ArrayList<>();
    /**
     * The in-flight count request; a newer count disposes it so a slow older reply cannot
     * overwrite the newer number.
     */
    private Disposable countDisposable;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_patient_screen;
    }

    @Override
    protected void initView() {
        setImmerseLayout(((BaseTitleBar) findViewById(R.id.titleBar)).layout_title, true);
        cbDisease = findViewById(R.id.cbDisease);
        cbFollow = findViewById(R.id.cbFollow);
        tagLayout = findViewById(R.id.tagLayout);
        tvCount = findViewById(R.id.tvCount);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        Intent intent = getIntent();
        // Only the exact string "1" checks a box, matching what Confirm writes back.
        cbDisease.setChecked("1".equals(intent.getStringExtra("waitAddDisease")));
        cbFollow.setChecked("1".equals(intent.getStringExtra("waitAddFollow")));
        List<String> list = (List<String>) intent.getSerializableExtra("list");
        if (list != null) selectIds = list;
        getTags();
    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_title_left).setOnClickListener(v -> finish());
        cbDisease.setOnCheckedChangeListener((b, checked) -> count());
        cbFollow.setOnCheckedChangeListener((b, checked) -> count());
        tagLayout.setOnTagClickListener((view, position, parent) -> {
            count();
            // count reads the selection back from the layout through selectedTagIds rather than
            // using the tapped position.
            return false;
        });
        findViewById(R.id.btnReset).setOnClickListener(v -> {
            cbDisease.setChecked(false);
            cbFollow.setChecked(false);
            // Reset clears the remembered ids and installs a fresh adapter with no selection, so
            // both sources that selectedTagIds may read are empty before the count.
            selectIds = new ArrayList<>();
            tagLayout.setAdapter(new LabelAdapter());
            count();
        });
        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("waitAddDisease", cbDisease.isChecked() ? "1" : "");
            data.putExtra("waitAddFollow", cbFollow.isChecked() ? "1" : "");
            // Tag ids come from selectedTagIds, so if no tags were loaded the ids passed in are
            // returned unchanged rather than dropped.
            data.putExtra("list", selectedTagIds());
            setResult(123, data);
            finish();
        });
    }

    private ArrayList<String> selectedTagIds() {
        // With no tags loaded, because the call failed or the user has none, the layout has
        // nothing to select, so the incoming ids are kept; a copy is returned so callers cannot
        // change selectIds.
        if (tags.isEmpty()) return new ArrayList<>(selectIds);
        ArrayList<String> ids = new ArrayList<>();
        // Selected positions map to tag ids: with tags A, B and C and positions 0 and 2 selected,
        // the result holds the ids of A and C.
        for (Integer i : tagLayout.getSelectedList()) {
            ids.add(tags.get(i).getId());
        }
        return ids;
    }

    private void getTags() {
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getTagLabel((String) SharedPreferencesUtils.getParam("userId", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TagLabelEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<TagLabelEntity>> res) {
                        if (!"200".equals(res.getState())) {
                            ToastUtils.showToast(res.getMsg(), 1);
                            return;
                        }
                        // The list is cleared and refilled in place rather than replaced, because
                        // adapters are built over this list object.
                        tags.clear();
                        if (res.getData() != null) tags.addAll(res.getData());
                        LabelAdapter adapter = new LabelAdapter();
                        tagLayout.setAdapter(adapter);
                        // Positions are found by matching ids, so a tag passed in but no longer
                        // returned is simply not selected.
                        Set<Integer> selected = new HashSet<>();
                        for (int i = 0; i < tags.size(); i++) {
                            if (selectIds.contains(tags.get(i).getId())) selected.add(i);
                        }
                        adapter.setSelectedList(selected);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        // count also runs after the tag call fails, so the number still reflects
                        // the passed-in tags and flags.
                        count();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        // On success the count runs here, after onNext has applied the
                        // preselection.
                        count();
                    }
                });
    }

    /**
     * 按当前条件查询符合条件的患者人数
     */
    private void count() {
        HashMap<String, String> map = new HashMap<>();
        if (cbDisease.isChecked()) map.put("waitAddDisease", "1");
        if (cbFollow.isChecked()) map.put("waitAddFollow", "1");
        String tagIds = TextUtils.join(",", selectedTagIds());
        // Tag ids are joined with commas, for example "7,9". With no tag selected the key is left
        // out rather than sent empty, and unchecked flags are likewise omitted.
        if (!TextUtils.isEmpty(tagIds)) map.put("tagIds", tagIds);
        map.put("pageNum", "1");
        // The count is the size of the first page's list, so with a page size of 9999 it is exact
        // only up to that many patients.
        map.put("pageSize", "9999");
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getFilterPatient(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PatientListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (countDisposable != null) countDisposable.dispose();
                        countDisposable = d;
                    }

                    @Override
                    public void onNext(HttpResult<PatientListEntity> res) {
                        if (!"200".equals(res.getState())) {
                            ToastUtils.showToast(res.getMsg(), 1);
                            return;
                        }
                        PatientListEntity data = res.getData();
                        // Missing data, page info or list counts as zero patients.
                        int num = data == null || data.getPageInfo() == null || data.getPageInfo().getList() == null
                                ? 0 : data.getPageInfo().getList().size();
                        tvCount.setText("符合条件的患者：" + num + "人");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private class LabelAdapter extends TagAdapter<TagLabelEntity> {
        LabelAdapter() {
            super(tags);
        }

        @Override
        public View getView(FlowLayout parent, int position, TagLabelEntity tag) {
            View view = getLayoutInflater().inflate(R.layout.patient_screen_item_layout, null);
            ((CheckedTextView) view.findViewById(R.id.tvLabel)).setText(tag.getName() + "(" + tag.getNum() + ")");
            return view;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            ((CheckedTextView) view.findViewById(R.id.tvLabel)).setChecked(true);
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            ((CheckedTextView) view.findViewById(R.id.tvLabel)).setChecked(false);
        }
    }
}
