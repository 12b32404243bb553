/*
 * Shows the doctor's friends as a searchable, paged list, with a badge on the new-friends row
 * giving the count from the server. initView sets up the list layout, the EventBus registration
 * and the badge. initData builds the row adapter and the add popup, then loads page 1. addListener
 * wires search, pull-to-refresh, load-more and the popup's choices; it needs the popup that
 * initData creates. Search, refresh, the 1200 event and the return from the new-friends screen all
 * go through loadData, which keeps pageIndex in step. countNewFriend updates the badge on resume,
 * on refresh and whenever the fragment is shown again.
 */
package com.obnoria.doctoronline.fragment.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yancy.gallerypick.utils.ScreenUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.doctorbook.AddFriendsActivity;
import com.obnoria.doctoronline.activity.doctor.doctorbook.CreateGroupActivity;
import com.obnoria.doctoronline.activity.doctor.doctorbook.DoctorDetailsActivity;
import com.obnoria.doctoronline.activity.doctor.doctorbook.FriendGroupActivity;
import com.obnoria.doctoronline.activity.doctor.doctorbook.NewFriendsActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.DoctorFriendsListEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.MemberListEntity;
import com.obnoria.doctoronline.listener.OnCallback;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.popup.PopupDoctorAdd;
import com.obnoria.doctoronline.utils.SoftkeyboardUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class DoctorBookFragment extends BaseFrament {

    /**
     * Created in initData with a width derived from the screen; addListener attaches its callback
     * and imgAdd opens it.
     */
    private PopupDoctorAdd popupDoctorAdd;
    /**
     * Holds MemberListEntity rows; loadData replaces its contents on fresh loads and appends to
     * them on load-more.
     */
    private CommonRecyclerAdapter doctorAdapter;
    /**
     * The 1-based page sent as pageNum; reset to 1 for fresh loads, raised before a load-more
     * request and lowered again when that request fails.
     */
    private int pageIndex = 1;
    /**
     * The trimmed search text; it is sent as the name filter only when it is non-empty.
     */
    private String keyword;
    /**
     * Collects the list-request subscriptions so onDestroy can cancel any still in flight;
     * countNewFriend does not add its own here.
     */
    private final CompositeDisposable listDisposables = new CompositeDisposable();

    @BindView(R.id.rvDoctors)
    RecyclerView rvDoctors;
    @BindView(R.id.imgAdd)
    ImageView imgAdd;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.reTitleBar)
    RelativeLayout reTitleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNewFriends)
    ImageView ivNewFriends;
    @BindView(R.id.llNewFriends)
    LinearLayout llNewFriends;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Badge attached to llNewFriends, whose number is set by countNewFriend.
     */
    private Badge badgeNew;

    @Override
    protected void initView() {
        setImmerseLayout(reTitleBar, true);
        rvDoctors.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registration is needed for onEvent to receive EventBusMsg posts; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        badgeNew = new QBadgeView(getActivity()).bindTarget(llNewFriends)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setBadgeGravity(8388629)
                .setGravityOffset(15, 0, true)
                .setBadgeTextSize(10, true);

    }

    @Override
    protected void initData() {
        // Each row shows the member's head image and name; taps on linChat and btnIm are handled
        // per row with that row's bean.
        doctorAdapter = new CommonRecyclerAdapter<MemberListEntity>(getActivity(), R.layout.view_doctor_book_list) {
            @Override
            public void convert(CommonRecyclerHolder holder, MemberListEntity bean) {
                holder.setImageByUrl(R.id.imgHead, bean.getHeadImg());
                holder.setText(R.id.tvUserName, bean.getName());
                holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                    @Override
                    public void onClick(View v, int position, Object object) {
                        // btnIm opens a one-to-one chat with the member's userIdObj, while linChat
                        // opens the details screen with the same id under the "id" key.
                        switch (v.getId()) {
                            case R.id.btnIm:
                                SessionHelper.startP2PSession(getActivity(), bean.getUserIdObj());
                                break;
                            case R.id.linChat:
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getUserIdObj());
                                mystartActivity(DoctorDetailsActivity.class, bundle);
                                break;
                        }
                    }
                },R.id.linChat,R.id.btnIm);
            }
        };
        rvDoctors.setAdapter(doctorAdapter);
        // The first size argument is a fraction of the screen width: on a 1080 px wide screen,
        // 1080 / 2.5 = 432. The second argument is the full width.
        popupDoctorAdd = new PopupDoctorAdd(
                getActivity(),
                (int) (ScreenUtils.getScreenWidth(getActivity()) / 2.5),
                ScreenUtils.getScreenWidth(getActivity()));

        // The first fetch is a fresh load, so it starts from page 1 and replaces the list.
        loadData(false);
    }

    /**
     * Fetches one page of friends. isLoadMore chooses between appending the next page and
     * replacing the list with page 1.
     */
    private void loadData(final boolean isLoadMore) {
        // Reads the box on every call, so refresh and load-more keep the current filter.
        keyword = etInput.getText().toString().trim();

        // For example, after page 1 a load-more asks for pageNum 2. If that fails, pageIndex goes
        // back to 1, so the next load-more asks for 2 again instead of skipping it.
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }
        Map<String, String> stringStringMap = new HashMap<>();
        // With an empty box no name key is sent, so the request has no name filter.
        if (!TextUtils.isEmpty(keyword)) {
            stringStringMap.put("name", keyword);
        }
        stringStringMap.put("pageNum", pageIndex + "");
        stringStringMap.put("pageSize", "20");
        // The request runs on the io scheduler, and its results arrive on the main thread so the
        // callbacks can update views.
        NetWorkManager.getInstance(getActivity()).
                retrofit.create(DoctorBookInterface.class).
                queryDoctorFriends(stringStringMap)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<DoctorFriendsListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestroy can dispose it; the startLoading here is matched by
                        // stopLoading in onError or onComplete.
                        listDisposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(DoctorFriendsListEntity doctorFriendsListEntity) {

                        // Content is shown for any response, including a non-200 code; the empty
                        // state is decided later in onComplete.
                        statusView.showContent();

                        if (doctorFriendsListEntity.getCode() == 200) {
                            // An empty load-more page adds nothing, while a fresh load replaces
                            // the list even with an empty page, which lets onComplete show the
                            // empty view.
                            if (isLoadMore) {
                                if (doctorFriendsListEntity.getData().getList().size() > 0) {
                                    doctorAdapter.addData(doctorFriendsListEntity.getData().getList());
                                }
                            } else {
                                doctorAdapter.setData(doctorFriendsListEntity.getData().getList());
                            }
                        } else {
                            // On a non-200 code the server message is shown, and a load-more rolls
                            // back its page so the same page is requested next time.
                            ToastUtils.showToast(doctorFriendsListEntity.getMsg(), 1);
                            if (isLoadMore) {
                                pageIndex -= 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both the refresh and load-more indicators end as failed,
                        // whichever one started, and the error view replaces the list.
                        stopLoading();
                        if (isLoadMore) {
                            pageIndex -= 1;
                        }
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);

                        statusView.showError();
                    }

                    @Override
                    public void onComplete() {
                        // Both indicators end as successful; this also runs after a non-200
                        // response, because onNext does not raise an error.
                        stopLoading();
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);

                        // The empty view shows only when the adapter holds no rows after the
                        // response.
                        if (doctorAdapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }
                });
    }

    /**
     * Showing the fragment again refreshes the badge and reapplies the immersive title handling;
     * hiding it does nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            countNewFriend();
            setImmerseLayout(true);
        }
    }

    /**
     * Action 1200 reloads the list from page 1, and other actions are ignored.
     */
    @Subscribe
    public void onEvent(EventBusMsg event) {
        if (event.getAction() == 1200) {
            loadData(false);
        }
    }


    @Override
    protected void addListener() {
        // The search key reloads from page 1 with the new text and hides the keyboard; returning
        // false leaves the event unconsumed.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etInput.getText().toString().trim();
                    loadData(false);
                    SoftkeyboardUtil.hideSoftKeyBoard(getActivity(), etInput);
                }
                return false;
            }
        });

        // Choice 1 opens group creation, and any other value opens add-friends.
        popupDoctorAdd.setCallback(new OnCallback<Integer>() {
            @Override
            public void callback(Integer integer) {
                if (integer == 1) {
                    mystartActivity(CreateGroupActivity.class);
                } else {
                    mystartActivity(AddFriendsActivity.class);
                }
            }
        });

        // Pull-to-refresh refreshes the badge and reloads page 1, replacing the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                countNewFriend();
                loadData(false);
            }
        });

        // Requests the next page and appends it to the list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_doctor_book;
    }

    /**
     * The single handler for the three views that the binding routes here.
     */
    @OnClick({R.id.imgAdd, R.id.llGroup, R.id.llNewFriends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAdd:
                // Opens the popup only when it is not already open, so repeated taps do not reopen
                // it.
                if (popupDoctorAdd != null && !popupDoctorAdd.isShowing()) {
                    popupDoctorAdd.showPopupWindow(imgAdd);
                }
                break;
            case R.id.llGroup:
                mystartActivity(FriendGroupActivity.class);
                break;
            case R.id.llNewFriends:
                // The request code 101 is matched in onActivityResult.
                mystartActivityForResult(NewFriendsActivity.class, 101);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is reloaded on return from the new-friends screen whatever the resultCode,
        // since friends may have been accepted there.
        if (101 == requestCode) {
            loadData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, including the first.
        countNewFriend();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes pending list requests so their callbacks no longer reach the views, and
        // leaves the container usable.
        listDisposables.clear();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Fetches the count of new friend requests and shows it on badgeNew. Errors are ignored, and
     * the subscription is not tracked in listDisposables.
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
                    public void onNext(HttpResult<String> result) {
                        // State is compared as a string; for example, state "200" with data "3"
                        // gives a badge of 3, and any other state leaves the badge unchanged.
                        if (!"200".equals(result.getState())) return;

                        // A null or empty data string counts as 0, and any other value is parsed
                        // as an int.
                        badgeNew.setBadgeNumber(TextUtils.isEmpty(result.getData()) ? 0 : Integer.parseInt(result.getData()));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
