/*
 * Lets a doctor name a patient tag, choose its members and save both. The launch extras decide how
 * the screen starts. With an id, the tag's current members are fetched from the server and all
 * shown as checked. Without an id, the passed "list" is shown and counted as selected. datas backs
 * the list and checkBean holds the selected entries; tapping a row flips its flag and adds it to
 * or removes it from checkBean. Patients returned by the picker under request code 101 are
 * appended to both lists. Submitting sends the name and the comma-joined member ids, posts event
 * 1101 on success and closes the screen.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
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
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.PatientByTagListEntity;
import com.obnoria.doctoronline.entity.PatientListEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * 编辑标签分组
 */
public class LabelEditActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etInputName)
    EditText etInputName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.recyclerHz)
    MyRecyclerView recyclerHz;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Created in initData and later used by the row click handler, the load callbacks and
     * onActivityResult.
     */
    private PatientAdapter adapter = null;
    /**
     * Rows shown in the list. The adapter is built over this same list object, so it is changed in
     * place and the adapter is then notified.
     */
    private List<PatientListEntity.PageInfo.ListBean> datas = new ArrayList<>();
    /**
     * Selected patients whose user ids are sent on submit; its size drives the "已选中N人" counter.
     * Its entries are the same objects that appear in datas.
     */
    private List<PatientListEntity.PageInfo.ListBean> checkBean = new ArrayList<>();
    /**
     * Tag id from the launch extras. An empty value means a new tag, and it also stops
     * getPatientList before any server call.
     */
    private String id = "";
    /**
     * Only used to prefill the name box; editTagLabel reads the text box itself.
     */
    private String name = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_labeledit;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        adapter = new PatientAdapter(this, datas, R.layout.layout_item_doctor_checkpatient);
        recyclerHz.setAdapter(adapter);

        // With no extras at all, both lists stay empty and nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if( bundle != null ){
            id = bundle.getString("id","");
            name = bundle.getString("name","");
            etInputName.setText(name);

            if(TextUtils.isEmpty(id)){
                // This is an unchecked cast, so the sender must put a List of ListBean under
                // "list". If the key is absent, the addAll below receives null and ArrayList
                // throws a NullPointerException.
                List<PatientListEntity.PageInfo.ListBean> list = (List<PatientListEntity.PageInfo.ListBean>) bundle.getSerializable("list");
                datas.addAll(list);
                adapter.notifyDataSetChanged();
                // Every passed patient starts out counted as selected, and checkBean shares the
                // same objects as datas.
                checkBean.addAll(list);
                tvNumber.setText("已选中" + checkBean.size() + "人");
            }else{
                // The loading view stays up until the first reply, when onNext or onError replaces
                // it.
                statusView.showLoading();
                getPatientList();
            }
        }

    }

    @Override
    protected void addListener() {
        // Both gestures reload the full member list, because getPatientList always asks for page 1
        // with 9999 rows and does no paging.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getPatientList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPatientList();
            }
        });
    }

    @OnClick({R.id.btn_title_right2, R.id.btn_title_left, R.id.btnSubmit})
    public void myClick(View v) {
        // Drops a tap that follows another one too closely, on top of the debounce of the bound
        // listener.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2:
                Bundle bundle = new Bundle();
                bundle.putString("form", "edit");
                // Passes the current selection with form "edit". The picker's result returns
                // through onActivityResult under request code 101.
                bundle.putSerializable("list", (Serializable) checkBean);
                mystartActivityForResult(SelectPatientActivity.class, bundle, 101);
                break;
            case R.id.btnSubmit:
                editTagLabel();
                break;
        }
    }

    /**
     * Binds each patient's avatar, nickname and check mark; a tap anywhere on the row layout
     * toggles that patient's membership.
     */
    private class PatientAdapter extends CommonRecyclerAdapter<PatientListEntity.PageInfo.ListBean> {

        public PatientAdapter(Context context, List<PatientListEntity.PageInfo.ListBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, PatientListEntity.PageInfo.ListBean data) {
            holder.setCircularImageByUrl(R.id.ivUserHead, data.getHeadImg());
            holder.setText(R.id.tvName, data.getNickname());

            CheckedTextView ctvCheck = (CheckedTextView) holder.getView(R.id.ctvCheck);
            ctvCheck.setChecked(data.isCheck());

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object obj) {
                    // The flag is flipped first, so the branch below reads the new state. A row
                    // that was unchecked becomes checked and is appended to checkBean.
                    data.setCheck(!data.isCheck());
                    // Redraws every row so the check mark shows the new flag; the clicked position
                    // itself is not used.
                    notifyDataSetChanged();
                    if( data.isCheck() )
                        checkBean.add(data);
                    else
                        checkBean.remove(data);
                    tvNumber.setText("已选中" + checkBean.size() + "人");
                }
            }, R.id.layout);
        }

    }

    /**
     * 获取患者列表
     */
    private void getPatientList() {
        // A new label has no members on the server, so the passed selection is kept as it is.
        if( TextUtils.isEmpty(id) ){
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        // Asks for page 1 with 9999 rows so one call returns every member. Refreshing therefore
        // replaces the list rather than extending it.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "9999");
        if( !TextUtils.isEmpty(id) )
            params.put("doctorTagId", id);

        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        ApiDoctorInterface apiService = retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<PatientByTagListEntity>> call = apiService.findTagPatientList(params);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PatientByTagListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<PatientByTagListEntity> httpResult) {
                        // Content is shown even for a non-200 reply. That case only raises a toast
                        // and leaves both lists as they were.
                        statusView.showContent();
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 100);
                            return;
                        }

                        // Both lists are rebuilt from the reply, so a refresh discards unsaved
                        // toggles and picker additions.
                        datas.clear();
                        //已选中患者集合
                        checkBean.clear();
                        PatientListEntity.PageInfo.ListBean result;
                        // Each member of the tag becomes a checked entry. Its member user id goes
                        // into userId, which editTagLabel later joins.
                        for( PatientByTagListEntity.ListBean list: httpResult.getData().getList()){
                            result = new PatientListEntity.PageInfo.ListBean();
                            result.setCheck(true);
                            result.setNickname(list.getNickname());
                            result.setHeadImg(list.getHeadImg());
                            result.setUserId(list.getUserIdMember());
                            checkBean.add(result);
                            datas.add(result);
                        }

                        tvNumber.setText("已选中" + checkBean.size() + "人");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls onComplete only when no error occurs, so the refresh
                        // indicators are also stopped here.
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    //编辑标签
    private void editTagLabel() {

        // Appending "" turns the Editable into a String. A name made only of spaces passes the
        // empty check.
        String name = etInputName.getText() + "";
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入标签名称", 100);
            return;
        }

        //已选中成员id
        String memberIds = "";
        // Joins the ids with commas: user ids 12 and 34 give "12,34". An empty selection sends "".
        for (PatientListEntity.PageInfo.ListBean bean : checkBean) {
            if( TextUtils.isEmpty(memberIds) )
                memberIds += bean.getUserId();
            else
                memberIds += "," + bean.getUserId();
        }

        Map<String, String> params = new HashMap<>();
        // The id is sent even when it is "" for a new tag.
        params.put("id", id);
        params.put("name", name);
        params.put("memberUserIds", memberIds);
        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        ApiDoctorInterface apiService = retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<String>> call = apiService.postTagLabel(params);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator starts on subscribe and is stopped in onError or
                        // onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        // The server's message is toasted whatever the state; only state "200"
                        // goes on to notify and close.
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                        if (!"200".equals(httpResult.getState()))
                            return;

                        // Action 1101 makes LabelManageActivity reload its tag list before this
                        // screen closes.
                        EventBus.getDefault().post(new EventBusMsg(1101));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("保存失败，请重试", 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with result code 101 is used; a cancel or any other code leaves the
        // lists unchanged.
        if (101 == requestCode && 101 == resultCode) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            List<PatientListEntity.PageInfo.ListBean> list = (List<PatientListEntity.PageInfo.ListBean>) bundle.getSerializable("list");

            // Picked patients are appended to both lists, so they show as rows and count as
            // selected.
            datas.addAll(list);
            checkBean.addAll(list);
            tvNumber.setText("已选中" + checkBean.size() + "人");
            adapter.notifyDataSetChanged();
        }
    }


}
