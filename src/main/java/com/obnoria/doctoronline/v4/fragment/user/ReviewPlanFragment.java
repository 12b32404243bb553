/*
 * Shows a planned follow-up check (its time, content and remarks) from a sticky EventBus event
 * 1104 carrying a UserHomeInfoEntity. Because the event is sticky, data posted before this
 * fragment registers in initView is still delivered. Tapping the underlined info button opens a
 * tips dialog, and tapping the upload label opens SubmitReportActivity.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.SubmitReportActivity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 计划复查
 */
public class ReviewPlanFragment extends BaseFrament {


    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.btnInfo)
    TextView btnInfo;


    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_review_plan;
    }

    @Override
    protected void initView() {
        // Guarded so that running initView again does not register twice; onDestroy removes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // setFlags replaces all paint flags, so both underline and anti-aliasing are set together
        // here.
        btnInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }


    @OnClick({R.id.btnInfo, R.id.tvUpload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnInfo://查看计划提示
                showPlanTips();
                break;
            case R.id.tvUpload://上传复查结果
                mystartActivity(SubmitReportActivity.class);
                break;

        }
    }

    private void showPlanTips() {
        // A centered tips dialog whose close button only dismisses it.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_layout_plan_tips, Gravity.CENTER);
        ImageView btnColse = (ImageView) dialog.findViewById(R.id.btnColse);
        btnColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Sticky delivery hands over the last 1104 event posted as soon as registration happens, so
     * the views are filled even when the data arrived first.
     */
    @Subscribe(sticky = true)
    public void onEvent(EventBusMsg msg) {
        if (msg.getAction() == 1104) {
            // A missing entity, or one without a follow log, leaves the views unchanged.
            UserHomeInfoEntity entity = (UserHomeInfoEntity) msg.getObj();
            if (entity == null) {
                return;
            }
            setDataInfo(entity);
        }
    }

    private void setDataInfo(UserHomeInfoEntity entity) {
        UserHomeInfoEntity.FollowLogBean followLog = entity.getFollowLog();
        if (followLog == null) {
            return;
        }
        // Each empty or null field shows the placeholder "暂无". For example, an empty validTime
        // gives "时间：暂无".
        tvTime.setText("时间：" + (TextUtils.isEmpty(followLog.getValidTime()) ? "暂无" : followLog.getValidTime()));
        tvContent.setText((TextUtils.isEmpty(followLog.getContent()) ? "暂无" : followLog.getContent()));
        tvRemark.setText("备注：" + (TextUtils.isEmpty(followLog.getRemarks()) ? "暂无" : followLog.getRemarks()));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
