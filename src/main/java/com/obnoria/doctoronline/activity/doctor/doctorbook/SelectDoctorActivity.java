/*
 * Shows the doctor's friend list from the server, lets the user tick entries, and returns the
 * ticked ones to the calling screen. initData reads members that were already chosen from the
 * intent, attaches two adapters (one for the fetched list and one for selectDatas) and starts the
 * fetch. The fetch drops the already-chosen members before filling the main list. Text typed in
 * etInput filters the fetched list by name. Tapping a row toggles its check flag and keeps
 * selectDatas in step, and the submit button hands selectDatas back as the result.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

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
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.DoctorFriendsListEntity;
import com.obnoria.doctoronline.entity.MemberListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class SelectDoctorActivity extends BaseCommonActivity {
    @BindView(R.id.btn_title_left)
    ImageView btnTitleLeft;
    @BindView(R.id.reTitleBar)
    RelativeLayout reTitleBar;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.recyclerSelect)
    MyRecyclerView recyclerSelect;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    private SelectPatientAdapter adapter = null;
    private SelectAdapter selectAdapter = null;

    /**
     * Full list from the latest fetch, minus members already chosen. Both name filters read this
     * field at call time, so they always work on the newest response.
     */
    private List<MemberListEntity> datas = new ArrayList<>();
    /**
     * Only the first backing list of the main adapter; later fetches and filters replace the shown
     * rows through setData.
     */
    private List<MemberListEntity> tempDatas = new ArrayList<>();
    /**
     * Members ticked on this screen, in tap order. The row click handler, the selected-strip
     * adapter and the submit result all share this one list.
     */
    private List<MemberListEntity> selectDatas = new ArrayList<>();
    /**
     * Members passed in under "list" that must not be offered again; stays empty when the intent
     * carries no extras.
     */
    private List<MemberListEntity> checkDatas = new ArrayList<>();

    @Override
    protected void initView() {
        setImmerseLayout(reTitleBar, true);
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            checkDatas = (List<MemberListEntity>) getIntent().getExtras().getSerializable("list");
        }
        adapter = new SelectPatientAdapter(this, tempDatas, R.layout.create_group_item_layout);
        recycler.setAdapter(adapter);

        selectAdapter = new SelectAdapter(this, selectDatas, R.layout.layout_head_list);
        recyclerSelect.setAdapter(selectAdapter);
        // The loading view stays until the first response: onNext switches to content and onError
        // to the error view.
        statusView.showLoading();
        getFilterPatient();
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
                String input = etInput.getText() + "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and above the stream keeps only names containing the input, so no
                    // match gives an empty list; older devices use filterData. An empty input
                    // keeps every entry, because contains("") is always true.
                    List<MemberListEntity> temps = datas.stream()
                            .filter(entity -> entity.getName().contains(input)).
                            collect(Collectors.toList());
                    adapter.setData(temps);
                } else {
                    adapter.setData(filterData(input, datas));
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String input = etInput.getText() + "";
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        List<MemberListEntity> temps = datas.stream()
                                .filter(entity -> entity.getName().contains(input)).
                                        collect(Collectors.toList());
                        adapter.setData(temps);
                    } else {
                        adapter.setData(filterData(input, datas));
                    }
                }
                // Returning false lets the editor's default handling of the action run after the
                // list is filtered.
                return false;
            }
        });
        // Refresh and load-more both refetch the whole list, because every request asks for page 1
        // with a page size large enough to hold everything.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFilterPatient();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFilterPatient();
            }
        });
    }

    @OnClick({R.id.btnSubmit, R.id.btn_title_left})
    public void myClick(View view) {
        // Repeated taps reported by FastDoubleClick are dropped for both buttons.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnSubmit:
                // Submit needs at least one ticked member; with none it only shows a toast and the
                // screen stays open.
                if (selectDatas.size() <= 0) {
                    ToastUtils.showToast("请选择好友", 100);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) selectDatas);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The caller reads the ticked members from the "list" extra under result code 101.
                setResult(101, intent);
                finish();
                break;
        }
    }

    /**
     * Returns the entries whose name contains the input, or all entries when none match.
     */
    private List<MemberListEntity> filterData(String input, List<MemberListEntity> data) {
        // Matches keep the order they have in data. For example, data [Li, Wang] with input "Zh"
        // finds no match, so the result is a copy of both entries.
        List<MemberListEntity> temp = new ArrayList<>();
        for (MemberListEntity entity : data) {
            if (entity.getName().contains(input)) {
                temp.add(entity);
            }
        }
        if (temp.size() <= 0) {
            temp.addAll(data);
        }
        return temp;
    }

    /**
     * Rows of the fetched list; each check mark mirrors the entity's own isCheck flag.
     */
    private class SelectPatientAdapter extends CommonRecyclerAdapter<MemberListEntity> {
        public SelectPatientAdapter(Context context, List<MemberListEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, MemberListEntity memberListEntity) {
            holder.setCircularImageByUrl(R.id.imgHead, memberListEntity.getHeadImg());
            holder.setText(R.id.ctStatus, memberListEntity.getName());
            CheckedTextView checkedTextView = (CheckedTextView) holder.getView(R.id.ctStatus);
            checkedTextView.setChecked(memberListEntity.isCheck());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object o) {
                    if (view.getId() == R.id.llRoot) {
                        // The check flag lives on the entity itself, so it survives filtering and
                        // rebinding of the row.
                        memberListEntity.setCheck(!memberListEntity.isCheck());
                        notifyDataSetChanged();


                        // The entity is removed first and added back only if it is now checked, so
                        // selectDatas never holds it twice. A first tap on an unchecked row adds
                        // it, and a second tap removes it.
                        selectDatas.remove(memberListEntity);
                        if(memberListEntity.isCheck()){
                            selectDatas.add(memberListEntity);
                        }
                        selectAdapter.notifyDataSetChanged();
                    }
                }
            }, R.id.llRoot);
        }
    }

    private void getFilterPatient() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // A page size of 9999 fetches the entire friend list in one request.
        paramsMap.put("pageNum", "1");
        paramsMap.put("pageSize", "9999");
        NetWorkManager.getInstance(SelectDoctorActivity.this).retrofit.create(DoctorBookInterface.class)
                .queryDoctorFriends(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorFriendsListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoctorFriendsListEntity response) {
                        // Content is shown before the code is checked, so a non-200 reply leaves
                        // the previous list visible and only shows the message.
                        statusView.showContent();
                        // The code is compared as text, so it passes whether it arrives as a
                        // number or as a string.
                        if (!"200".equals(response.getCode() + "")) {
                            ToastUtils.showToast(response.getMsg(), 100);
                            return;
                        }
                        datas = response.getData().getList();
                        // leave out friends that were already chosen before
                        List<MemberListEntity> temps = new ArrayList<>();
                        // Matches are collected first and removed only after the loops, so datas
                        // does not shrink while it is being indexed. For example, datas [A, B, C]
                        // with B's user id in checkDatas gives temps [B] and then datas [A, C].
                        for (int i = 0; i < datas.size(); i++) {
                            for (MemberListEntity entity : checkDatas) {
                                if(datas.get(i).getUserIdObj().equals(entity.getUserIdObj())){
                                    temps.add(datas.get(i));
                                }
                            }
                        }
                        for (MemberListEntity item : temps) {
                            datas.remove(item);
                        }
                        adapter.setData(datas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh indicators must be stopped here too, because RxJava does not
                        // call onComplete after onError.
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // The empty view is chosen only after the stream completes, based on what
                        // the adapter finally holds.
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_selectpatient;
    }

    /**
     * Strip of ticked members, backed by selectDatas; it redraws only when the row click handler
     * calls notifyDataSetChanged.
     */
    private class SelectAdapter extends CommonRecyclerAdapter<MemberListEntity>{

        public SelectAdapter(Context context, List<MemberListEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, MemberListEntity entity) {
            holder.setText(R.id.tvName,entity.getName());
            holder.setCircularImageByUrl(R.id.ivHead,entity.getHeadImg());
        }
    }
}
