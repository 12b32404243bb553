/*
 * Shows a patient's pending follow-up plan items under a profile header, and lets the doctor edit
 * or submit the plan. initView reads userId and islook from the intent extras. initData sets up
 * the adapter and calls getFollowList, which fills the header and replaces the rows. Editing the
 * whole plan or tapping one item opens an editor with request code 101, and a result of 101
 * reloads the list. Submit sends the first row's id with state "1" and closes the screen on
 * success; leaving through back asks for confirmation unless islook is set.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.FollowupPlanEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 患者随访计划
 */
public class FollowPlanActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.ivUserHead)
    RoundedImageView ivUserHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.btnSex)
    ImageView btnSex;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.btnEditPlan)
    TextView btnEditPlan;
    @BindView(R.id.recyclerPlan)
    MyRecyclerView recyclerPlan;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private FollowPlanAdapter adapter = null;
    /**
     * Starts empty and is handed to the adapter as its initial rows.
     */
    private List<FollowupPlanEntity.ListBean> datas = new ArrayList<>();
    /**
     * Stays empty if there are no extras, and is then sent as an empty userId.
     */
    private String userId = "";
    /**
     * True when the screen is only for viewing: back then closes at once, without the confirmation
     * dialog.
     */
    private boolean islook;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The defaults apply when a key is absent from the extras.
            userId = bundle.getString("userId", "");
            islook = bundle.getBoolean("islook", false);
        }
    }

    @Override
    protected void initData() {
        adapter = new FollowPlanAdapter(this, datas, R.layout.layout_item_doctor_followplan);
        recyclerPlan.setAdapter(adapter);
        // The loading state lasts until the first response arrives.
        statusView.showLoading();
        getFollowList();
    }

    @Override
    protected void addListener() {
        // Refresh and load-more both reload the whole list with the same query. Nothing is paged,
        // so load-more replaces the rows rather than adding to them.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFollowList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFollowList();
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btnEditPlan, R.id.tvSubmit})
    public void myClick(View view) {
        // Drops taps that come too soon after the previous one, before any case runs, so the
        // dialog or the editor does not open twice.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_left:
                if (islook) {
                    finish();
                } else {
                    showTipsDialog();
                }
                break;
            case R.id.btnEditPlan:
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                // onActivityResult matches request code 101 to reload the list.
                mystartActivityForResult(FollowPlanEditActivity.class, bundle, 101);
                break;
            case R.id.tvSubmit:
                // Submitting needs at least one plan row. With none, a toast asks the user to add
                // a plan first.
                if (adapter.getItemCount() <= 0) {
                    ToastUtils.showToast("请先添加计划", 100);
                    return;
                }
                // Only the first row's id is sent. With rows A, B and C, the request carries A's
                // id.
                updatePlan(adapter.getData().get(0).getId());
                break;
        }
    }

    /**
     * Builds a confirmation dialog from layout_dialog. Cancel only dismisses it; OK dismisses it
     * and closes the activity.
     */
    private void showTipsDialog() {
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, 17);
        TextView tv_dialog_title = dialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = dialog.getWindow().findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.getWindow().findViewById(R.id.btn_ok);

        tv_dialog_title.setText("您还没有确认提交计划是否离开？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so it does not outlive the activity's
                // window.
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 101. Any other result leaves the list
        // as it is.
        if (101 == requestCode && 101 == resultCode) {
            getFollowList();
        }
    }

    /**
     * Sets the given plan id to state "1". The server's message is shown either way, and the
     * screen closes only when the state is "200".
     */
    private void updatePlan(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("state", "1");
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .updatePlan(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading overlay starts here and ends in onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> res) {
                        ToastUtils.showToast(res.getMsg(), 100);
                        // The state is compared as the string "200".
                        if (!"200".equals(res.getState())) {
                            return;
                        }
                        // Closing on success skips the back-button confirmation dialog.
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

    /**
     * Fetches the pending items (isDo "0") for userId, fills the header and replaces the adapter
     * rows.
     */
    private void getFollowList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("isDo", "0");
        map.put("userId", userId);
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getFollowList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<FollowupPlanEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<FollowupPlanEntity> res) {
                        // Content is shown before the state check, so a rejected response still
                        // clears the loading state.
                        statusView.showContent();
                        if (!"200".equals(res.getState())) {
                            ToastUtils.showToast(res.getMsg(), 100);
                            return;
                        }
                        FollowupPlanEntity data = res.getData();
                        // Null data leaves the header and the rows unchanged; onComplete then
                        // shows the empty view if there are no rows.
                        if (data == null) {
                            return;
                        }
                        FollowupPlanEntity.BaseUserMemberVOBean baseUserMemberVO = data.getBaseUserMemberVO();
                        // The header is filled only when member data is present.
                        if (baseUserMemberVO != null) {
                            ImageLoadUtils.showImageViewCircle(FollowPlanActivity.this, baseUserMemberVO.getHeadImg(), ivUserHead);
                            tvUserName.setText(baseUserMemberVO.getNickname());
                            // Sex "1" picks icon_boy; any other value, null included, picks
                            // icon_girl.
                            btnSex.setImageResource("1".equals(baseUserMemberVO.getSex()) ? R.drawable.icon_boy : R.drawable.icon_girl);
                            tvAge.setText(baseUserMemberVO.getAge() + "岁");
                            tvTel.setText("\t\t电话号：" + baseUserMemberVO.getPhone());
                        }

                        // Replaces the rows with the server's list.
                        adapter.setData(data.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not run after onError, so the indicators are finished
                        // here as well.
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // The empty check runs after onNext, so it covers both an empty list and a
                        // response with no data.
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_followplan;
    }

    /**
     * Binds each plan item to a row that has connector lines above and below it.
     */
    private class FollowPlanAdapter extends CommonRecyclerAdapter<FollowupPlanEntity.ListBean> {

        public FollowPlanAdapter(Context context, List<FollowupPlanEntity.ListBean> list, int itemLayoutResId) {
            super(context, list, itemLayoutResId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, FollowupPlanEntity.ListBean bean) {
            holder.setText(R.id.tvTime, bean.getValidTime());
            holder.setText(R.id.tvContent, bean.getContent());
            holder.setText(R.id.tvRemarks, bean.getRemarks());
            // The first row hides its upper line and the last row hides its lower one, so a single
            // row hides both.
            holder.getView(R.id.lineUp).setVisibility(holder.getListPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.getView(R.id.lineDown).setVisibility(holder.getListPosition() == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object object) {
                    Bundle bundle = new Bundle();
                    // Passes the whole list and the tapped position. The cast needs the list
                    // returned by getData to be Serializable.
                    bundle.putSerializable("datas", (Serializable) getData());
                    bundle.putInt("position", position);
                    // Uses the same request code 101, so a 101 result from the single-item editor
                    // also reloads the list.
                    mystartActivityForResult(FollwPlanEditSingleActivity.class, bundle, 101);
                }
            }, R.id.layout);
        }
    }
}
