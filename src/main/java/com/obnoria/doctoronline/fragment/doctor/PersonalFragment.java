/*
 * Doctor's personal center: shows profile data fetched from the server, a three-cell grid of
 * shortcuts, a switch whose state is kept in shared preferences under "isShow", and a confirm
 * dialog that logs the user out. getDoctorInfo fills the header and drives the unread badge, which
 * exists only after the grid has bound its second cell. PersonalInfoActivity and NoticeActivity
 * are both started with request code 101, and any result for that code reloads the profile.
 * Showing the fragment again also reloads the profile and rereads the switch.
 */
package com.obnoria.doctoronline.fragment.doctor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.SelectRoleActivity;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.doctor.personal.AgreementExplainActivity;
import com.obnoria.doctoronline.activity.doctor.personal.ChangePwdActivity;
import com.obnoria.doctoronline.activity.doctor.personal.ComplaintActivity;
import com.obnoria.doctoronline.activity.doctor.personal.MyWalletActivity;
import com.obnoria.doctoronline.activity.doctor.personal.NoticeActivity;
import com.obnoria.doctoronline.activity.doctor.personal.PersonalInfoActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.DoctorInfoEntity;
import com.obnoria.doctoronline.entity.OtherEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 医生个人中心
 */
public class PersonalFragment extends BaseFrament {


