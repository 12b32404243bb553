/*
 * Shows a paged list of the logged-in user's doctor group chats, where a tap on a row opens its
 * chat and a swipe menu offers edit and dissolve for groups the user owns, or exit for the rest.
 * initView sets up the list and reads the stored user id, and initData then calls loadData for
 * page 1. Pull-to-refresh reloads page 1, and load-more asks for the next page and appends it to
 * the list. A confirmed menu action calls deleteGroup or exitGroup. A success there, or a matching
 * result from the edit or create screen, reloads page 1. pageIndex is the shared paging state: it
 * is advanced before each load-more and rolled back when that request fails.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.DoctorBookEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FriendGroupActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvFriends)
    RecyclerView rvFriends;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    private FriendsAdapter adapter;
    /**
     * Number of the page last requested. It is reset to 1 for a fresh load, incremented before
     * each load-more request and decremented again when a load-more fails or gets a non-200 code.
     */
    private int pageIndex = 1;
    /**
     * Stored id of the logged-in user. The adapter calls equals on it for every row to decide
     * between owner and member buttons, so it must be set before rows bind. getParam is given an
     * empty string as its default.
     */
    private String currentUserId;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        titleBar.setTitle("医生团队");
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendsAdapter(this);
        rvFriends.setAdapter(adapter);
        currentUserId = (String) SharedPreferencesUtils.getParam("userId", "");
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_friend_group;
    }

    @Override
    protected void initData() {
        loadData(false);
    }

    /**
     * Fetches one page of 20 groups. With isLoadMore false it goes back to page 1 and replaces the
     * adapter's list; with true it requests the following page and appends it. Example: after two
     * load-mores pageIndex is 3, so the request sends pageNum "3". If that request fails,
     * pageIndex drops back to 2, so the next load-more asks for page 3 again.
     */
    private void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // Page number and page size are sent as strings in the request map.
        HashMap map = new HashMap<>();
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "20");
        NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class)
                .getDoctorBook(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorBookEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loading indicator appears only when no pull gesture is
                        // in progress. During a refresh or load-more, the refresh layout already
                        // shows its own indicator.
                        if (RefreshState.None == refreshLayout.getState())
                            startLoading();
                    }

                    @Override
                    public void onNext(DoctorBookEntity doctorBookEntity) {
                        // Content is shown before the code check, so a non-200 reply still shows
                        // the list that was already loaded.
                        statusView.showContent();
                        if (doctorBookEntity.getCode() == 200) {
                            if (isLoadMore) {
                                // On load-more an empty page leaves the list as it is. On a fresh
                                // load the list is replaced even when the new data is empty, which
                                // lets onComplete switch to the empty view.
                                if (doctorBookEntity.getData().size() > 0)
                                    adapter.addData(doctorBookEntity.getData());
                            } else
                                adapter.setData(doctorBookEntity.getData());
                        } else {
                            ToastUtils.showToast(doctorBookEntity.getMsg(), 1);
                            if (isLoadMore) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        // The same observer serves the initial load, refresh and load-more, so
                        // both finish calls are made whichever one started the request.
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                        statusView.showError();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                        // The empty view appears only after a successful stream with zero items.
                        // The error path shows the error view instead.
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    protected void addListener() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
     * Binds one DataBean per row: circular avatar, name, member count with the 人 suffix, and a
     * swipe menu whose buttons depend on whether the group's userId is the logged-in user.
     */
    private class FriendsAdapter extends CommonRecyclerAdapter<DoctorBookEntity.DataBean> {
        public FriendsAdapter(Context context) {
            super(context, R.layout.friends_group_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final DoctorBookEntity.DataBean bean) {
            holder.setCircularImageByUrl(R.id.imgHead, bean.getHeadImg());
            holder.setText(R.id.tvName, bean.getName());
            holder.setText(R.id.tvCount, bean.getNum() + "人");
            final SwipeMenuLayout swipeMenu = holder.getView(R.id.swipeMenu);
            final TextView btnEdit = holder.getView(R.id.btnEdit);
            final TextView btnDel = holder.getView(R.id.btnDel);
            View viewLine = holder.getView(R.id.view_line);
            // The text set on btnDel here is later passed to showTipsDialog as the action, so it
            // also decides whether confirming dissolves or leaves the group.
            if (currentUserId.equals(bean.getUserId())) {//是当前登录用户，显示，编辑和解散
                btnEdit.setVisibility(View.VISIBLE);
                btnDel.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                btnDel.setText("解散");
            } else {//不是当前登录用户，只显示退出
                btnEdit.setVisibility(View.GONE);
                btnDel.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
                btnDel.setText("退出");
            }
            // One listener is registered for the row layout and the edit and delete buttons;
            // v.getId() tells which one was tapped. The bean used is the one captured when this
            // row was bound.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    Bundle bundle;
                    switch (v.getId()) {
                        case R.id.layout:
                            SessionHelper.startTeamSession(FriendGroupActivity.this, bean.getId());
                            break;
                        case R.id.btnDel:
                            // The button's current text ("解散" or "退出") becomes the dialog's
                            // action. The group's owner id is passed along for the exit request.
                            showTipsDialog(bean.getId(), "" + btnDel.getText(), bean.getName(), bean.getUserId());
                            swipeMenu.quickClose();
                            break;
                        case R.id.btnEdit:
                            swipeMenu.quickClose();
                            bundle = new Bundle();
                            bundle.putString("groupId", bean.getId());
                            bundle.putString("serviceHeadPath", bean.getHeadImg());
                            bundle.putString("groupName", bean.getName());
                            // Request code 121 is matched in onActivityResult to reload the list
                            // after editing.
                            mystartActivityForResult(EditFriendGroupActivity.class, bundle, 121);
                            break;
                    }
                }
            }, R.id.layout, R.id.btnEdit, R.id.btnDel);
        }
    }

    /**
     * Builds the confirmation dialog from layout_dialog. The title joins the action and the group
     * name, so action "解散" with group name "A" gives "是否确认解散A群聊？". Cancel only dismisses. OK
     * dismisses and then branches on the action text: "解散" deletes the group by id, and any other
     * text exits the group using the stored user id and the owner id.
     */
    private void showTipsDialog(final String id, final String action, String groupName, final String owner) {
        final android.app.AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView btnCancel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        TextView btnOk = (TextView) dialog.getWindow().findViewById(R.id.btn_ok);
        tvTitle.setText("是否确认" + action + groupName + "群聊？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("解散".equals(action)) {
                    deleteGroup(id);
                } else {
                    // The user id is read again from storage here, not taken from currentUserId.
                    String userId = (String) SharedPreferencesUtils.getParam("userId", "");
                    exitGroup(userId, id, owner);
                }
            }
        });
    }

    /**
     * Bound by the view binding to the title bar's second right button. FastDoubleClick drops
     * repeated taps that come in quick succession, so only one create screen is started. That
     * screen is started with request code 101.
     */
    @OnClick(R.id.btn_title_right2)
    public void myClick(View view) {
        if (view.getId() == R.id.btn_title_right2) {
            if (FastDoubleClick.isFastDoubleClick()) {
                return;
            }
            mystartActivityForResult(CreateGroupActivity.class, 101);
        }
    }

    /**
     * The list reloads only when the request and result codes match as the pairs 121/121 or
     * 101/101. Any other result, including a cancelled screen whose result code differs, leaves
     * the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121 && resultCode == 121) {
            loadData(false);
        } else if (101 == requestCode && 101 == resultCode) {
            loadData(false);
        }
    }

    /**
     * Dissolves the group with the given id. The reply's state is compared as the string "200",
     * unlike loadData's numeric code. On success, page 1 reloads and runs its own loading cycle;
     * otherwise the server message is shown.
     */
    private void deleteGroup(String groupId) {
        NetWorkManager.getInstance(this)
                .retrofit.create(DoctorBookInterface.class)
                .deleteDoctorGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> entity) {
                        if (entity.getState().equals("200")) {
                            loadData(false);
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        // A network failure is also written to the verbose log with the tag "map".
                        Log.v("map", "异常=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Asks the server to remove userId from group id, sending the group's owner along with them.
     * On a "200" state page 1 reloads. The server message is shown whether or not the request
     * succeeded.
     */
    private void exitGroup(String userId, String groupId, String owner) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("id", groupId);
        map.put("owner", owner);
        NetWorkManager.getInstance(this)
                .retrofit.create(DoctorBookInterface.class)
                .exitDoctorGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> entity) {
                        if (entity.getState().equals("200")) {
                            loadData(false);
                        }
                        ToastUtils.showToast(entity.getMsg(), 1);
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
}
