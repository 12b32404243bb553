/*
 * Shows a signed-in doctor's profile page: it loads the doctor's details from the server, fills
 * the header views, draws a registration QR code from the stored userId and routes the menu taps
 * to other screens. The profile is fetched in initData and again whenever PersonalInfoActivity
 * returns under request code 101. The QR link is built the same way twice: small on the page, and
 * screen-sized in a dialog when the page code is tapped. Logging out tears down the IM and push
 * sessions, wipes stored preferences and finishes every tracked activity before opening the login
 * screen.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.WebViewActivity;
import com.obnoria.doctoronline.activity.doctor.personal.AgreementExplainActivity;
import com.obnoria.doctoronline.activity.doctor.personal.MyWalletActivity;
import com.obnoria.doctoronline.activity.doctor.personal.PersonalInfoActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.DoctorInfoEntity;
import com.obnoria.doctoronline.utils.v4.QRCodeUtils;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorBindSetActivity;
import com.obnoria.doctoronline.v4.activity.user.AboutActivity;
import com.obnoria.doctoronline.v4.activity.user.UserNosecretLoginActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PersonalFragment extends BaseFrament {


    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.layoutHead)
    FrameLayout layoutHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvJob)
    TextView tvJob;
    @BindView(R.id.tvHospital)
    TextView tvHospital;
    @BindView(R.id.rlInfo)
    RelativeLayout rlInfo;
    @BindView(R.id.btnMyWallet)
    TextView btnMyWallet;
    @BindView(R.id.btnPsw)
    TextView btnPsw;
    @BindView(R.id.btnUse)
    TextView btnUse;
    @BindView(R.id.btnAgreement)
    TextView btnAgreement;
    @BindView(R.id.btnAbout)
    TextView btnAbout;
    @BindView(R.id.tvLogout)
    RelativeLayout tvLogout;
    /**
     * Both shows the small QR code and acts as a click target, so tapping it opens the larger QR
     * dialog.
     */
    @BindView(R.id.ivQrcode)
    ImageView ivQrcode;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_docotor_personal;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏
        setImmerseLayout(true);

    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the header views are filled later on the main thread
        // while the QR code below is drawn at once.
        getDoctorInfo();
        // With no stored userId the default is the empty string, so the encoded link still builds
        // and simply ends with "id=" and no value.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        Bitmap mBitmap=QRCodeUtils.createQRCodeBitmap("http://wap.clinic-app.example/doctor/reportShare/index.html#/register?id="+userId, 200, 200, "UTF-8",
                "L", "2", Color.BLACK, Color.WHITE, null, 2, null);
        ivQrcode.setImageBitmap(mBitmap);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reapplies the immersive status bar every time the fragment becomes visible again, not
        // only once in initView.
        if (isVisible) {
            setImmerseLayout(true);
        }
    }

    @OnClick({R.id.rlInfo, R.id.btnMyWallet, R.id.btnPsw, R.id.btnUse, R.id.btnAgreement, R.id.btnAbout, R.id.tvLogout, R.id.ivQrcode})
    public void myClick(View mView) {
        // A second guard on top of the debouncing listeners in the binding class; a tap that comes
        // too soon after the last one is dropped before any screen or dialog opens.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (mView.getId()) {
            case R.id.rlInfo://个人信息
                // Request code 101 must match the check in onActivityResult, which reloads the
                // profile when this screen returns.
                mystartActivityForResult(PersonalInfoActivity.class, 101);
                break;
            case R.id.btnMyWallet://我的钱包
                mystartActivity(MyWalletActivity.class);
                break;
            case R.id.btnPsw://绑定设置
                mystartActivity(DoctorBindSetActivity.class);
                break;
            case R.id.btnUse://常见问题
                // WebViewActivity receives a title and a "key" of "commonProblem" instead of a
                // URL.
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "常见问题");
                mBundle.putString("key", "commonProblem");
                mystartActivity(WebViewActivity.class, mBundle);
                break;
            case R.id.btnAgreement://入驻协议
                mystartActivity(AgreementExplainActivity.class);
                break;
            case R.id.btnAbout://关于
                mystartActivity(AboutActivity.class);
                break;
            case R.id.tvLogout://退出登录
                exitDialog();
                break;
            case R.id.ivQrcode://二维码
                qrcodeDialog();
                break;
            default:
                break;
        }
    }


    /**
     * 退出登录弹出框
     */
    private void exitDialog() {
        // The call-phone dialog layout is reused for the logout confirmation: tvTel carries the
        // question and btnCall confirms.
        android.app.AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_call_phone, Gravity.BOTTOM);

        TextView tvTel = (TextView) dialog.findViewById(R.id.tvTel);
        TextView btnCall = (TextView) dialog.findViewById(R.id.btnCall);

        tvTel.setText("确定退出登录？");

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each step below clears one layer of the session: the IM login, the push alias
                // and tags, the stored preferences, then the open activities, and only after that
                // is the login screen started.
                dialog.dismiss();
                // 云信sdk登出
                NimUIKit.logout();
                NIMClient.getService(AuthService.class).logout();
                //极光推送相关
                JPushInterface.deleteAlias(getActivity(), 1003);
                JPushInterface.cleanTags(getActivity(), 1004);
                // Clearing preferences removes the stored userId too, so a new QR code would
                // encode an empty id until the next login.
                SharedPreferencesUtils.ClearData();
                ActivityCollector.finishAll();
                mystartActivity(UserNosecretLoginActivity.class);//跳转到登录页面
            }
        });
    }

    /**
     * 二维码弹出框
     */
    private void qrcodeDialog() {
        String id = (String) SharedPreferencesUtils.getParam("userId", "");

        // The QR side is the window width minus 100 dp; for example, a 1080 px window with 100 dp
        // converting to 300 px gives a 780 by 780 request, leaving a margin around the dialog.
        int windowWidth = DisplayUtil.getWindowWidth(getActivity())-DisplayUtil.dip2px(getActivity(),100);
        AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_v4_qrcodeimg, Gravity.CENTER);
        // This local ivQrcode belongs to the dialog and hides the field, so the small code on the
        // page is left unchanged.
        ImageView ivQrcode = (ImageView) dialog.findViewById(R.id.ivQrcode);
        Bitmap mBitmap=QRCodeUtils.createQRCodeBitmap("http://wap.clinic-app.example/doctor/reportShare/index.html#/register?id="+id, windowWidth, windowWidth, "UTF-8",
                "L", "2", Color.BLACK, Color.WHITE, null, 2, null);
        ivQrcode.setImageBitmap(mBitmap);

    }

    public void getDoctorInfo() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(ApiDoctorInterface.class)
                .getDoctorInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DoctorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator is started here and stopped by either onError or
                        // onComplete, so onNext returning early still ends it through onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DoctorInfoEntity> mData) {
                        // The server reports success by a state of exactly "200"; any other state
                        // shows the server's message and leaves the header as it was.
                        if (!"200".equals(mData.getState())) {
                            ToastUtils.showToast(mData.getMsg(), 100);
                            return;
                        }
                        DoctorInfoEntity mBean = mData.getData();
                        // A success state with no data body leaves the views unchanged and shows
                        // no message.
                        if (mBean == null) {
                            return;
                        }
                        ImageLoadUtils.showImageView(getActivity(), mBean.getHeadImg(), ivHead);
                        //姓名
                        tvName.setText(mBean.getNickname());
                        //职称
                        tvJob.setText(mBean.getLevel());

                        // Empty or missing values become "", so the label is never null; for
                        // example, hospital "A" with no department shows "A-", and both missing
                        // shows "-".
                        String hospital = TextUtils.isEmpty(mBean.getHospital())?"":mBean.getHospital();
                        String department = TextUtils.isEmpty(mBean.getDepartment())?"":mBean.getDepartment();
                        //医院-科室
                        tvHospital.setText(hospital+"-"+department);

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("加载失败，请稍后重试", 100);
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
        // The profile is reloaded whatever resultCode is, so even a cancelled edit screen triggers
        // a fresh request.
        if (101 == requestCode) {
            getDoctorInfo();
        }
    }

}
