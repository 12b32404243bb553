/*
 * Shows one doctor's profile and lets the user buy one of that doctor's VIP service plans, open a
 * chat, join the doctor's group chat or make the doctor their main doctor. initData reads the
 * doctor id from the intent and starts getDoctorDetails, whose result setViewData spreads over the
 * bound views and hands to ServerListAdapter. The adapter writes the selected plan's vipId and
 * price back into the activity, and myClick reads them to choose between a free purchase and the
 * payment dialog. Every request follows one RxJava pattern: the call runs on the io scheduler,
 * results arrive on the main thread, and a loading indicator runs from onSubscribe until onError
 * or onComplete. The "vip_status" preference is rewritten by setViewData, getIsVip and each
 * successful purchase.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.UserDoctorDetailsEntity;
import com.obnoria.doctoronline.entity.WechatEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.utils.GsonUtil;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.obnoria.doctoronline.view.PileLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorInfoActivity extends BaseCommonActivity {

    @BindView(R.id.rivGroupHead)
    RoundedImageView rivGroupHead;

    @BindView(R.id.recyclerCost)
    MyRecyclerView recyclerCost;

    /**
     * Created in initData over the shared datas list; it must exist before getDoctorDetails
     * returns, because setViewData pushes the plan list into it.
     */
    private ServerListAdapter adapter = null;
    private List<UserDoctorDetailsEntity.VipListBean> datas = new ArrayList<>();
    /**
     * Doctor id taken from the "id" intent extra; it keys the details, purchase, change-doctor and
     * chat calls, and stays empty when no extras arrive.
     */
    private String id = "";
    /**
     * Id and price of the selected plan, written by ServerListAdapter when it binds or clicks the
     * selected row; an empty vipId blocks btnBuy.
     */
    private String vipId = "";
    /**
     * Group chat id, filled by setViewData only when the details carry a non-empty group id.
     */
    private String groupId = "";
    private float price = 0;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_doctor_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
        // Widens and heightens the window to fill the screen, overriding whatever size the window
        // was given.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.switchBtn)
    CheckedTextView switchBtn;

    @Override
    protected void initData() {
        // The adapter is attached before any data exists; without extras no request is made and
        // the list stays empty.
        adapter = new ServerListAdapter(this, datas,
                R.layout.item_v4_server_list);
        recyclerCost.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "");
            getDoctorDetails();
        }
    }

    @Override
    protected void addListener() {
    }

    @BindView(R.id.btnBuy)
    TextView btnBuy;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvDoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tvJobName)
    TextView tvJobName;
    @BindView(R.id.tvHospitalName)
    TextView tvHospitalName;
    @BindView(R.id.tvVipTime)
    TextView tvVipTime;
    @BindView(R.id.tvGoodat)
    TextView tvGoodat;
    @BindView(R.id.btnGroupIm)
    TextView btnGroupIm;
    @BindView(R.id.pileLayout)
    PileLayout pileLayout;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvGroupNum)
    TextView tvGroupNum;
    @BindView(R.id.layoutGroup)
    RelativeLayout layoutGroup;
    @BindView(R.id.tvTimes)
    TextView tvTimes;
    @BindView(R.id.tvDetails)
    TextView tvDetails;

    /**
     * 获取详情
     */
    private void getDoctorDetails() {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);

        // The observable is raw, so the observer's generic type is not checked against what
        // getDoctorDetails emits.
        Observable observable = netWorkManager.
                retrofit.create(UserHomeInterface.class)
                .getDoctorDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<HttpResult<UserDoctorDetailsEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The indicator is stopped in onComplete or onError; RxJava calls only one of the
                // two for a stream.
                startLoading();
            }

            @Override
            public void onNext(HttpResult<UserDoctorDetailsEntity> result) {
                // Only the string "200" counts as success; any other state shows the server's
                // message and leaves the views as they were.
                if (result.getState().equals("200")) {
                    //success
                    setViewData(result.getData());
                } else {
                    //error
                    ToastUtils.showToast(result.getMsg(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                ToastUtils.showToast("网络异常", 1);
                Log.v("map", "异常=" + e.toString());
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }

    private void setViewData(UserDoctorDetailsEntity data) {
        // A successful reply with no data changes no view.
        if (data == null) return;

        String hospital;
        String department;
        ImageLoad.showImage(this, ivHead, data.getHeadImg());
        tvDoctorName.setText(data.getNickname());
        tvJobName.setText(data.getLevel());

        // Empty parts become empty strings, so a missing hospital with department "X" shows "-X",
        // and both missing show "-".
        hospital = TextUtils.isEmpty(data.getHospital()) ? "" : data.getHospital();
        department = TextUtils.isEmpty(data.getDepartment()) ? "" : data.getDepartment();
        tvHospitalName.setText(hospital + "-" + department);

        // For VIP users the current time is formatted as yyyy-MM-dd HH:mm:ss and passed with the
        // expiry time to TimeFormatUtil.getTimeDistance, whose result is shown as the remaining
        // day count.
        if ("1".equals(data.getIsVip())) {
            tvVipTime.setVisibility(View.VISIBLE);
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeNow = formatter1.format(Long.valueOf(System.currentTimeMillis()));
            String timeDistance = TimeFormatUtil.getTimeDistance(timeNow,
                    data.getVipExpireTime());
            tvVipTime.setText("剩余" + timeDistance + "天");
        } else {
            tvVipTime.setVisibility(View.GONE);
        }

        tvGoodat.setText("擅长：" + (TextUtils.isEmpty(data.getTags()) ? "" : data.getTags()));
        // Stores the VIP flag locally; only the exact string "1" counts as VIP.
        if ("1".equals(data.getIsVip())) {
            SharedPreferencesUtils.setParam("vip_status", true);
        } else {
            SharedPreferencesUtils.setParam("vip_status", false);
        }

        // With no group id the whole group block is hidden and groupId keeps its earlier value,
        // which is empty on a first load, so btnGroupIm then shows its no-group toast.
        if (!TextUtils.isEmpty(data.getGroupId())) {
            groupId = data.getGroupId();
            ImageLoadUtils.showImageViewCircle(this, data.getGroupImg(),
                    rivGroupHead);

            tvGroupName.setText(data.getGroupName());
            tvGroupNum.setText(data.getMemberNum() + "人");
            // Member head URLs arrive as one comma-separated string and become stacked avatars in
            // pileLayout.
            addPraises(data.getMemberHeadImgs());
            layoutGroup.setVisibility(View.VISIBLE);
        } else {
            layoutGroup.setVisibility(View.GONE);
        }

        int isMainDoctor = data.getIsMainDoctor();
        // The switch mirrors whether this doctor is the user's main doctor; myClick reads it to
        // decide whether the change request is sent.
        if (data.getIsMainDoctor()==1){
            switchBtn.setChecked(true);
        }else {
            switchBtn.setChecked(false);
        }
        // The group chat button is shown only to users whose main doctor this is.
        btnGroupIm.setVisibility(1 == isMainDoctor ? View.VISIBLE : View.GONE);
        tvTimes.setText(data.getTimeStr());
        tvDetails.setText(data.getIntro());

        // Setting the plan list makes the adapter rebind, and binding the default row 0 fills
        // vipId and price.
        adapter.setData(data.getVipList());
    }

    public void addPraises(String praises) {
        // Empty or null input adds no avatars.
        if (TextUtils.isEmpty(praises)) return;
        // For example "a.png,b.png" yields two images; String.split drops trailing empty pieces,
        // so "a.png," yields one.
        String[] split = praises.split(",");

        LayoutInflater inflater = LayoutInflater.from(this);
        // Each URL gets its own inflated view, created without attaching so that addView places it
        // in pileLayout in list order.
        for (int i = 0; i < split.length; i++) {
            ImageView ivAdd = (ImageView) inflater.inflate(R.layout.item_v4_praise_head,
                    pileLayout, false);
            ImageLoadUtils.showImageViewCircle(this, split[i], ivAdd);
            pileLayout.addView(ivAdd);
        }
    }

    @OnClick({R.id.btn_title_right, R.id.btnBuy, R.id.btnSendIm,
            R.id.btnGroupIm, R.id.switchBtn,R.id.tvTimes, R.id.tvDetails})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_right:
                finish();
                // Called right after finish so the closing screen slides out at the bottom instead
                // of using the default animation.
                overridePendingTransition(0, R.anim.push_bottom_out);
                break;
            case R.id.btnBuy:
                // vipId is empty until the adapter has bound the selected row, for example when
                // the plan list is empty.
                if (TextUtils.isEmpty(vipId)) {
                    ToastUtils.showToast("请选择一个服务", 1);
                    return;
                }
                // A free plan, with price zero or below, skips the dialog and is bought straight
                // away with pay way "1".
                if (price <= 0) {
                    buyVipService("1");
                } else {
                    payDialog();
                }

                break;
            case R.id.btnSendIm:
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showToast("暂无医生信息", 100);
                    return;
                }
                // getIsVip refreshes the stored VIP flag and then opens the one-to-one chat.
                getIsVip(id);
                break;
            case R.id.btnGroupIm:
                if (TextUtils.isEmpty(groupId)) {
                    ToastUtils.showToast("暂无群信息", 100);
                    return;
                }
                SessionHelper.startTeamSession(this, groupId);
                break;
            case R.id.switchBtn:
                // CheckedTextView does not toggle itself on click, so isChecked still holds the
                // state set from the server, and a checked switch only shows a toast.
                if (switchBtn.isChecked()){
                    ToastUtils.showToast("当前医生已经是您主诊医生了",1);
                }else {
                    memberChangeDoctor();
                }

                break;
        }
    }

    private void memberChangeDoctor() {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);

        Observable observable = netWorkManager.
                retrofit.create(UserPersonalInterface.class)
                .memberChangeDoctor(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                // On success the view is updated locally rather than reloading the details.
                if (result.getState().equals("200")) {
                    //success
                    switchBtn.setChecked(true);
                    btnGroupIm.setVisibility(View.VISIBLE);
                    // Notifies other screens through EventBus with message codes 100 and 1008.
                    EventBus.getDefault().post(new EventBusMsg(100));
                    EventBus.getDefault().post(new EventBusMsg(1008));
                } else {
                    //error
                    ToastUtils.showToast(result.getMsg(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络异常", 1);
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }

    private void payDialog() {
        // The dialog's cdk section is hidden, leaving only the two pay options and the pay button.
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_pay_server, Gravity.BOTTOM);
        CheckedTextView btnAliPay = dialog.findViewById(R.id.btnAliPay);
        CheckedTextView btnWxPay = dialog.findViewById(R.id.btnWxPay);
        TextView btnPay = dialog.findViewById(R.id.btnPay);
        LinearLayout layoutCdk = dialog.findViewById(R.id.layoutCdk);

        layoutCdk.setVisibility(View.GONE);
        // The two options act as a radio pair: checking one unchecks the other.
        btnAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAliPay.setChecked(true);
                btnWxPay.setChecked(false);

            }
        });
        btnWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAliPay.setChecked(false);
                btnWxPay.setChecked(true);

            }
        });
        // The dialog closes before the purchase request starts.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Alipay maps to pay way "1"; anything else, including when neither option was
                // tapped, sends "0", which the purchase code handles as WXPay.
                if (btnAliPay.isChecked()) {
                    buyVipService("1");
                } else {
                    buyVipService("0");
                }
            }
        });
    }

    /**
     * 使用/购买VIP服务
     */
    private void buyVipService(String payWay) {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);

        // Sends the pay way together with the doctor id and the selected plan id.
        Observable observable = netWorkManager.
                retrofit.create(UserHomeInterface.class)
                .buyVipService(payWay, id, vipId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<Object> result) {
                // The purchase is complete without a payment step when the data reads "0" or the
                // plan is free; then the flag is stored, code 100 is posted and the screen closes.
                if (result.getState().equals("200")) {
                    //success
                    if ("0".equals(result.getData() + "") || price <= 0) {
                        //购买成功
                        SharedPreferencesUtils.setParam("vip_status", true);
                        EventBus.getDefault().post(new EventBusMsg(100));
                        ToastUtils.showToast("购买成功", 1);
                        finish();
                    } else {
                        // Pay way "1" expects the data to be an order string for the Alipay SDK;
                        // pay way "0" expects a payment object for WXPay.
                        if (!payWay.equals("0")) {
                            String orderInfo = (String) result.getData();
                            // Success repeats the free-purchase steps; errors and cancels only
                            // show a toast, and the screen stays open so the user can try again.
                            Alipay.getInstance(DoctorInfoActivity.this).doPay(orderInfo,
                                    new Alipay.AlipayResultCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            SharedPreferencesUtils.setParam("vip_status", true);
                                            EventBus.getDefault().post(new EventBusMsg(100));
                                            ToastUtils.showToast("购买成功", 1);
                                            finish();
                                        }

                                        @Override
                                        public void onError(int error_code) {
                                            ToastUtils.showToast("支付错误" + error_code, 1);
                                        }

                                        @Override
                                        public void onCancel() {
                                            ToastUtils.showToast("取消支付", 1);
                                        }

                                        @Override
                                        public void onDealing() {

                                        }
                                    });
                        } else {
                            // The data is turned back into raw JSON, parsed once into WechatEntity
                            // to read the app id for WXPay, and the same JSON is handed to doPay.
                            String json = GsonUtil.JsonFormToBean(result.getData()); //原生JSON
                            WechatEntity wechatEntity = GsonUtil.BeanFormToJson(json, WechatEntity.class);
                            WXPay.getInstance(DoctorInfoActivity.this, wechatEntity.getAppid()).doPay(json, new WXPay.WXPayResultCallBack() {
                                @Override
                                public void onSuccess() {
                                    //购买成功
                                    SharedPreferencesUtils.setParam("vip_status", true);
                                    EventBus.getDefault().post(new EventBusMsg(100));
                                    ToastUtils.showToast("购买成功", 1);
                                    finish();
                                }

                                @Override
                                public void onError(int error_code) {
                                    // Error code 1 gets its own message about the client being
                                    // missing or too old; other codes are shown with their number.
                                    if (error_code == 1) {
                                        ToastUtils.showToast("未安装微信或微信版本过低", 1000);
                                    } else {
                                        ToastUtils.showToast("支付错误" + error_code, 1);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.showToast("取消支付", 1);
                                }
                            });
                        }
                    }
                } else {
                    //error
                    ToastUtils.showToast(result.getMsg(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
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
     * 判断是否是VIP用户
     */
    private void getIsVip(final String doctorUserId) {
        // The user id comes from preferences and defaults to an empty string when none is stored.
        final String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("doctorUserId", doctorUserId); //医生id
        hashMap.put("userId", userId); //用户id

        NetWorkManager netWorkManager = NetWorkManager.getInstance(this);

        // isVip receives both ids as a map keyed doctorUserId and userId.
        Observable observable = netWorkManager.
                retrofit.create(UserHomeInterface.class)
                .isVip(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> result) {
                // The data "1" stores true and any other data stores false; a non-200 state leaves
                // the stored flag unchanged.
                if ("200".equals(result.getState())) {
                    //success
                    boolean flag = "1".equals(result.getData());
                    SharedPreferencesUtils.setParam("vip_status", flag);
                } else {
                    //error
                    ToastUtils.showToast(result.getMsg(), 100);
                }
            }


            @Override
            public void onError(Throwable e) {
                stopLoading();
                // A failed request stores false, and the chat is not opened because onComplete is
                // not called after onError.
                SharedPreferencesUtils.setParam("vip_status", false);
                ToastUtils.showToast("网络异常", 1);
            }

            @Override
            public void onComplete() {
                stopLoading();
                // The chat opens whenever the stream completes, including when the state was not
                // 200.
                SessionHelper.startP2PSession(DoctorInfoActivity.this, doctorUserId);
            }
        });
    }


    /**
     * Renders the VIP plans as a single-choice list, with the selected position tracked in the
     * adapter and the chosen plan pushed into the activity's vipId and price.
     */
    private class ServerListAdapter extends CommonRecyclerAdapter<UserDoctorDetailsEntity.VipListBean> {
        /**
         * Selected row index; starting at 0 makes the first plan the default choice.
         */
        private int postion = 0;
        public ServerListAdapter(Context context, List<UserDoctorDetailsEntity.VipListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final UserDoctorDetailsEntity.VipListBean entity) {
            TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
            RelativeLayout reLayoubg = (RelativeLayout) holder.getView(R.id.reLayoubg);
            TextView tvOldPrice = (TextView) holder.getView(R.id.tvOldPrice);
            // Draws the original price with a strike-through line and anti-aliasing.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Binding the selected row is what sets vipId and price, so they follow the selection
            // even when the user never taps.
            if (postion == holder.getListPosition()) {
                vipId = entity.getId();
                price = entity.getPrice();
                reLayoubg.setBackgroundResource(R.drawable.v4_select_server_bg);
            } else {
                reLayoubg.setBackgroundResource(R.drawable.v4_select_server_normal_bg);
            }
            // The listener is bound to the row background and records the tapped plan directly, in
            // addition to the bind-time update.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    // setPostion already refreshes the list; the second notify also covers the
                    // check flag set on the item.
                    setPostion(position);
                    vipId = entity.getId();
                    price = entity.getPrice();
                    // Marks the tapped item as checked in the shared data list.
                    getData().get(position).setCheck(true);
                    notifyDataSetChanged();
                }
            }, R.id.reLayoubg);

            // The plan named "单次" is shown with the "限时" tag; every other plan is taken as a
            // 365-day plan.
            if ("单次".equals(entity.getName())) {
                holder.setText(R.id.tvFlag, "限时");
                tvTitle.setText(entity.getName());
            } else {
                // Shows the daily cost with one decimal, for example a price of 365 gives 365 /
                // 365 = 1.0 and price 100 gives 0.27…, shown as 0.3.
                holder.setText(R.id.tvFlag, "每天" +
                        String.format("%.1f", (entity.getPrice() / 365f)) + "元");
                // The appended suffix "/365天" has exactly five characters.
                String str = entity.getName() + "/365天";
                // The range from str.length() - 5 to str.length() covers only that suffix, which
                // is drawn at size 8 in grey #606060.
                tvTitle.setText(StringUtils.changePartTextSizeAndColor(DoctorInfoActivity.this, str,
                        8, Color.parseColor("#606060"), str.length() - 5, str.length()));
            }

            // Shows the float price as Java prints it, so 99 appears as 99.0.
            holder.setText(R.id.tvPrice, "￥" + entity.getPrice());
            tvOldPrice.setText("￥" + entity.getOriginalPrice());
        }

        /**
         * Changing the selection rebinds all rows, which moves the highlight and lets the new row
         * update vipId and price.
         */
        public void setPostion(int postion) {
            this.postion = postion;
            notifyDataSetChanged();
        }
    }

}
