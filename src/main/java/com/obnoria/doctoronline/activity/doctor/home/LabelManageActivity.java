/*
 * Lists the doctor's patient tags with member counts and lets the doctor open, add or delete them.
 * The list is loaded for the userId in shared preferences at start, on pull-to-refresh or
 * load-more, and whenever an EventBus message with action 1101 arrives, which LabelEditActivity
 * posts after a save. A row tap opens V4LabelEditActivity with the tag's id and name, and the add
 * button opens it with no extras. A swipe-menu delete removes the row at once while the delete
 * request runs. The EventBus registration made in initData is undone in onDestroy.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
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
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.TagLabelEntity;
import com.obnoria.doctoronline.v4.activity.doctor.V4LabelEditActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

/**
 * 标签管理
 */
public class LabelManageActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerLabel)
    MyRecyclerView recyclerLabel;
    @BindView(R.id.btnAddLabel)
    TextView btnAddLabel;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    private LabelAdapter adapter = null;
    /**
     * Backing list handed to the adapter when it is built; replies reach the adapter through
     * setData.
     */
    private List<TagLabelEntity> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_labelmanage;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        // Registered before the first load so a 1101 event triggers a reload; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        adapter = new LabelAdapter(this, datas, R.layout.layout_item_doctor_label);
        recyclerLabel.setAdapter(adapter);
        statusView.showLoading();
        // The loading view stays up until the reply arrives.
        getTagLabel();
    }

    @Override
    protected void addListener() {
        // Both gestures reload the whole tag list, since the request carries only the user id and
        // no page.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getTagLabel();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTagLabel();
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btnAddLabel})
    public void myClick(View v) {
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnAddLabel:
                // Opened without extras, unlike a row tap, which passes the tag's id and name.
                mystartActivity(V4LabelEditActivity.class);
                break;
        }
    }

    private class LabelAdapter extends CommonRecyclerAdapter<TagLabelEntity> {

        public LabelAdapter(Context context, List<TagLabelEntity> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, TagLabelEntity bean) {
            holder.setText(R.id.tvName, bean.getName());
            // Shows the count followed by "人", so 5 becomes "5人".
            holder.setText(R.id.tvNumber, bean.getNum() + "人");

            // Fetched so a delete can close this row's open swipe menu.
            SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipeMenu);
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, final int position, Object obj) {
                    if (FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }

                    switch (v.getId()) {
                        // bean and position are the ones captured when this row was bound.
                        case R.id.btnDel:
                            // The row is removed locally as soon as the request is sent. A
                            // rejected or failed request reloads the list from the server.
                            delTagLabel(bean.getId());
                            swipeMenu.quickClose();
                            removeData(position);
                            break;
                        case R.id.layout:
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getId());
                            bundle.putString("name", bean.getName());
                            // Passes the tag's id and name so the editor works on this tag.
                            mystartActivity(V4LabelEditActivity.class, bundle);
                            break;
                    }
                }
            }, R.id.layout, R.id.btnDel);
        }
    }

    private void getTagLabel() {
        // The stored userId selects whose tags are fetched; "" is used when none is stored.
        String id = (String) SharedPreferencesUtils.getParam("userId", "");
        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        ApiDoctorInterface apiService = retrofit.create(ApiDoctorInterface.class);
        Observable<HttpResult<List<TagLabelEntity>>> call = apiService.getTagLabel(id);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TagLabelEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<List<TagLabelEntity>> httpResult) {
                        // Content is shown before the state check, so a non-200 reply keeps the
                        // previous rows with no message.
                        statusView.showContent();
                        if (!"200".equals(httpResult.getState())) {
                            return;
                        }
                        adapter.setData(httpResult.getData());

                        // An empty list from the server switches the screen to the empty view.
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError in RxJava, so the refresh indicators
                        // are also stopped here.
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    private void delTagLabel(String id) {
        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        ApiDoctorInterface apiQuery = retrofit.create(ApiDoctorInterface.class);
        // Only the tag id is sent; the row itself was already dropped by the caller.
        Observable<HttpResult<String>> call = apiQuery.delTagLabel(id);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    // A non-200 reply reloads the list. Only a transport error shows the no-network
                    // toast.
                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        if (!"200".equals(httpResult.getState())) {
                            getTagLabel();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                        // Reloading restores the row that was removed locally when the request was
                        // sent.
                        getTagLabel();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Subscribe
    public void OnEvent(EventBusMsg event) {
        switch (event.getAction()) {
            // Reloads after LabelEditActivity reports a saved tag.
            case 1101://编辑标签
                getTagLabel();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, no further events are delivered to this finished screen.
        EventBus.getDefault().unregister(this);
    }

}
