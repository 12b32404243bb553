/*
 * Shows one order, fetched by the id that the launching intent passes as its "id" extra. initView
 * applies the immersive title layout and reads that extra. initData then calls getOrderDetails,
 * which requests the order on the io scheduler and fills the labels on the main thread. A loading
 * indicator starts on subscription and stops on either error or completion. The title bar's left
 * button closes the screen through myClick.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.OrderDetailEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单详情
 */
public class PersonalOrderInfoActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.ivInfo)
    ImageView ivInfo;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.ivDocHead)
    RoundedImageView ivDocHead;
    @BindView(R.id.tvDoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tvHospitalName)
    TextView tvHospitalName;
    @BindView(R.id.tvDepartmentName)
    TextView tvDepartmentName;
    @BindView(R.id.ivDocHead2)
    RoundedImageView ivDocHead2;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvHowTime)
    TextView tvHowTime;
    @BindView(R.id.tvOrdNo)
    TextView tvOrdNo;
    @BindView(R.id.tvPayWay)
    TextView tvPayWay;
    @BindView(R.id.tvByTime)
    TextView tvByTime;

    /**
     * Stays null if the intent carried no "id" extra; getOrderDetails sends whatever value is
     * here.
     */
    private String id = null;
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_personal_orderinfo;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,false);
        // Must run before initData, because getOrderDetails reads id.
        id  = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData() {
        getOrderDetails();
    }

    @Override
    protected void addListener() {

    }
    private void getOrderDetails() {
        // subscribeOn moves the network call off the main thread; observeOn brings the callbacks
        // back so that onNext can touch views.
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)
                .getOrderDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OrderDetailEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<OrderDetailEntity> result) {
                        // Only state "200" fills the labels; any other state shows the server's
                        // msg and leaves every label as it was.
                        if (result.getState().equals("200")){
                            // payState 0 shows the pending text; every other value shows the
                            // completed text.
                            if (result.getData().getPayState()==0){
                                tvStatus.setText("待支付");
                            }else{
                                tvStatus.setText("已完成");
                            }
                            tvDoctorName.setText("医生名称："+result.getData().getDoctorName());
                            tvHospitalName.setText("所属医院："+result.getData().getHospital());
                            tvDepartmentName.setText("所属科室："+result.getData().getDepartment());
                            // The price arrives as a string, is parsed with Float.valueOf and is
                            // shown with two decimals, so "12.5" is displayed as ￥12.50.
                            tvMoney.setText("服务价格：￥"+String.format("%.2f",Float.valueOf(result.getData().getPrice())));
                            tvHowTime.setText("服务时长："+result.getData().getDay()+"天");
                            tvOrdNo.setText("订单号："+result.getData().getIndentNo());
                            tvByTime.setText("购买时间："+result.getData().getCreateTime());
                            // payWay 0 and 1 select the two platform labels; any other value
                            // leaves tvPayWay with its layout text.
                            if (result.getData().getPayWay()==0){
                                tvPayWay.setText("支付平台：微信");
                            }else if (result.getData().getPayWay()==1){
                                tvPayWay.setText("支付平台：支付宝");
                            }
                        }else{
                            ToastUtils.showToast(result.getMsg(),1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onComplete, so the loading indicator
                        // has to be stopped here as well.
                        stopLoading();
                        ToastUtils.showToast("网路异常",1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        // Only btn_title_left is bound to this handler, so any other id falls through the switch
        // and does nothing.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }
}
