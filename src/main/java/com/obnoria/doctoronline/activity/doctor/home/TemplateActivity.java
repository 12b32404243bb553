/*
 * Lists the logged-in doctor's follow-up templates, fetched from the server on start, on
 * pull-to-refresh, on load-more and after a delete or a returning edit. The row adapter turns each
 * template's follow-up entries into FollowLogListBean objects and does one of three things with
 * them. It can open the edit screen with them, return them to a caller that started this screen
 * with extras, or open a read-only details screen. Network calls run on the io scheduler and
 * deliver on the main thread. The fetch's disposable is kept in one CompositeDisposable, which is
 * cleared in onDestroy.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.EditPlanEntity;
import com.obnoria.doctoronline.entity.TemplateEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 随访模板
 */
public class TemplateActivity extends BaseCommonActivity {
    @BindView(R.id.recyclerTemplate)
    MyRecyclerView recyclerTemplate;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    //随访模板
    private TemplateAdapter adapter = null;
    /**
     * Backing list handed to the adapter at construction. Later fetches replace the rows through
     * adapter.setData.
     */
    private List<TemplateEntity> datas = new ArrayList<>();
    /**
     * Holds the fetch subscriptions so onDestroy can cancel any still running before the views are
     * released.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_template;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // The adapter must exist before getFollowTemplate runs, because its callbacks call
        // adapter.setData and adapter.getItemCount.
        adapter = new TemplateAdapter(this, datas, R.layout.layout_item_doctor_template);
        recyclerTemplate.setAdapter(adapter);
        // Loading stays on screen until the fetch reaches onNext (content), onError (error) or
        // onComplete with no rows (empty).
        statusView.showLoading();
        getFollowTemplate();
    }

    @Override
    protected void addListener() {
        // Refresh and load-more both reload the whole template list; the request carries no page
        // or offset.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFollowTemplate();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFollowTemplate();
            }
        });

    }
    @OnClick({R.id.btn_title_left, R.id.btnSubmit})
    public void myClick(View view) {
        // Drops a click that comes too soon after the last one, so the edit screen is not started
        // twice.
        if (FastDoubleClick.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnSubmit:
                // Opens the edit screen without extras. Request code 101 is what onActivityResult
                // checks before reloading.
                mystartActivityForResult(FollowPlanTemplateEditActivity.class, 101);
                break;
        }
    }

    /**
     * 获取医生随访模板
     */
    private void getFollowTemplate() {
        // Reads the stored userId. If none is stored, the default passed here is sent instead.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);

        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getFollowTemplate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TemplateEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription so that disposing in onDestroy stops the
                        // callbacks below from touching destroyed views.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<List<TemplateEntity>> entity) {
                        // Content is shown before the state check, so a failed response still
                        // clears the loading view.
                        statusView.showContent();
                        // Any state other than the string "200" shows the server message and
                        // leaves the current rows untouched.
                        if (!"200".equals(entity.getState())) {
                            ToastUtils.showToast(entity.getMsg(), 100);
                            return;
                        }

                        adapter.setData(entity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava onError and onComplete are mutually exclusive, so the refresh
                        // and load-more spinners must be stopped here as well.
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // Shows the empty view only after a normal finish with no rows. A non-200
                        // reply on a first load therefore ends on this empty view.
                        if (adapter.getItemCount() <=0) {
                            statusView.showEmpty();
                        }
                    }
                });
    }

    /**
     * 删除随访模板
     */
    private void delFollowTemplate(String batch) {
        // Deletes by the template's batch value. On success the list is re-fetched from the server
        // instead of removing the row locally.
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .delFollowTemplate(batch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<String> entity) {
                        // The server message is shown whatever the outcome. Only state "200"
                        // triggers the reload.
                        ToastUtils.showToast(entity.getMsg(), 100);
                        if ("200".equals(entity.getState())) {
                            getFollowTemplate();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks call stopLoading, because only one of them runs
                        // per request.
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 随访模板列表适配器
     */
    private class TemplateAdapter extends CommonRecyclerAdapter<TemplateEntity> {
        public TemplateAdapter(Context mContext, List<TemplateEntity> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId);

        }

        @Override
        public void convert(CommonRecyclerHolder holder, final TemplateEntity data) {
            holder.setText(R.id.tvTitle, data.getName());

            // Captured so the menu can be closed after delete is pressed, since the row itself is
            // not rebuilt until the reload arrives.
            final SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipeMenu);

            // One listener serves the three ids passed after it, and view.getId() picks the
            // action.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, final int position, Object o) {
                    if (FastDoubleClick.isFastDoubleClick())
                        return;
                    switch (view.getId()) {
                        case R.id.btnDel: //删除
                            // The row is not removed here. It disappears only when
                            // delFollowTemplate's reload comes back with state "200".
                            delFollowTemplate(data.getBatch());
                            swipeMenu.quickClose();
                            break;
                        case R.id.btnEdit: //编辑
                            // Builds a FollowLogListBean for each follow-up entry in the template,
                            // keeping their order.
                            List<EditPlanEntity.FollowLogListBean> list = new ArrayList<>();
                            for (TemplateEntity.DoctorFollowModelListBean bean :data.getDoctorFollowModelList()){
                                EditPlanEntity.FollowLogListBean logListBean = new EditPlanEntity.FollowLogListBean();
                                logListBean.setModel(bean.getModel());
                                // Only model "2" entries carry an interval. Other models keep the
                                // bean's defaults for interval count, day and mode.
                                if ("2".equals(bean.getModel())) {
                                    logListBean.setIntervalNum(bean.getIntervalNum());
                                    logListBean.setIntervalDay(bean.getIntervalDay());
                                    // Maps the interval day to a frequency mode through its string
                                    // form. For example, intervalDay 90 gives "90" and mode "2",
                                    // and 365 gives "4". Any other value, such as 45, is marked
                                    // custom and gets no mode.
                                    switch (bean.getIntervalDay() + "") {
                                        case "30":
                                            logListBean.setPinlvMode("1");
                                            break;
                                        case "90":
                                            logListBean.setPinlvMode("2");
                                            break;
                                        case "180":
                                            logListBean.setPinlvMode("3");
                                            break;
                                        case "365":
                                            logListBean.setPinlvMode("4");
                                            break;
                                        default:
                                            logListBean.setCustom(true);
                                            break;
                                    }
                                }
                                logListBean.setName(bean.getName());
                                logListBean.setBatch(bean.getBatch());
                                logListBean.setRemarks(bean.getRemarks());
                                logListBean.setContent(bean.getContent());
                                list.add(logListBean);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("name",data.getName());
                            // The cast relies on ArrayList being Serializable. The edit screen
                            // reads the list under key "list" and the title under "name".
                            bundle.putSerializable("list", (Serializable) list);
                            // Uses the same request code 101 as a new template, so a result code
                            // of 101 from either case reloads the list.
                            mystartActivityForResult(FollowPlanTemplateEditActivity.class,bundle,101);
                            break;
                        case R.id.layout: //跳转到计划详情
                            // Extras on this activity's own intent mean it was started to pick a
                            // template. In that case the row's entries are returned instead of
                            // shown.
                            if (getIntent().getExtras() != null) {
                                //随访选择界面
                                List<EditPlanEntity.FollowLogListBean> list2 = new ArrayList<>();
                                for (TemplateEntity.DoctorFollowModelListBean bean :data.getDoctorFollowModelList()){
                                    EditPlanEntity.FollowLogListBean logListBean = new EditPlanEntity.FollowLogListBean();
                                    logListBean.setModel(bean.getModel());
                                    if ("2".equals(bean.getModel())) {
                                        logListBean.setIntervalNum(bean.getIntervalNum());
                                        logListBean.setIntervalDay(bean.getIntervalDay());
                                        // The same day-to-mode mapping as the edit branch: 30, 90,
                                        // 180 and 365 become modes "1" to "4", and any other day
                                        // becomes custom.
                                        switch (bean.getIntervalDay() + "") {
                                            case "30":
                                                logListBean.setPinlvMode("1");
                                                break;
                                            case "90":
                                                logListBean.setPinlvMode("2");
                                                break;
                                            case "180":
                                                logListBean.setPinlvMode("3");
                                                break;
                                            case "365":
                                                logListBean.setPinlvMode("4");
                                                break;
                                            default:
                                                logListBean.setCustom(true);
                                                break;
                                        }
                                    }
                                    logListBean.setName(bean.getName());
                                    logListBean.setBatch(bean.getBatch());
                                    logListBean.setRemarks(bean.getRemarks());
                                    logListBean.setContent(bean.getContent());
                                    list2.add(logListBean);
                                }
                                Bundle sendBundle = new Bundle();
                                sendBundle.putSerializable("list", (Serializable) list2);
                                Intent intent = new Intent();
                                intent.putExtras(sendBundle);
                                // Result code 101 and the "list" extra are what the calling screen
                                // receives once this screen finishes.
                                TemplateActivity.this.setResult(101, intent);
                                finish();

                            } else {
                                Bundle bundle2 = new Bundle();
                                // Passes the whole TemplateEntity, and TemplateDetailsActivity
                                // reads it back under the same key "data".
                                bundle2.putSerializable("data", data);
                                mystartActivity(TemplateDetailsActivity.class, bundle2);

                            }
                            break;
                    }
                }
            }, R.id.layout, R.id.btnDel, R.id.btnEdit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the screen started with request 101 finishes with result 101. Any
        // other result, including a cancel, leaves the list as it is.
        if (101 == requestCode && 101 == resultCode) {
            getFollowTemplate();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes before super.onDestroy, so no pending fetch calls back into views that are
        // being torn down.
        disposables.dispose();
        super.onDestroy();
    }
}
