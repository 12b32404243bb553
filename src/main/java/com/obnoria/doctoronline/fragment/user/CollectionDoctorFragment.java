/*
 * Shows the user's collected doctors as a paged list with pull-to-refresh and load-more, and lets
 * the user switch to one of them. loadData drives every list fetch: it sets pageIndex, calls
 * getDoctorCollection on an io thread and then replaces or appends adapter rows on the main
 * thread. onError and onComplete reset the spinner, the refresh layout and the status view.
 * memberChangeDoctor sends a switch request, saves the chosen id and reloads page one. The list
 * also reloads on an EventBus action 1005 and when the details screen returns with request code
 * 101.
 */
package com.obnoria.doctoronline.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.DoctorDetailsActivity;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.DoctorCollectionListEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionDoctorFragment extends BaseFrament {

    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Page number sent as pageNum; it is 1-based, reset to 1 on refresh and advanced by one on
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Created in initData; loadData's onNext and onComplete use it without a null check, so it has
     * to exist before a response arrives.
     */
    private DoctorListAdapter adapter = null;
    /**
     * Holds the list-request subscriptions so onDestroy can dispose any that are still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Current doctor id, read from SharedPreferences under "doctorId" with an empty-string default
     * and overwritten after a successful switch.
     */
    private String doctorId;

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        // Loads page one, then caches the stored doctor id and subscribes this fragment to
        // EventBus; onDestroy unregisters it.
        loadData(false);
        doctorId = (String) SharedPreferencesUtils.getParam("doctorId", "");
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads from page one only when the event's action is 1005; every other action is ignored.
     */
    @Subscribe
    public void onEvent(EventBusMsg msg) {
        if (msg.getAction() == 1005) {
            loadData(false);
        }
    }

    /**
     * Fetches one page of 20 collected doctors. With isLoadMore the index moves forward before the
     * request, e.g. 2 becomes 3, and onError steps it back to 2 so a retry asks for the same page;
     * otherwise the index restarts at 1 and the result replaces the adapter's rows.
     */
    private void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }
        // Paging values go out as strings: pageNum from pageIndex and a fixed pageSize of 20.
        HashMap map = new HashMap<>();
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "20");


        NetWorkManager.getInstance(getActivity()).retrofit.create(UserPersonalInterface.class).getDoctorCollection(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorCollectionListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(DoctorCollectionListEntity result) {
                        // Only code 200 touches the adapter; any other code shows the server
                        // message and leaves the rows and the status view as they were.
                        if (result.getCode() == 200) {
                            if (isLoadMore) {
                                // An empty extra page appends nothing, so the list keeps its
                                // current rows.
                                if (result.getData().getList().size() > 0) {
                                    adapter.addData(result.getData().getList());
                                }
                            } else {
                                // A refresh replaces all rows, so an empty first page clears the
                                // list, and onComplete then shows the empty state.
                                adapter.setData(result.getData().getList());
                            }
                            statusView.showContent();

                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the spinner, undoes the load-more page step, stops both refresh
                        // animations and shows the error view.
                        stopLoading();
                        if (isLoadMore) {
                            pageIndex -= 1;
                        }
                        // refreshLayout is nulled when the views are unbound, so a late callback
                        // checks it before use.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadMore(true);
                        }
                        statusView.showError();

                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadMore(true);
                        }
                        // Shows the empty state only when the adapter holds no rows after this
                        // response; otherwise the current view stays.
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        adapter = new DoctorListAdapter(getActivity(), R.layout.layout_item_doctor);
        recycler.setAdapter(adapter);

        loadData(false);
    }

    @Override
    protected void addListener() {
        // Pull-down reloads page one; pull-up asks for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    /**
     * Binds each collected doctor to layout_item_doctor: avatar, name, level and hospital, plus a
     * switch button and a row click.
     */
    private class DoctorListAdapter extends CommonRecyclerAdapter<DoctorCollectionListEntity.DataBean.ListBean> {

        public DoctorListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DoctorCollectionListEntity.DataBean.ListBean bean) {
            holder.setImageByUrl(R.id.ivDocHead, bean.getHeadImg());
            holder.setText(R.id.tvDoctorName, bean.getNickname());
            holder.setText(R.id.tvJob, bean.getLevel());
            holder.setText(R.id.tvHospitalName, bean.getHospital());
            TextView btnSwitch = (TextView) holder.getView(R.id.btnSwitch);
            // The switch button is hidden when isMainDoctor is 1 and shown for every other value;
            // both branches set visibility because holders are reused across rows.
            if (bean.getIsMainDoctor() == 1) {
                btnSwitch.setVisibility(View.GONE);
            } else {
                btnSwitch.setVisibility(View.VISIBLE);
            }

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    // Rapid repeated taps return early, so the details screen opens once.
                    if (FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getDoctorId());
                    // Request code 101 makes onActivityResult reload the list when the details
                    // screen returns, whatever its result code.
                    mystartActivityForResult(DoctorDetailsActivity.class, bundle, 101);
                }
            }, R.id.layout);
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    // Sends this row's doctor id to the switch request.
                    memberChangeDoctor(bean.getDoctorId());
                }
            }, R.id.btnSwitch);

        }
    }


    /**
     * Asks the server to make the given doctor the current one. On state "200" it stores the id in
     * the field and in SharedPreferences, reloads page one so the switch buttons are redrawn, and
     * posts EventBusMsg(100) for other subscribers; otherwise it shows the server message. An
     * error shows a fixed network toast.
     */
    private void memberChangeDoctor(String doctorId) {
        NetWorkManager.getInstance(getActivity()).retrofit.create(UserPersonalInterface.class).memberChangeDoctor(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // state is compared as the string "200", unlike the list response's
                        // numeric code.
                        if (result.getState().equals("200")) {
                            // The parameter shadows the field, so the outer-class reference is
                            // needed to update the field.
                            CollectionDoctorFragment.this.doctorId = doctorId;
                            SharedPreferencesUtils.setParam("doctorId", CollectionDoctorFragment.this.doctorId);
                            loadData(false);
                            EventBus.getDefault().post(new EventBusMsg(100));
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
     * Disposes pending list requests and unregisters from EventBus so no callback reaches the
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the details screen started with 101 triggers a reload from page one.
        if (101 == requestCode) {
            loadData(false);
        }
    }
}
