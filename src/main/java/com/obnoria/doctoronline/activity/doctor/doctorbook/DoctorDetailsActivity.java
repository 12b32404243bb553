/*
 * Shows one doctor's profile, weekly schedule and paid service prices, fetched by the id passed in
 * the launching intent, and lets the user open a chat with that doctor. initData reads the id,
 * attaches CostAdapter and calls getDetails. The response fills the header views, turns the
 * schedule into WeekEntity rows for WeekTimeView and hands the price list to the adapter. The
 * subscription is kept so that onDestroy can dispose it, and the message button reuses the same
 * id.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.DoctorDoctorDetailsEntity;
import com.obnoria.doctoronline.entity.WeekEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.view.WeekTimeView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ：医生详情页
 **/
public class DoctorDetailsActivity extends BaseCommonActivity {


    @BindView(R.id.weekTime)
    WeekTimeView weekTime;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvDoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tvJobName)
    TextView tvJobName;
    @BindView(R.id.tvHospitalName)
    TextView tvHospitalName;
    @BindView(R.id.recyclerCost)
    MyRecyclerView recyclerCost;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    /**
     * Created in initData before getDetails runs, so the response handler always has it.
     */
    private CostAdapter adapter = null;
    /**
     * Doctor id from the intent extra "id"; it keys both the detail request and the chat session,
     * and is null if the extra is absent.
     */
    private String id;
    /**
     * Held so onDestroy can cancel a request still in flight and keep its callbacks from touching
     * views after the screen is gone.
     */
    private Disposable disposable;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.getRootView(), true);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        adapter = new CostAdapter(this, R.layout.layout_item_patient_cost);
        recyclerCost.setAdapter(adapter);
        getDetails();
    }

    private void getDetails() {
        NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class)
                .getDoctorDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorDoctorDetailsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        startLoading();
                    }

                    @Override
                    public void onNext(DoctorDoctorDetailsEntity entity) {
                        // Code 200 fills every section; any other code shows the server message
                        // and leaves the views as they are.
                        if (entity.getCode() == 200) {
                            ImageLoad.showImage(DoctorDetailsActivity.this, ivHead, entity.getData().getDoctorVO().getHeadImg());
                            tvDoctorName.setText(entity.getData().getDoctorVO().getNickname());
                            tvJobName.setText(entity.getData().getDoctorVO().getLevel());
                            // Hospital and department are joined with a hyphen: hospital "City"
                            // and department "Cardiology" show "City-Cardiology".
                            tvHospitalName.setText(entity.getData().getDoctorVO().getHospital()+"-"+entity.getData().getDoctorVO().getDepartment());
                            tvInfo.setText(entity.getData().getDoctorVO().getIntro());
                            List<WeekEntity> weekEntities =new ArrayList<>();

                            // Each schedule entry is cast to DoctorTimesBean and copied into a
                            // WeekEntity, with week and time turned into strings by concatenation
                            // with an empty string.
                            for (int i=0;i<entity.getData().getDoctorTimeList().size();i++){
                                WeekEntity weekEntity =new WeekEntity();
                                weekEntity.setWeek(((DoctorDoctorDetailsEntity.DataBean.DoctorTimesBean) entity.getData().getDoctorTimeList().get(i)).getWeek()+"");
                                weekEntity.setTime(((DoctorDoctorDetailsEntity.DataBean.DoctorTimesBean) entity.getData().getDoctorTimeList().get(i)).getTime()+"");
                                weekEntities.add(weekEntity);
                            }
                            // An empty schedule skips setData, so the week view keeps whatever it
                            // showed before.
                            if (weekEntities.size()>0){
                                weekTime.setData(weekEntities);
                            }
                            adapter.setData(entity.getData().getDoctorPriceList());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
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

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before the request subscribed; disposing
        // stops any pending callbacks.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_details;
    }

    @OnClick({R.id.btn_title_left, R.id.btnIM})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.btnIM://发送消息
                // Without an id no chat can be started, so the button only shows a toast.
                if (TextUtils.isEmpty(id)){
                    ToastUtils.showToast("医生账号不能为空",100);
                    return;
                }
                SessionHelper.startP2PSession(this, id);
                break;
        }
    }

    /**
     * Binds each price entry to a row showing its name and a price line.
     */
    private class CostAdapter extends CommonRecyclerAdapter<DoctorDoctorDetailsEntity.DataBean.DoctorPriceListBean> {

        public CostAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder commonRecyclerHolder, DoctorDoctorDetailsEntity.DataBean.DoctorPriceListBean dataBean) {
            commonRecyclerHolder.setText(R.id.tvTitle,dataBean.getName());
            // The VIP price is shown with two decimals and followed by the day count: price 99.5
            // for 30 days shows "99.50元/30天".
            commonRecyclerHolder.setText(R.id.ctvMoney,String.format("%.2f",Float.valueOf(dataBean.getVipPrice()))+"元/"+dataBean.getDay()+"天");
        }
    }
}
