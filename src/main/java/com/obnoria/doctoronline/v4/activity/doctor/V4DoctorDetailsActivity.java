/*
 * Shows a doctor's profile and price list, and lets the user open a chat or send a friend request.
 * initData reads the id and form extras, chooses which of the two action buttons is visible, and
 * attaches the price adapter to the datas list. It then calls getDetails, whose response fills the
 * header views and replaces the adapter's rows. myClick routes the back button, the chat button
 * and the add-friend button. Both network calls show the loading indicator while they run, and
 * onDestroy cancels only the details request.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.DoctorDoctorDetailsEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.utils.ImageLoad;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class V4DoctorDetailsActivity extends BaseCommonActivity {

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
    @BindView(R.id.tvGoodat)
    TextView tvGoodat;
    @BindView(R.id.btnSendIm)
    ImageButton btnSendIm;
    @BindView(R.id.tvTimes)
    TextView tvTimes;
    @BindView(R.id.tvDetails)
    TextView tvDetails;
    @BindView(R.id.recyclerCost)
    MyRecyclerView recyclerCost;
    @BindView(R.id.btnAddFirend)
    TextView btnAddFirend;
    /**
     * Created in initData over datas; getDetails later hands it the server's price list through
     * setData.
     */
    private ServerListAdapter adapter = null;
    /**
     * Doctor account id from the extras; it stays empty when absent, and myClick checks for that
     * before acting.
     */
    private String id = "";
    private List<DoctorDoctorDetailsEntity.DataBean.DoctorPriceListBean> datas = new ArrayList<>();
    /**
     * Set in getDetails' onSubscribe so onDestroy can cancel a request still running when the
     * screen closes.
     */
    private Disposable detailsDisposable;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_doctor_doctor_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void onDestroy() {
        // Null means no details subscription has started; the isDisposed check skips a request
        // that has already been disposed.
        if (detailsDisposable != null && !detailsDisposable.isDisposed()) {
            detailsDisposable.dispose();
        }
        super.onDestroy();
    }




    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        // Without extras, id stays empty, both buttons keep their layout visibility, and the
        // details request still runs with the empty id.
        if (b != null){
            id = b.getString("id","");
            // Only a form value of "add" shows the add-friend button; any other or missing value
            // shows the chat button. INVISIBLE keeps the hidden button's space in the layout.
            if ("add".equals(b.getString("form",""))){
                //加好友
                btnAddFirend.setVisibility(View.VISIBLE);
                btnSendIm.setVisibility(View.INVISIBLE);
            }else {
                //跳转聊天
                btnAddFirend.setVisibility(View.INVISIBLE);
                btnSendIm.setVisibility(View.VISIBLE);
            }
        }
        // The adapter must exist before getDetails runs, since its onNext calls adapter.setData.
        adapter = new ServerListAdapter(this,datas,R.layout.item_v4_doctor_server_list);
        recyclerCost.setAdapter(adapter);
        getDetails();
    }

    /**
     * Fetches the details for id on an io thread and handles the result on the main thread, where
     * the views may be changed.
     */
    private void getDetails(){
        NetWorkManager.getInstance(this).retrofit
                .create(DoctorBookInterface.class)
                .getDoctorDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorDoctorDetailsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        detailsDisposable = d;
                        startLoading();
                    }

                    @Override
                    public void onNext(DoctorDoctorDetailsEntity result) {
                        // A numeric code of 200 means success; any other code shows the server
                        // message and leaves the views unchanged.
                        if (result.getCode() == 200) {
                            ImageLoad.showImage(V4DoctorDetailsActivity.this, ivHead, result.getData().getDoctorVO().getHeadImg());
                            tvDoctorName.setText(result.getData().getDoctorVO().getNickname());
                            tvJobName.setText(result.getData().getDoctorVO().getLevel());
                            // Hospital and department are joined with a dash, for example "A" and
                            // "B" give "A-B".
                            tvHospitalName.setText(result.getData().getDoctorVO().getHospital() + "-" + result.getData().getDoctorVO().getDepartment());
                            tvDetails.setText(result.getData().getDoctorVO().getIntro());
                            tvTimes.setText(result.getData().getTimeStr());
                            // When tags are empty or null the label is still shown, with nothing
                            // after it.
                            tvGoodat.setText("擅长："+(TextUtils.isEmpty(result.getData().getDoctorVO().getTags())?"":result.getData().getDoctorVO().getTags()));
                            adapter.setData(result.getData().getDoctorPriceList());
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onNext never stops the loader, so each terminal callback, onError or
                        // onComplete, must do it.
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
     * One handler serves the three ids listed here; the view binding attaches a debouncing
     * listener to each of them.
     */
    @OnClick({R.id.btn_title_left, R.id.btnSendIm, R.id.btnAddFirend})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnSendIm:
                // Both actions need the doctor account id, so an empty id only shows a toast and
                // returns.
                if (TextUtils.isEmpty(id)){
                    //跳转聊天 p2p聊天
                    ToastUtils.showToast("医生账号不能为空",100);
                    return;
                }
                // Opens a one-to-one chat with id as the peer account.
                SessionHelper.startP2PSession(this,id);
                break;
            case R.id.btnAddFirend:
                //加好友
                if (TextUtils.isEmpty(id)){
                    ToastUtils.showToast("医生账号不能为空",100);
                    return;
                }
                addFriends(id);
                break;
        }
    }

    //添加好友
    private void addFriends(String doctorId){
        // Sends the friend request for doctorId on an io thread and handles the reply on the main
        // thread; this subscription is not stored in detailsDisposable.
        NetWorkManager.getInstance(this).retrofit
                .create(DoctorBookInterface.class)
                .addFriends(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // Success here is the string state "200", unlike the numeric code checked
                        // in getDetails. On success the screen closes first and then a toast
                        // confirms that the request was sent.
                        if (result.getState().equals("200")) {
                            finish();
                            ToastUtils.showToast("发送好友申请成功请耐心等待对方同意",100);
                        } else {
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
     * Shows each price entry as a title row and a price row.
     */
    private class ServerListAdapter extends CommonRecyclerAdapter<DoctorDoctorDetailsEntity.DataBean.DoctorPriceListBean> {

        public ServerListAdapter(Context context, List<DoctorDoctorDetailsEntity.DataBean.DoctorPriceListBean> datas, int layoutResId) {
            super(context, datas, layoutResId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DoctorDoctorDetailsEntity.DataBean.DoctorPriceListBean dataBean) {
            TextView tvTitle = holder.getView(R.id.tvTitle);
            // An entry named exactly "单次" is shown unchanged; every other name gets the "/365天"
            // suffix.
            if ("单次".equals(dataBean.getName())) {
                tvTitle.setText(dataBean.getName());
            } else {
                String name = dataBean.getName()+"/365天";
                // The suffix is five characters long, so the range from name.length()-5 to
                // name.length() covers exactly that suffix. For example, a two-character name
                // gives length 7 and the range 2 to 7. That range is passed along with size 8 and
                // colour #606060.
                tvTitle.setText(StringUtils.changePartTextSizeAndColor(V4DoctorDetailsActivity.this, name, 8, Color.parseColor("#606060"), name.length() - 5, name.length()));
            }
            // The price is appended to the currency sign exactly as returned, for example 99 gives
            // ￥99.
            holder.setText(R.id.tvPrice, "￥" + dataBean.getPrice());
        }
    }
}