    @BindView(R.id.imgHead)
    RoundedImageView imgHead;
    @BindView(R.id.imgPersonBg)
    ImageView imgPersonBg;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvJobName)
    TextView tvJobName;
    @BindView(R.id.tvDepartment)
    TextView tvDepartment;
    @BindView(R.id.switchBtn)
    Switch switchBtn;
    @BindView(R.id.rvFun)
    RecyclerView rvFun;

    /**
     * Rows for the shortcut grid; the adapter is created over this list while it is still empty,
     * and initData fills it.
     */
    private List<OtherEntity> funList = new ArrayList<>();
    private CommonRecyclerAdapter commonAdapter;
    /**
     * imgs and names are parallel arrays read by the same index, so they must have equal length;
     * positions 0, 1 and 2 map to wallet, notices and change password in the click switch below.
     */
    private int[] imgs = {R.drawable.icon_wdqb, R.drawable.icon_tzxx, R.drawable.icon_xgmm};
    private String[] names = {"我的钱包", "通知消息", "修改密码"};
    /**
     * Badge on the notices cell; it stays null until that cell is bound, and each rebind of that
     * cell replaces it.
     */
    private Badge badgeNum;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_doctor_personal;
    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
        rvFun.setNestedScrollingEnabled(false);
        rvFun.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ImageLoadUtils.showImageView(getActivity(), R.drawable.bg_personal, imgPersonBg);
        commonAdapter = new CommonRecyclerAdapter<OtherEntity>(getActivity(), funList, R.layout.view_doctor_personal_fun_list) {
            @Override
            public void convert(CommonRecyclerHolder holder, OtherEntity entity) {
                LinearLayout linContent = (LinearLayout) holder.getView(R.id.linContent);
                ImageView imgLogo = (ImageView) holder.getView(R.id.imgLogo);
                TextView tvFunName = (TextView) holder.getView(R.id.tvFunName);
                ImageLoadUtils.showImageView(getActivity(), entity.getImg(), imgLogo);
                tvFunName.setText(entity.getName());
                // Only the second cell, notices, gets a badge, bound to its logo at the top end
                // corner.
                if (holder.getListPosition() == 1) {
                    badgeNum = new QBadgeView(getActivity()).bindTarget(imgLogo).setBadgeBackgroundColor(getResources().getColor(R.color.red)).setBadgeGravity(Gravity.END | Gravity.TOP).setBadgeTextSize(4, true);
                }
                linContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so it reflects the
                        // holder's current position.
                        switch (holder.getListPosition()) {
                            case 0:
                                mystartActivity(MyWalletActivity.class);
                                break;
                            case 1:
                                mystartActivityForResult(NoticeActivity.class, 101);
                                // Opening notices hides the badge at once; the 101 result later
                                // reloads the profile, which sets the badge again from the server
                                // count.
                                badgeNum.hide(true);
                                break;
                            case 2:
                                mystartActivity(ChangePwdActivity.class);
                                break;
                        }
                    }
                });
            }
        };
        rvFun.setAdapter(commonAdapter);
        rvFun.setFocusable(false);
        // The switch starts from the stored preference, which defaults to true when nothing was
        // saved.
        boolean isShow = (boolean) SharedPreferencesUtils.getParam("isShow", true);
        switchBtn.setChecked(isShow);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < imgs.length; i++) {
            OtherEntity entity = new OtherEntity();
            entity.setImg(imgs[i]);
            entity.setName(names[i]);
            funList.add(entity);
        }
        // The adapter was built over funList, so notifying it is enough to show the rows just
        // added.
        commonAdapter.notifyDataSetChanged();
        getDoctorInfo();
    }

    @Override
    protected void addListener() {
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once; within this class the value is read back only to
                // restore the switch.
                SharedPreferencesUtils.setParam("isShow", isChecked);
            }
        });
    }

    @OnClick({R.id.rlInfo, R.id.tvComplaint, R.id.tvAgreement, R.id.tvProblem, R.id.btnQuit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlInfo:
                mystartActivityForResult(PersonalInfoActivity.class, 101);
                break;
            case R.id.tvComplaint:
                mystartActivity(ComplaintActivity.class);
                break;
            case R.id.tvAgreement:
                mystartActivity(AgreementExplainActivity.class);
                break;
            case R.id.tvProblem:
                Bundle bundle = new Bundle();
                bundle.putString("title", "常见问题");
                bundle.putString("key", "commonProblem");
                mystartActivity(WebViewActivity.class, bundle);
                break;
            case R.id.btnQuit:
                exitDialog();
                break;
        }
    }

    private void exitDialog() {
        // Reuses the phone-call dialog layout: tvTel shows the confirmation text and btnCall acts
        // as the confirm button.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_call_phone, Gravity.BOTTOM);
        TextView tvTel = (TextView) dialog.findViewById(R.id.tvTel);
        TextView btnCall = (TextView) dialog.findViewById(R.id.btnCall);
        tvTel.setText("确定退出登录？");
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Logout order: the chat SDK sessions end first, then the push alias is removed
                // and stored preferences are wiped, including "isShow". After that every tracked
                // activity finishes and the role selection screen opens.
                NimUIKit.logout();
                NIMClient.getService(AuthService.class).logout();
                JPushInterface.deleteAlias(getActivity(), 1003);
                SharedPreferencesUtils.ClearData();
                ActivityCollector.finishAll();
                mystartActivity(SelectRoleActivity.class);
            }
        });
    }

    public void getDoctorInfo() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(ApiDoctorInterface.class).getDoctorInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DoctorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DoctorInfoEntity> result) {
                        // The state is compared as the string "200"; any other state shows the
                        // message and leaves the header unchanged.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 100);
                            return;
                        }
                        DoctorInfoEntity doctorEntity = result.getData();
                        ImageLoadUtils.showImageViewCircle(getActivity(), doctorEntity.getHeadImg(), imgHead);
                        tvNickname.setText(doctorEntity.getNickname());
                        tvJobName.setText(doctorEntity.getLevel());
                        // Empty or null parts become "", so a hospital "A" with no department
                        // shows "A-".
                        String hosp = TextUtils.isEmpty(doctorEntity.getHospital()) ? "" : doctorEntity.getHospital();
                        String dep = TextUtils.isEmpty(doctorEntity.getDepartment()) ? "" : doctorEntity.getDepartment();
                        tvDepartment.setText(hosp + "-" + dep);
                        // The badge is updated only if the notices cell has been bound. messageNum
                        // must be a numeric string for parseInt; any value above 0 shows the badge
                        // with empty text, while 0 or less hides it.
                        if (badgeNum != null) {
                            if (Integer.parseInt(doctorEntity.getMessageNum()) > 0) {
                                badgeNum.setBadgeText("");
                            } else {
                                badgeNum.hide(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("获取信息失败", 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so returning from either screen started with 101 reloads the
        // profile.
        if (101 == requestCode) {
            getDoctorInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads the profile and syncs the switch with the stored value
        // again.
        if (!hidden) {
            setImmerseLayout(false);
            getDoctorInfo();
            boolean isShow = (boolean) SharedPreferencesUtils.getParam("isShow", true);
            switchBtn.setChecked(isShow);
        }
    }
}
