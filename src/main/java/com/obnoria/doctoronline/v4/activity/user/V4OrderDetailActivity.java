/*
 * Shows the details of one order. initView reads the order type and id from the intent extras and
 * calls getOrderInfo, which sends both to the server on an I/O thread and handles the reply on the
 * main thread. A reply with state "200" is passed to setOrderInfo, which fills in the price, order
 * number, purchase time and pay platform, then picks the header text, icon and time limit by the
 * type from the intent.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4UserPersonalInterface;
import com.obnoria.doctoronline.v4.v4entity.UserOrderEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class V4OrderDetailActivity extends BaseCommonActivity {
    @BindView(R.id.imgType)
    ImageView imgType;
    @BindView(R.id.tvTypeName)
    TextView tvTypeName;
    @BindView(R.id.vSplit)
    View vSplit;
    @BindView(R.id.tvDocInfo)
    TextView tvDocInfo;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;

    /**
     * Both default to empty; initView overwrites them from the extras before the request is sent.
     */
    private String type="";
    private String id="";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_order_detail;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true,-1);
        // The starting intent must carry an extras bundle; a missing "type" or "id" key falls back
        // to an empty string, which matches no case in setOrderInfo's type switch.
        Bundle bundle = getIntent().getExtras();
        this.type = bundle.getString("type","");
        this.id = bundle.getString("id","");
        getOrderInfo();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_title_left)
    public void onClick(View view){
        if (view.getId() ==R.id.btn_title_left){
            finish();
        }
    }

    private void getOrderInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", this.type);
        map.put("id", this.id);
        NetWorkManager.getInstance(this)
                .retrofit.create(V4UserPersonalInterface.class)
                .getOrderInfo(map)
                .subscribeOn(Schedulers.io())//回到线程池
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new Observer<HttpResult<UserOrderEntity.ListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator opens on subscribe and is closed by whichever
                        // terminal event arrives, onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserOrderEntity.ListBean> dataHttpResult) {
                        // State is compared as a string; any other value leaves the views unfilled
                        // and shows the server's message instead.
                        if (dataHttpResult.getState().equals("200")){
                            setOrderInfo(dataHttpResult.getData());
                        }else {
                            ToastUtils.showToast(dataHttpResult.getMsg(), 1);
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

    private void setOrderInfo(UserOrderEntity.ListBean data) {
        tvPrice.setText("￥" + data.getPrice());

        String payTitle = "";
        // Codes 0 to 2 pick one of three fixed platform labels; any other code leaves payTitle
        // empty, so that line ends right after its label.
        switch (data.getPayWay()) {
            case 0:
                payTitle = "微信";
                break;
            case 1:
                payTitle = "支付宝";
                break;
            case 2:
                payTitle = "激活码";
                break;
        }
        // Double newlines put a blank line between the three entries inside the one TextView.
        tvOrderNum.setText("订单号：" + data.getIndentNo() + "\n\n" + "购买时间：" + data.getCreateTime() + "\n\n" + "支付平台：" + payTitle);

        // Branches on the type passed in the intent, not on the returned data. Only type "0" makes
        // vSplit and tvDocInfo visible and fills in the doctor details. Types "0" and "2" show the
        // day limit, so getDay() of 30 yields "时限：30天", while "1" shows a fixed long-term label.
        // Any other type leaves the header, icon and time as the layout set them.
        switch (this.type) {
            case "0":
                vSplit.setVisibility(View.VISIBLE);
                tvDocInfo.setVisibility(View.VISIBLE);
                tvTypeName.setText("立即咨询");
                imgType.setImageDrawable(ContextCompat.getDrawable(V4OrderDetailActivity.this, R.drawable.v4_icon_order_consult_2));

                tvDocInfo.setText("医生名称：" + data.getDoctorName() + "\n\n" + "所属医院：" + data.getHospital() + "\n\n" + "所属科室：" + data.getDepartment());
                tvTime.setText("时限：" + data.getDay() + "天");

                break;
            case "1":
                tvTypeName.setText("随访VIP");
                imgType.setImageDrawable(ContextCompat.getDrawable(V4OrderDetailActivity.this, R.drawable.v4_icon_order_sf_2));

                tvTime.setText("时限：长期");

                break;
            case "2":
                tvTypeName.setText("抗癌顾问");
                imgType.setImageDrawable(ContextCompat.getDrawable(V4OrderDetailActivity.this, R.drawable.v4_icon_order_adviser_2));

                tvTime.setText("时限：" + data.getDay() + "天");

                break;
        }
    }
}
