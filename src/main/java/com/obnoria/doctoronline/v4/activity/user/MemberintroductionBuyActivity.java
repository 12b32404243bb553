/*
 * Shows the VIP membership offer: a video, a list of benefits and a price with the old price
 * struck through. A bottom dialog lets the user buy by Alipay, by WXPay or with an activation
 * code. The price, old price and video URL come from the launching intent's extras. initData fills
 * the list and, only when extras exist, the prices and video. The buy button opens payDialog,
 * which calls buyVipService with a pay-way code. The server reply decides whether a payment SDK is
 * launched or the purchase counts as done. Success posts an EventBusMsg on the default EventBus
 * and usually closes the page.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.WechatEntity;
import com.obnoria.doctoronline.utils.GsonUtil;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberintroductionBuyActivity extends BaseCommonActivity {


    @BindView(R.id.btn_title_left)
    ImageView btnTitleLeft;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.videoPlayer)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tvMemberPush)
    TextView tvMemberPush;

    /**
     * Icons for the benefit list, matched to strs by index. VipListAdapter reads icons[position]
     * for each row, so this array must be at least as long as strs and in the same order; both
     * hold 8 entries now.
     */
    private Integer[] icons = new Integer[]{R.drawable.v4_icon_vip_fadz, R.drawable.v4_icon_vip_qwjdu,
            R.drawable.v4_icon_vip_fxpg, R.drawable.v4_icon_vip_tzys,
            R.drawable.v4_icon_vip_zdtx, R.drawable.v4_icon_vip_sfbs,
            R.drawable.v4_icon_vip_xxhd, R.drawable.v4_icon_vip_xxzjyz};
    /**
     * Benefit titles shown in the recycler, one row per entry, with the icon at the same index.
     */
    private String[] strs = {"随访方案定制", "报告权威解读", "肿瘤风险评估", "实时通知医生", "复查自动提醒","VIP身份标识","定期线下活动","线下专家义诊"};

    /**
     * Stays null unless initVideo runs, which only happens when the intent has extras; finish and
     * onDestroy check for null because of this.
     */
    private OrientationUtils orientationUtils=null;

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, false);

        // Sets the paint flags directly, so the old price is drawn struck through and
        // anti-aliased.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        tvMemberPush.setVisibility(View.INVISIBLE);

        ViewHeightUtil.setViewHeight(this, videoPlayer, 30, 1, 427, 240);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_memberintroduction_buy;
    }

    @Override
    protected void initData() {

        // The list is backed by the fixed strs array, so it shows even when the intent carries no
        // extras.
        VipListAdapter adapter = new VipListAdapter(this, Arrays.asList(strs), R.layout.item_v4_user_vip_quanyi);
        recycler.setAdapter(adapter);


        Bundle bundle = getIntent().getExtras();
        // Without extras nothing sets the price labels or starts the video; they keep whatever the
        // layout gives them.
        if (bundle != null) {
            // Each missing key falls back to an empty string, so for example a missing vipPrice
            // shows just "￥".
            String videoUrl = bundle.getString("vipVideo", "");
            String price = bundle.getString("vipPrice", "");
            String oldPrice = bundle.getString("vipOriginalPrice", "");

            tvPrice.setText("￥" + price);
            tvOldPrice.setText("￥" + oldPrice);

            // initVideo must come before play, because the fullscreen handler and OrientationUtils
            // have to be attached to the player before playback starts.
            initVideo();

            play(videoUrl);
        }
    }

    /**
     * Hides the player's title and back controls and sets the enlarge and shrink icons. It creates
     * the OrientationUtils that finish later checks, and makes the fullscreen button open the
     * player in fullscreen over this activity.
     */
    private void initVideo() {

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        videoPlayer.setEnlargeImageRes(R.drawable.icon_enlarge);
        videoPlayer.setShrinkImageRes(R.drawable.icon_shrink);

        orientationUtils = new OrientationUtils(this, videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(MemberintroductionBuyActivity.this, false, true);
            }
        });


    }

    /**
     * Applies the player options to videoPlayer through build and then starts playback.
     * setLockLand(true) and setNeedLockFull(true) keep fullscreen in landscape, and
     * setRotateViewAuto(false) stops the device's rotation from switching modes on its own.
     */
    private void play(String videoUrl) {
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoPlayer);
        videoPlayer.startPlayLogic();
    }

    /**
     * Handles both bound buttons by id. The title-left button goes through the overridden finish,
     * so while in landscape fullscreen it first leaves fullscreen.
     */
    @OnClick({R.id.btn_title_left, R.id.btnBuy})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnBuy:
                payDialog();
                break;
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // The player's playback is tied to the activity's lifecycle: paused here and resumed in
        // onResume.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video held by GSYVideoManager, not only this page's player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void finish() {
        // Leave fullscreen first instead of closing the page
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Clicking the fullscreen button again returns to normal size, and the early return
            // keeps the activity open.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Removes player callbacks before closing so none fire on a finishing activity.
        videoPlayer.setVideoAllCallBack(null);
        super.finish();
    }

    /**
     * The three choices act as one radio group: each click handler checks its own option and
     * unchecks the other two. The code field is shown only while the activity-code option is
     * selected.
     */
    private void payDialog() {
         AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_pay_server, Gravity.BOTTOM);

        CheckedTextView btnAliPay = dialog.findViewById(R.id.btnAliPay);
        CheckedTextView btnWxPay = dialog.findViewById(R.id.btnWxPay);
        TextView btnPay =  dialog.findViewById(R.id.btnPay);
        LinearLayout layout =  dialog.findViewById(R.id.layoutCdk);
        CheckedTextView btnCdk  = dialog.findViewById(R.id.btnCdk);
        EditText etCdk =  dialog.findViewById(R.id.etCdk);

        btnAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAliPay.setChecked(true);
                btnWxPay.setChecked(false);
                btnCdk.setChecked(false);
                etCdk.setVisibility(View.INVISIBLE);
            }
        });
        btnWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAliPay.setChecked(false);
                btnWxPay.setChecked(true);
                btnCdk.setChecked(false);
                etCdk.setVisibility(View.INVISIBLE);
            }
        });
        // The click target is the whole code row, not the btnCdk view inside it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAliPay.setChecked(false);
                btnWxPay.setChecked(false);
                btnCdk.setChecked(true);
                etCdk.setVisibility(View.VISIBLE);
            }
        });

        // Maps the checked option to a pay-way code: Alipay → "1", WXPay → "0", activation code →
        // "2". If nothing is checked, no request is sent and the dialog just closes.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnAliPay.isChecked()) {
                    buyVipService("1", "");
                } else if (btnWxPay.isChecked()) {
                    buyVipService("0", "");
                } else if (btnCdk.isChecked()) {
                    // Appending an empty string turns the Editable into a String.
                    String cdk = etCdk.getText() + "";
                    if (TextUtils.isEmpty(cdk)) {
                        ToastUtils.showToast("请输入激活码", 100);
                        // Returning here keeps the dialog open, so the user can type a code and
                        // press pay again.
                        return;
                    }
                    buyVipService("2",cdk);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts payWay and cardNo to postBuyFollowVip on an IO thread and handles the reply on the
     * main thread. cardNo is an empty string for the two payment-SDK options.
     */
    private void buyVipService(String payWay,String cardNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("payWay", payWay);
        map.put("cardNo", cardNo);

        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .postBuyFollowVip(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator shown here is hidden in onComplete or onError. A
                        // non-200 reply returns from onNext but still reaches onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // Any state other than "200" shows the server message and stops; nothing
                        // is posted and the page stays open.
                        if (!result.getState().equals("200")){
                            ToastUtils.showToast(result.getMsg(),1);
                            return;
                        }

                        if (payWay.equals("0")){
                            //微信
                            String data = GsonUtil.JsonFormToBean(result.getData());
                            // A data value of "0" counts as an instant success with no payment
                            // step. Unlike the SDK success paths, this branch does not call
                            // finish.
                            if ("0".equals(data)) {
                                EventBus.getDefault().post(new EventBusMsg(100));
                                ToastUtils.showToast("购买成功", 1);
                                return;
                            }

                            // The same data string is parsed to read the appid for
                            // WXPay.getInstance and is also passed whole to doPay.
                            WechatEntity wechatEntity = GsonUtil.BeanFormToJson(data, WechatEntity.class);
                            WXPay.getInstance(MemberintroductionBuyActivity.this, wechatEntity.getAppid()).doPay(
                                    data,
                                    new WXPay.WXPayResultCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            EventBus.getDefault().post(new EventBusMsg(100));
                                            ToastUtils.showToast("购买成功", 1);
                                            finish();
                                        }

                                        @Override
                                        public void onError(int i) {
                                            // Error code 1 gets its own message; any other code is
                                            // shown after the text, for example "支付错误2".
                                            if (i == 1) {
                                                ToastUtils.showToast("未安装微信或微信版本过低", 1000);
                                            } else {
                                                ToastUtils.showToast("支付错误" + i, 1);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            ToastUtils.showToast("取消支付", 1);
                                        }
                                    }
                            );
                        }else if (payWay.equals("1")){
                            //支付宝
                            String data = (String) result.getData();
                            // Same "0" instant-success rule as the WXPay branch, but here data is
                            // cast straight to String without going through GsonUtil.
                            if ("0".equals(data)) {
                                EventBus.getDefault().post(new EventBusMsg(100));
                                ToastUtils.showToast("购买成功", 1);
                                return;
                            }
                            Alipay.getInstance(MemberintroductionBuyActivity.this).doPay(
                                    data,
                                    new Alipay.AlipayResultCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            EventBus.getDefault().post(new EventBusMsg(100));
                                            ToastUtils.showToast("购买成功", 1);
                                            finish();
                                        }

                                        @Override
                                        public void onDealing() {
                                            //处理中
                                        }

                                        @Override
                                        public void onError(int i) {
                                            ToastUtils.showToast("支付错误" + i, 1);
                                        }

                                        @Override
                                        public void onCancel() {
                                            ToastUtils.showToast("取消支付", 1);
                                        }
                                    }
                            );
                        }else if ("2".equals(payWay)){

                            // A reply with state "200" for an activation code counts as a finished
                            // purchase; no payment SDK is involved.
                            EventBus.getDefault().post(new EventBusMsg(100));
                            ToastUtils.showToast("购买成功", 1);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure onComplete is not called, so the loading indicator
                        // must be hidden here.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Binds each benefit title to a row in the item_v4_user_vip_quanyi layout.
     */
    private class VipListAdapter extends CommonRecyclerAdapter<String> {


        public VipListAdapter(Context context, List<String> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, String data) {
            // The icon is chosen by the row's list position, so the icons and strs arrays have to
            // stay in step.
            holder.setImageResource(R.id.ivIcon, icons[holder.getListPosition()]);
            holder.setText(R.id.tvTitle, data);
        }
    }


}
