/*
 * Shows the profile of the doctor whose id arrives in the launching intent's "id" extra, and lets
 * the user follow the doctor, make them the main doctor, buy a service plan, or open a chat.
 * initData reads the id, attaches CostAdapter and requests the details, and setViewData then fills
 * the views and records isCollection and the "vip_status" preference. Each server call runs on the
 * io scheduler and delivers its result on the main thread. It shows loading on subscribe and hides
 * it on error or on completion, and only a state of "200" counts as success. Picking a plan row
 * sets vipId, which the buy flow requires. payDialog then picks a channel, and buyVipService
 * either finishes at once or hands the returned payment info to WXPay or Alipay.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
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
import com.obnoria.doctoronline.entity.WeekEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.utils.GsonUtil;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.obnoria.doctoronline.view.WeekTimeView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorDetailsActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.switchBtn)
    CheckedTextView switchBtn;//切换主治医生

    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvDoctorName)
    TextView tvDoctorName;//医生姓名
    @BindView(R.id.tvHospitalName)
    TextView tvHospitalName;//所属医院

    @BindView(R.id.btnFollow)
    ImageView btnFollow;

    @BindView(R.id.tvJobName)
    TextView tvJobName;//职称

    @BindView(R.id.tvVipTime)
    TextView tvVipTime;//会员剩余时间

    @BindView(R.id.weekTime)
    WeekTimeView weekTime;//接诊时间

    @BindView(R.id.tvDetails)
    TextView tvDetails;//简介

    @BindView(R.id.recyclerCost)
    MyRecyclerView recyclerCost;//服务价格

    @BindView(R.id.tvTips)
    TextView tvTips;//医师声明

    @BindView(R.id.btnSendIm)
    ImageButton btnSendIm;
    /**
     * Created in initData before the details request, because setViewData hands the plan list to
     * it.
     */
    private CostAdapter adapter=null;

    /**
     * Doctor id from the intent extra "id". It is sent with the details, follow, switch, purchase
     * and chat requests.
     */
    private String id;
    /**
     * Id of the selected plan. Only a row click in CostAdapter sets it, so until the user taps a
     * plan it is null and btnBuy only shows a toast.
     */
    private String vipId;
    /**
     * Follow flag from the server. A value of 1 means followed, and any other value is shown as
     * not followed. collectionDoctor flips it locally after a successful request.
     */
    private int isCollection;//是否关注

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        id=getIntent().getStringExtra("id");
        // The adapter is attached before getDoctorDetails so the response can fill the plan list
        // through it.
        adapter=new CostAdapter(this,R.layout.layout_item_cost);
        recyclerCost.setAdapter(adapter);
        getDoctorDetails();
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_doctor_details;
    }

    @Override
    protected void addListener() {

    }

    /**
     * 获取详情
     */
    private void getDoctorDetails(){
        UserHomeInterface service= NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class);
        service.getDoctorDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserDoctorDetailsEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts here and is stopped by either onError or onComplete,
                        // since RxJava calls only one of the two.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserDoctorDetailsEntity> response) {
                        // Any state other than "200" shows the server's message and leaves the
                        // views as they were.
                        if (response.getState().equals("200")) {
                            setViewData(response.getData());
                        } else {
                            ToastUtils.showToast(response.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is not called after onError, so this is the only place
                        // loading is stopped on failure.
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                        Log.v("map","异常="+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 显示数据
     */
    private void setViewData(UserDoctorDetailsEntity data){
        // A success response with no data leaves every view unchanged.
        if (data==null)
            return;
        ImageLoad.showImage(this,ivHead,data.getHeadImg());
        tvDoctorName.setText(data.getNickname());//医生姓名
        tvJobName.setText(data.getLevel());//职位
        // Empty parts become blank text, so the dash is always shown. For example, hospital "A"
        // with no department displays "A-".
        String hospital=TextUtils.isEmpty(data.getHospital())?"":data.getHospital();
        String department=TextUtils.isEmpty(data.getDepartment())?"":data.getDepartment();
        tvHospitalName.setText(hospital+"-"+department);
        // The remaining-time line is hidden when there is no expiry or the expiry is already past.
        // Otherwise it shows the day distance from now to the expiry, parsed with the pattern
        // yyyy-MM-dd HH:mm:ss.
        if (TextUtils.isEmpty(data.getVipExpireTime())){
            tvVipTime.setVisibility(View.GONE);
        }else {
            Date expireTime=TimeFormatUtil.string2date(data.getVipExpireTime(),"yyyy-MM-dd HH:mm:ss");
            if (expireTime.getTime()<=System.currentTimeMillis()){
                tvVipTime.setVisibility(View.GONE);
            }else {
                tvVipTime.setVisibility(View.VISIBLE);
                tvVipTime.setText("咨询有效期剩余 "+TimeFormatUtil.getTimeDistance(new Date(System.currentTimeMillis()),expireTime)+" 天");
            }
        }
        // Only "1" counts as VIP, and any other value stores false. getIsVip overwrites the same
        // preference later when a chat is started.
        if ("1".equals(data.getIsVip())){
            SharedPreferencesUtils.setParam("vip_status",true);
        }else {
            SharedPreferencesUtils.setParam("vip_status",false);
        }

        //设置接诊时间
        List<WeekEntity> weekEntities=new ArrayList<>();
        // Copies each doctorTimes entry into a WeekEntity, turning its week and time into strings
        // by concatenation, which is the form WeekTimeView receives.
        for (int i = 0; i <data.getDoctorTimes().size() ; i++) {
            WeekEntity en=new WeekEntity();
            en.setWeek(data.getDoctorTimes().get(i).getWeek()+"");
            en.setTime(data.getDoctorTimes().get(i).getTime()+"");
            weekEntities.add(en);
        }

        isCollection=data.getIsCollection();
        // A value of 1 shows "已关注" and the followed icon, and any other value shows "+关注" and the
        // follow icon. collectionDoctor repeats the same pairing when it toggles.
        if (isCollection==1){
            titleBar.setRightTxt("已关注");
            btnFollow.setImageResource(R.drawable.btn_ygz2);
        }else {
            titleBar.setRightTxt("+关注");
            btnFollow.setImageResource(R.drawable.btn_follow);
        }

        weekTime.setData(weekEntities);
        tvDetails.setText(data.getIntro());//医生简介
        adapter.setData(data.getVipList());
        // A checked switch marks this doctor as the user's main doctor. myClick reads that state
        // to refuse a switch.
        if(data.getIsMainDoctor()==1){
            switchBtn.setChecked(true);
        }else {
            switchBtn.setChecked(false);
        }
    }

    /**
     * Single click handler. The title bar's right button and btnFollow share the follow toggle,
     * btnSendIm checks VIP status and then opens the chat, and btnBuy opens the payment dialog
     * only after a plan is chosen.
     */
    @OnClick({R.id.btn_title_left,R.id.btn_title_right2,R.id.btnSendIm,R.id.btnBuy,R.id.btnFollow,R.id.switchBtn})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2://收藏医生
            case R.id.btnFollow:

                collectionDoctor();
                break;
            case R.id.btnSendIm://发起云问诊
                getIsVip(id);
                break;
            case R.id.btnBuy://购买服务
                // vipId is set only by tapping a plan row, so buying without a selection stops
                // here with a toast.
                if (TextUtils.isEmpty(vipId)){
                    ToastUtils.showToast("请选择一个服务",1);
                    return;
                }
                payDialog();
                break;
            case R.id.switchBtn://切换主治医生

                // A CheckedTextView does not toggle itself when clicked, so isChecked still holds
                // the value last set by setViewData or by a successful switch.
                if (switchBtn.isChecked()){
                    ToastUtils.showToast("不能切换",1);
                }else {
                    memberChangeDoctor();
                }
                break;
        }
    }

    /**
     * 用户切换主治医生
     */
    private void memberChangeDoctor(){
        UserPersonalInterface service= NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class);
        service.memberChangeDoctor(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> response) {
                        if (response.getState().equals("200")) {
                            // On success this stores the doctor as the user's doctorUserId
                            // preference, marks the switch so it cannot be pressed again, and
                            // posts EventBus messages 100 and 1008 for other subscribers.
                            SharedPreferencesUtils.setParam("doctorUserId",id);
                            switchBtn.setChecked(true);
                            EventBus.getDefault().post(new EventBusMsg(100));
                            EventBus.getDefault().post(new EventBusMsg(1008));
                        } else {
                            ToastUtils.showToast(response.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常",1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 收藏医生
     */
    private void collectionDoctor(){
        UserHomeInterface service= NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class);
        // The same request is used to follow and to unfollow. The new state is not read from the
        // response; it comes from flipping isCollection.
        service.collectionDoctor(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> response) {
                        if (response.getState().equals("200")) {
                            // Flips the local state and the matching title text and icon. For
                            // example, isCollection 1 becomes 0 with "+关注", then EventBus message
                            // 1005 is posted.
                            if (isCollection==1){
                                isCollection=0;
                                titleBar.setRightTxt("+关注");
                                btnFollow.setImageResource(R.drawable.btn_follow);
                            }else {
                                isCollection=1;
                                titleBar.setRightTxt("已关注");
                                btnFollow.setImageResource(R.drawable.btn_ygz2);
                            }
                            EventBus.getDefault().post(new EventBusMsg(1005));
                        } else {
                            ToastUtils.showToast(response.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常",1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 选择支付方式
     */
    private void payDialog(){
        // The two payment options behave like a radio pair because each click handler checks one
        // option and unchecks the other.
        final AlertDialog dialog= BaseDialog.creatDialog(this, R.layout.dialog_pay_server, Gravity.BOTTOM);

        final CheckedTextView btnAliPay=dialog.findViewById(R.id.btnAliPay);
        final CheckedTextView btnWxPay=dialog.findViewById(R.id.btnWxPay);
        TextView payButton =dialog.findViewById(R.id.btnPay);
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
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts. Only a checked Alipay option
                // sends "1"; any other state, including when neither option was ever clicked,
                // sends "0".
                dialog.dismiss();
                if (btnAliPay.isChecked()){
                    buyVipService("1");
                }else {
                    buyVipService("0");
                }
            }
        });
    }

    /**
     * 发送支付消息
     */
    private void buyVipService(final String payChannel){
        UserHomeInterface service=NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class);
        service.buyVipService(payChannel,id,vipId)//payChannel 0微信 1支付宝
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> response) {
                        if (response.getState().equals("200")) {
                            // For channel "0" the data is first turned into a string by
                            // GsonUtil.JsonFormToBean. A result of exactly "0" means no payment
                            // step is needed, so the purchase counts as done and message 100 is
                            // posted.
                            if (payChannel.equals("0")){
                                String payInfo= GsonUtil.JsonFormToBean(response.getData());
                                if("0".equals(payInfo)){
                                    EventBus.getDefault().post(new EventBusMsg(100));
                                    ToastUtils.showToast("购买成功",1);
                                }else {
                                    // The payment string is parsed into a WechatEntity only to get
                                    // the appid for WXPay. The raw string itself is what doPay
                                    // receives.
                                    WechatEntity entity=GsonUtil.BeanFormToJson(payInfo,WechatEntity.class);
                                    WXPay.getInstance(DoctorDetailsActivity.this,entity.getAppid()).doPay(payInfo, new WXPay.WXPayResultCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            EventBus.getDefault().post(new EventBusMsg(100));
                                            ToastUtils.showToast("购买成功",1);
                                        }

                                        @Override
                                        public void onError(int error_code) {
                                            // Error code 1 gets its own message about WeChat being
                                            // absent or outdated, and every other code is shown
                                            // with its number.
                                            if (error_code == 1) {
                                                ToastUtils.showToast("未安装微信或微信版本过低", 1000);
                                            } else {
                                                ToastUtils.showToast("支付错误" + error_code, 1);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            ToastUtils.showToast("取消支付",1);
                                        }
                                    });
                                }
                            }else {
                                // For channel "1" the data is cast straight to String. As in the
                                // other branch, "0" means the purchase finished without a payment
                                // step.
                                String payInfo= (String) response.getData();
                                if("0".equals(payInfo)){
                                    EventBus.getDefault().post(new EventBusMsg(100));
                                    ToastUtils.showToast("购买成功",1);
                                }else {
                                    Alipay.getInstance(DoctorDetailsActivity.this).doPay(payInfo, new Alipay.AlipayResultCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            // Message 100 is posted both here and on the
                                            // no-payment path, so subscribers react the same way
                                            // whichever path completed the purchase.
                                            EventBus.getDefault().post(new EventBusMsg(100));
                                            ToastUtils.showToast("购买成功",1);
                                        }

                                        @Override
                                        public void onDealing() {

                                        }

                                        @Override
                                        public void onError(int error_code) {
                                            ToastUtils.showToast("支付错误" + error_code, 1);
                                        }

                                        @Override
                                        public void onCancel() {
                                            ToastUtils.showToast("取消支付",1);
                                        }
                                    });
                                }
                            }
                        } else {
                            ToastUtils.showToast(response.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 点击发起问诊
     */
    private void getIsVip(final String doctorUserId){
        // The user id comes from the "userId" preference and defaults to an empty value. It is
        // sent together with the doctor id.
        String userId= (String) SharedPreferencesUtils.getParam("userId","");
        HashMap<String,String> params=new HashMap<>();
        params.put("doctorUserId",doctorUserId);
        params.put("userId",userId);
        UserHomeInterface service=NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class);
        service.isVip(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> response) {
                        // Only state "200" updates vip_status, where "1" stores true and anything
                        // else stores false. Any other state changes nothing and shows no message.
                        if ("200".equals(response.getState())) {
                           if ("1".equals(response.getData())){
                                SharedPreferencesUtils.setParam("vip_status",true);
                           }else {
                               SharedPreferencesUtils.setParam("vip_status",false);
                           }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // A failed check stores false, and because onComplete does not follow
                        // onError, no chat is opened.
                        SharedPreferencesUtils.setParam("vip_status",false);
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        // The chat opens on every completed check, after onNext has updated
                        // vip_status, whatever state or value the server returned.
                        SessionHelper.startP2PSession(DoctorDetailsActivity.this, doctorUserId);
                    }
                });
    }

    /**
     * Renders the doctor's service plans and keeps at most one row selected through each bean's
     * check flag, while also recording the selected plan id in vipId.
     */
    private class CostAdapter extends CommonRecyclerAdapter<UserDoctorDetailsEntity.VipListBean>{

        public CostAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final UserDoctorDetailsEntity.VipListBean data) {
            CheckedTextView ctv=holder.getView(R.id.ctvMoney);
            // The price string is parsed as a float and shown with two decimals, then the day
            // count is appended. For example, price "30" and day 7 show "30.00元/7天".
            ctv.setText(String.format("%.2f",Float.valueOf(data.getPrice()))+"元/"+data.getDay()+"天");
            holder.setText(R.id.tvTitle,data.getName());
            ctv.setChecked(data.isCheck());
            // A click on the row's R.id.layout clears every check flag, stores this plan's id in
            // vipId, checks the clicked position and redraws the list, so exactly one row ends up
            // selected.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object extra) {
                    for (UserDoctorDetailsEntity.VipListBean bean:getData()){
                        bean.setCheck(false);
                    }
                    vipId=data.getId();
                    getData().get(position).setCheck(true);
                    notifyDataSetChanged();
                }
            },R.id.layout);
        }
    }
}
