/*
 * Lets the doctor pick patients from the full patient list, filter them by nickname, and submit
 * the picks. The picks either go on to LabelEditActivity or back to the caller as a result.
 * initData reads the form extra and, in edit mode, the patients already chosen. getFilterPatient
 * then loads every patient in one request, drops those already chosen, reuses the objects of
 * current picks, and displays them through showMatches. Tapping a row flips the item's check flag
 * and keeps selectDatas and the head strip in step. The request's Disposable is held in
 * disposables and cleared in onDestroy.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.PatientListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SelectPatientActivity extends BaseCommonActivity {

    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.btn_title_left)
    ImageView btnTitleLeft;
    @BindView(R.id.reTitleBar)
    RelativeLayout reTitleBar;
    @BindView(R.id.recyclerSelect)
    MyRecyclerView recyclerSelect;

    private SelectPatientAdapter adapter = null;
    private SelectAdapter selectAdapter = null;

    /**
     * The full list from the last load, after chosen patients are removed. Filtering always starts
     * from this list, and each successful load replaces it.
     */
    private List<PatientListEntity.PageInfo.ListBean> datas = new ArrayList<>();
    /**
     * The list given to the main adapter at construction. What is shown afterwards is set through
     * adapter.setData.
     */
    private List<PatientListEntity.PageInfo.ListBean> tempDatas = new ArrayList<>();
    /**
     * The current picks, shared with selectAdapter's head strip and sent on submit. They are the
     * same objects as in datas, so their check flags stay in step.
     */
    private List<PatientListEntity.PageInfo.ListBean> selectDatas = new ArrayList<>();
    /**
     * Patients the caller has already chosen in edit mode; they are left out of the list. It stays
     * empty in any other mode.
     */
    private List<PatientListEntity.PageInfo.ListBean> checkDatas = new ArrayList<>();
    /**
     * "add" or "edit" from the intent. With any other value, submit still checks for an empty
     * selection but then neither starts a screen nor finishes.
     */
    private String form = "";
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_selectpatient;
    }

    @Override
    protected void initView() {
        setImmerseLayout(reTitleBar, true);
    }

    @Override
    protected void initData() {
        // Requires the launching intent to carry extras.
        form = getIntent().getExtras().getString("form", "");
        if("edit".equals(form)){
            checkDatas = (List<PatientListEntity.PageInfo.ListBean>) getIntent().getExtras()
                    .getSerializable("list");
        }
        adapter = new SelectPatientAdapter(this, tempDatas, R.layout.create_group_item_layout);
        recycler.setAdapter(adapter);
        selectAdapter = new SelectAdapter(this, selectDatas, R.layout.layout_head_list);
        recyclerSelect.setAdapter(selectAdapter);
        // The loading state shows until the first response arrives.
        statusView.showLoading();
        getFilterPatient();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops a pending request from calling back into views after the
        // activity is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void addListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the already loaded list locally; no request is sent.
                showMatches(etInput.getText() + "");
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key filters again, and returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showMatches(etInput.getText() + "");
                }
                return false;
            }
        });

        // Both gestures rerun the same single full load, since all patients come in one page.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getFilterPatient();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getFilterPatient();
            }
        });
    }

    @OnClick({R.id.btnSubmit, R.id.btn_title_left})
    public void myClick(View v) {
        // The double-tap guard covers both submit and back.
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (selectDatas.size() <= 0) {
                    ToastUtils.showToast("请选择患者", 100);
                    return;
                }
                Bundle bundle = new Bundle();
                // The same selectDatas list goes under "list" both when starting LabelEditActivity
                // and when returning result code 101 to the caller.
                bundle.putSerializable("list", (Serializable) selectDatas);
                if ("add".equals(form)) {
                    mystartActivity(LabelEditActivity.class, bundle);
                    finish();
                } else if ("edit".equals(form)) {
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(101, intent);
                    finish();
                }
                break;
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * Shows the patients of datas whose nickname contains content. On API 24 and above, streams are
     * used, and no match gives an empty list. Older devices use filterData, which shows the whole
     * list when nothing matches.
     */
    private void showMatches(String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both branches filter datas, not the shown list, so deleting characters widens the
            // result again.
            List<PatientListEntity.PageInfo.ListBean> collect = datas.stream()
                    .filter(p -> p.getNickname().contains(content))
                    .collect(Collectors.toList());
            adapter.setData(collect);
        } else adapter.setData(filterData(content, datas));
    }

    /**
     * Example: nicknames A, AB and C with content "B" give [AB]; with "Z" nothing matches and all
     * three come back.
     */
    private List<PatientListEntity.PageInfo.ListBean> filterData(String content,
                                                     List<PatientListEntity.PageInfo.ListBean> datas) {
       List<PatientListEntity.PageInfo.ListBean> tempData = new ArrayList<>();
        for (PatientListEntity.PageInfo.ListBean data : datas) {
            if (data.getNickname().contains(content)) tempData.add(data);
        }
        if (tempData.size() <= 0) tempData.addAll(datas);
        return tempData;
    }

    private void getFilterPatient() {
        Map<String, String> paramsMap = new HashMap<>();
        // Page 1 with size 9999 fetches everything at once, so there is no page counter and
        // load-more simply reloads.
        paramsMap.put("pageNum", "1");
        paramsMap.put("pageSize", "9999");
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .findPatientList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PatientListEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestroy can dispose the request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<PatientListEntity> entity) {
                        statusView.showContent();
                        if (!"200".equals(entity.getState()))
                            ToastUtils.showToast(entity.getMsg(), 100);
                        else {
                            // datas now points at the server's list, and the steps below change
                            // that list in place.
                            datas = entity.getData().getPageInfo().getList();
                            // Matches are collected first and removed in a second loop, so nothing
                            // is removed while the first loop is indexing. Example: datas [A, B,
                            // C] and checkDatas [B] give list [B], and datas ends as [A, C].
                            List<PatientListEntity.PageInfo.ListBean> list = new ArrayList<>();
                            for(int i=0;i<datas.size();i++){
                                for (PatientListEntity.PageInfo.ListBean item : checkDatas){
                                    if(datas.get(i).getUserId().equals(item.getUserId()))
                                        list.add(datas.get(i));
                                }
                            }
                            for (PatientListEntity.PageInfo.ListBean item : list){
                                datas.remove(item);
                            }
                            // Fresh items whose userId matches a current pick are replaced by the
                            // pick itself. That keeps the checked flag, and selectDatas.remove
                            // still finds the object. Example: A was picked, the reload brings a
                            // new unchecked A, and the old checked A takes its place.
                            for (int i = 0; i < datas.size(); i++) {
                                for (PatientListEntity.PageInfo.ListBean item : selectDatas) {
                                    if (datas.get(i).getUserId().equals(item.getUserId()))
                                        datas.set(i, item);
                                }
                            }
                            // Applies the current search text to the new data.
                            showMatches(etInput.getText() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete will not follow an error, so both indicators are stopped
                        // here.
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // Shows the empty view when the current filter result has no rows after
                        // the stream completes.
                        if (adapter.getItemCount() <= 0) statusView.showEmpty();
                    }
                });
    }

    /**
     * Shows each pick's head image and nickname in a strip backed by selectDatas. Rows are redrawn
     * when a toggle calls notifyDataSetChanged.
     */
    private class SelectAdapter extends CommonRecyclerAdapter<PatientListEntity.PageInfo.ListBean> {
        public SelectAdapter(Context context,
                             List<PatientListEntity.PageInfo.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, PatientListEntity.PageInfo.ListBean data) {
            holder.setText(R.id.tvName, data.getNickname());
            holder.setCircularImageByUrl(R.id.ivHead, data.getHeadImg());
        }
    }

    private class SelectPatientAdapter extends CommonRecyclerAdapter<PatientListEntity.PageInfo.ListBean> {
        public SelectPatientAdapter(Context context,
                             List<PatientListEntity.PageInfo.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder,
                            PatientListEntity.PageInfo.ListBean memberListEntity) {
            holder.setCircularImageByUrl(R.id.imgHead, memberListEntity.getHeadImg());
            holder.setText(R.id.ctStatus, memberListEntity.getNickname());
            CheckedTextView ctStatus = (CheckedTextView) holder.getView(R.id.ctStatus);
            // The checked look comes from the item's own flag, so it survives filtering and
            // reloads.
            ctStatus.setChecked(memberListEntity.isCheck());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    switch (v.getId()) {
                        case R.id.llRoot:
                            // The flag is flipped on the shared item object, so the change shows
                            // in datas and selectDatas alike.
                            memberListEntity.setCheck(!memberListEntity.isCheck());
                            adapter.notifyDataSetChanged();
                            //移除被选中的
                            selectDatas.remove(memberListEntity);
                            // The item was removed just above and is added back only if it is now
                            // checked. So a check appends it once at the end, and an uncheck
                            // leaves it out, with no duplicates.
                            if (memberListEntity.isCheck()) selectDatas.add(memberListEntity);
                            selectAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }, R.id.llRoot);
        }
    }
}
