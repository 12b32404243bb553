/*
 * Lets a doctor view and submit outpatient hours. initData fetches the doctor's week schedule for
 * the stored user id and hands it to the DepartmentTimeView. The submit button sends whatever that
 * view holds back to the server and closes the screen once the server answers with state "200".
 * Both requests run on the io scheduler and deliver their results on the main thread, with a
 * loading indicator shown while they are pending. The back button just finishes the screen.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.WeekEntity;
import com.obnoria.doctoronline.view.DepartmentTimeView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OutpatientDepartmentActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.dpTime)
    DepartmentTimeView dpTime;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_outpatient_department;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar, true);
    }

    @Override
    protected void initData() {
        getFindTime();
    }

    @Override
    protected void addListener() {
        dpTime.setOnClick();
    }

    @OnClick({R.id.btn_title_left, R.id.btnSubmit})
    public void myClick(View v) {
        // Both ids arrive here through the binding's debounced listeners; any other id is ignored.
        int vId = v.getId();
        if (vId == R.id.btn_title_left) {
            finish();
        } else if (vId == R.id.btnSubmit) {
            setDoctorTime();
        }
    }

    /**
     * 获取医生时间
     */
    public void getFindTime() {
        // The user id is read from shared preferences with "" as the default, so without a stored
        // id the request is still sent, with an empty id.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getDoctorTime(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<WeekEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<WeekEntity>> result) {
                        // Only state "200" counts as success; any other state shows the server's
                        // message and leaves the time view as it was.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 100);
                            return;
                        }
                        dpTime.setData(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without a call to onComplete, so the indicator
                        // has to be stopped in this method as well.
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void setDoctorTime() {
        // The request body is the schedule exactly as dpTime.getData() returns it when submit is
        // pressed, including any edits made in the view.
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .setDoctorTime(dpTime.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The server's message is shown for success and failure alike. Only state
                        // "200" closes the screen, so after a rejected schedule the doctor stays
                        // on the page and can try again.
                        ToastUtils.showToast(result.getMsg(), 100);
                        if (!"200".equals(result.getState())) {
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No onComplete follows an error, so loading is stopped here before the
                        // no-network message.
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

}
