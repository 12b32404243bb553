/*
 * Shows the doctor's list of doctor friends with paged loading, plus a badge counting new friend
 * requests. initView registers for EventBus and attaches the badge to the new-friends row.
 * initData creates the adapter over the datas list, loads page 1 and fetches the new-friend count.
 * Pull-to-refresh and returning from the new-friends screen (request 101) both refetch the count
 * and reload page 1, while load-more requests the next page. EventBus action 1200 reloads the list
 * and action 1106 sets the badge from the message text; pageIndex is shared by all loads.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.doctorbook.FriendGroupActivity;
import com.obnoria.doctoronline.activity.doctor.doctorbook.NewFriendsActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.DoctorFriendsListEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.MemberListEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.v4.activity.doctor.V4DoctorDetailsActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 通讯录(医生)
 */
public class MaillistDoctorFragment extends BaseFrament {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.ivNewFriends) ImageView ivNewFriends;
    @BindView(R.id.llNewFriends) LinearLayout llNewFriends;
    @BindView(R.id.llGroup) LinearLayout llGroup;
    @BindView(R.id.tvDoctorNum) TextView tvDoctorNum;
    /**
     * Null until initData runs, so loadData, which calls setData and addData on it, must not run
     * earlier.
     */
    private DoctorAdapter adapter = null;
    /**
     * Handed to the adapter in initData; later list changes go through the adapter's setData and
     * addData.
     */
    private List<MemberListEntity> datas = new ArrayList<>();
    /**
     * One-based number of the page last requested. loadData resets it to 1 or increments it, and a
     * failed load-more decrements it back.
     */
    private int pageIndex = 1;
    /**
     * Built in initView and used by countNewFriend and onEvent, so both depend on initView having
     * run.
     */
    private Badge badgeNew = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_doctor_maillist_doctor;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy. Because onEvent is sticky, the last EventBusMsg
        // posted as sticky is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
        // The badge sits at the vertical centre of the end edge of the new-friends row, shifted 10
        // dp inward, with 8 sp text.
        badgeNew=new QBadgeView(getActivity()).bindTarget(llNewFriends).setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                .setGravityOffset(10, 0, true)
                .setBadgeTextSize(8,true);
    }


    @Override
    protected void initData() {
        adapter = new DoctorAdapter(getActivity(), datas, R.layout.v4_item_maill_book_list);
        recycler.setAdapter(adapter);
        // Both the first page and the badge count are requested on start; the two requests run
        // independently.
        loadData(false);
        countNewFriend();
    }

    @Override
    protected void addListener() {
        // Load-more passes true to fetch the next page. Refresh refetches the badge count and then
        // replaces the list with page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                countNewFriend();
                loadData(false);
            }
        });
    }

    @OnClick({R.id.llNewFriends, R.id.llGroup})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.llNewFriends:
                // Request code 101 is matched in onActivityResult to refresh the count and the
                // list on return.
                mystartActivityForResult(NewFriendsActivity.class, 101);
                break;
            case R.id.llGroup:
                mystartActivity(FriendGroupActivity.class);
                break;
        }
    }

    /**
     * 加载好友列表
     *
     * @param loadMore
     */
    private void loadData(final boolean loadMore) {
        // Example: after pages 1 and 2 have loaded, pageIndex is 2 and a load-more requests page
        // 3; if that fails, pageIndex goes back to 2 so the next load-more asks for page 3 again.
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // Paging parameters go out as strings, with a fixed page size of 20.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "20");
        NetWorkManager.getInstance(getActivity()).retrofit.create(DoctorBookInterface.class)
                .queryDoctorFriends(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorFriendsListEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loader appears only when the refresh layout is idle, as
                        // on the first load, the activity-result reload and the event reload.
                        // Pull-to-refresh and load-more show the layout's own indicator instead.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(DoctorFriendsListEntity t) {
                        // Success is code 200. With null data the list is left unchanged, and
                        // onComplete still stops the loaders.
                        if (t.getCode() == 200) {
                            if (t.getData() == null) {
                                return;
                            }
                            // Load-more appends the page to the list; any other load replaces the
                            // whole list.
                            if (loadMore) {
                                adapter.addData(t.getData().getList());
                            } else {
                                adapter.setData(t.getData().getList());
                            }
                            tvDoctorNum.setText(t.getData().getTotal());
                            // Marking the last page stops the layout from offering further
                            // load-more.
                            refreshLayout.setNoMoreData(t.getData().isLastPage());
                        } else {
                            // A non-200 reply rolls the page number back and shows the server
                            // message as a toast.
                            if (loadMore) {
                                pageIndex--;
                            }
                            ToastUtils.showToast(t.getMsg(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both onError and onComplete stop the loader and finish both indicators,
                        // because this method serves refresh and load-more alike. The null check
                        // covers the bound field having been cleared by unbind before the reply
                        // arrives.
                        if (loadMore) {
                            pageIndex--;
                        }
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                        }
                    }
                });

    }

    /**
     * Binds each MemberListEntity row to its avatar, shown as a circle, and its name.
     */
    private class DoctorAdapter extends CommonRecyclerAdapter<MemberListEntity> {

        public DoctorAdapter(Context context, List<MemberListEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final MemberListEntity bean) {
            holder.setCircularImageByUrl(R.id.imgHead, bean.getHeadImg());
            holder.setText(R.id.tvUserName, bean.getName());
            // One listener serves both ids registered after it: btnIm opens a one-to-one chat with
            // the member's userIdObj, and linChat opens the doctor details screen with that id
            // under the key "id".
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int i, Object o) {
                    switch (view.getId()) {
                        case R.id.btnIm:
                            SessionHelper.startP2PSession(getActivity(), bean.getUserIdObj());
                            break;
                        case R.id.linChat:
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getUserIdObj());
                            mystartActivity(V4DoctorDetailsActivity.class, bundle);
                            break;
                    }
                }
            }, R.id.linChat, R.id.btnIm);
        }
    }

    /**
     * Fetches the number of pending friend requests and shows it on badgeNew.
     */
    private void countNewFriend() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(ApiDoctorInterface.class)
                .countNewFriend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<String> t) {
                        // Unlike loadData, this reply's state is checked as the string "200". Any
                        // other state leaves the badge unchanged.
                        if (!"200".equals(t.getState())) {
                            return;
                        }
                        // Empty data sets the badge number to 0; otherwise the text is parsed as
                        // an int.
                        badgeNew.setBadgeNumber(TextUtils.isEmpty(t.getData())?0:Integer.parseInt(t.getData()));
                    }

                    // Failures are ignored, so the badge keeps its previous value.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the count and list are refreshed whatever the
        // result code.
        if (101 == requestCode) {
            //新的朋友返回后/重新统计新的朋友数并重新加载列表
            countNewFriend();
            loadData(false);
        }
    }


    @Subscribe(sticky = true)
    public void onEvent(EventBusMsg msg) {
        // Action 1200 reloads page 1. For action 1106 the text "0" sets the number to 0, and any
        // other text is shown on the badge as is, without parsing.
        if (msg.getAction() == 1200) {
            loadData(false);
        } else if (msg.getAction() == 1106) {
            String msgs = msg.getMsg();
            if ("0".equals(msgs))
                badgeNew.setBadgeNumber(0);
            else
                badgeNew.setBadgeText(msgs);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
