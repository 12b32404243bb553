/*
 * Shows a paged, pull-to-refresh list of group chats requested with type "0", and lets the user
 * open a detail dialog, join, enter or leave each group. initData builds the adapter and loads
 * page 1. The refresh listener then either reloads page 1 or fetches the next page, and
 * getGroupList keeps pageNum matched to the pages that loaded without failing. Join and exit
 * requests change the tapped bean's joined flag and member count in place and redraw the list,
 * rather than fetching it again. Each of the three requests runs on the io scheduler, delivers on
 * the main thread, and is bracketed by startLoading and stopLoading.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.GroupListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PatientgroupActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;

    /**
     * Created in initData over datas. The getGroupList callbacks write results into it, so they
     * rely on initData having run first.
     */
    private GroupAdapter adapter = null;
    /**
     * Handed to the adapter when it is built. After that this class never changes it directly; all
     * changes go through adapter.setData and adapter.addData.
     */
    private List<GroupListEntity.ListBean> datas = new ArrayList<>();
    /**
     * Pages are 1-based with 10 items each. pageNum is the page last requested without failing.
     */
    private int pageNum = 1, pageSize = 10;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_patient_group;
    }

    @Override
    protected void initView() {
        // Adds 10dp of top padding to the refresh layout, converted to pixels for the device's
        // screen density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(this, 10), 0, 0);
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // The adapter must exist before the first getGroupList call, because that call's callbacks
        // feed results into it. Passing false makes the first load a fresh load of page 1.
        adapter = new GroupAdapter(this, datas, R.layout.item_v4_user_patientgroup);
        recycler.setAdapter(adapter);

        //获取群聊列表
        getGroupList(false);
    }

    @Override
    protected void addListener() {
        // Pulling down reloads from page 1 and replaces the list. Pulling up asks for the next
        // page and appends it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGroupList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGroupList(false);
            }
        });
    }

    /**
     * Handles both title-bar buttons: the left one closes the screen and the right one opens the
     * group search screen. A tap that comes too soon after the previous one is dropped by
     * FastDoubleClick before the switch runs.
     */
    @OnClick({R.id.btn_title_left, R.id.btn_title_right})
    public void myClick(View view) {
        //防止重复的点击监听
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                mystartActivity(PatientgroupSearchActivity.class);
                break;
        }
    }

    /**
     * 显示群聊详情
     *
     * @param bean
     */
    private void showGroupDetails(final GroupListEntity.ListBean bean) {
        // Builds a dialog anchored to the bottom of the screen that shows the group's avatar,
        // name, intro and member count. The action button reads the joined flag, where "1" means
        // the user is already a member, so it offers entering the chat; otherwise it offers
        // joining.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_v4_group_details, Gravity.BOTTOM);
        RelativeLayout layout = ((RelativeLayout) dialog.findViewById(R.id.layout));
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
        RoundedImageView rivHead = (RoundedImageView) dialog.findViewById(R.id.rivHead);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvIntor = (TextView) dialog.findViewById(R.id.tvIntor);
        TextView tvNum = (TextView) dialog.findViewById(R.id.tvNum);
        TextView btnAddGroup = (TextView) dialog.findViewById(R.id.btnAddGroup);

        ImageLoadUtils.showImageViewCircle(this, bean.getImg(), rivHead);
        tvTitle.setText(bean.getName());
        tvIntor.setText(bean.getIntro());
        // The count is shown with a 人 suffix, so a num of "12" is displayed as "12人".
        tvNum.setText(bean.getNum() + "人");

        if ("1".equals(bean.getJoined())) {
            btnAddGroup.setText("进入群聊");
        } else {
            btnAddGroup.setText("加入");
        }

        // The joined flag is read again at click time. In both branches the dialog closes right
        // away, without waiting for the join request to finish.
        btnAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(bean.getJoined())) {
                    //进入群聊
                    SessionHelper.startTeamSession(PatientgroupActivity.this, bean.getId());
                } else {
                    //加入群聊
                    postAddGroup(bean);
                }
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping the view with id layout also dismisses the dialog, the same as the close button.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds each group to a swipeable row. The delete action in the swipe menu is shown only for
     * groups whose joined flag is "1", so only those groups can be left from the list.
     */
    private class GroupAdapter extends CommonRecyclerAdapter<GroupListEntity.ListBean> {

        public GroupAdapter(Context context, List<GroupListEntity.ListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final GroupListEntity.ListBean bean) {
            final SwipeMenuLayout swipeMenu = holder.getView(R.id.swipeMenu);
            holder.setCircularImageByUrl(R.id.rivHead, bean.getImg());
            holder.setText(R.id.tvTitle, bean.getName());
            holder.setText(R.id.tvIntor, bean.getIntro());
            holder.setText(R.id.tvNum, bean.getNum() + "人");

            TextView tvAddGroup = holder.getView(R.id.tvAddGroup);
            TextView btnDel = holder.getView(R.id.btnDel);
            // "1" marks a joined group, and any other value counts as not joined. Both branches
            // set the text and the visibility, so a recycled row never keeps the previous bean's
            // state.
            if ("1".equals(bean.getJoined())) {
                tvAddGroup.setText("进入群聊");
                btnDel.setVisibility(View.VISIBLE);
            } else {
                tvAddGroup.setText("+ 加入");
                btnDel.setVisibility(View.GONE);
            }

            // One listener serves the three ids passed after it. The switch dispatches on the
            // clicked view's id, and bean is the item that was bound when convert ran.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object tag) {
                    switch (v.getId()) {
                        case R.id.layout:
                            showGroupDetails(bean);
                            break;
                        case R.id.tvAddGroup:
                            if ("1".equals(bean.getJoined())) {
                                //进入群聊
                                SessionHelper.startTeamSession(PatientgroupActivity.this, bean.getId());
                            } else {
                                //加入群聊
                                postAddGroup(bean);
                            }
                            break;
                        case R.id.btnDel:
                            // Closes the swipe menu before sending the exit request, so the row is
                            // not left open while the list redraws.
                            swipeMenu.quickClose();
                            //退出群聊
                            postExitGroup(bean);
                            break;
                    }
                }
            }, R.id.layout, R.id.tvAddGroup, R.id.btnDel);
        }
    }

    /**
     * 获取群聊列表
     *
     * @param isLoad
     */
    private void getGroupList(final boolean isLoad) {
        // pageNum is updated before the request is built. A load-more asks for the page after the
        // last one, and a refresh resets to page 1. For example, after pages 1 and 2 have loaded,
        // a load-more sends pageNum 3 and a refresh sends 1.
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("type", "0");

        V4UserHomeInterface httpInterface = NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class);
        httpInterface.getGroupList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<GroupListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<GroupListEntity> value) {
                        // A state other than "200" is a failure reported by the server. For a
                        // load-more, the page increment is undone so the next pull-up asks for the
                        // same page again; in either case the server's message is shown as a
                        // toast.
                        if (!value.getState().equals("200")) {
                            if (isLoad) {
                                pageNum--;
                            }
                            ToastUtils.showToast(value.getMsg(), 1);
                            return;
                        }

                        // With no data, the list and the no-more-data flag are both left as they
                        // were.
                        if (value.getData() == null) {
                            return;
                        }

                        // A load-more appends the new page after the current rows. A refresh
                        // replaces every row with page 1.
                        if (isLoad) {
                            adapter.addData(value.getData().getList());
                        } else {
                            adapter.setData(value.getData().getList());
                        }

                        // Blocks further pull-up once the server reports the last page. A later
                        // refresh that returns false turns pull-up back on.
                        refreshLayout.setNoMoreData(value.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure rolls back pageNum for a load-more, the same as a
                        // non-200 reply. This handler must also end both layout animations itself,
                        // because RxJava does not call onComplete after onError.
                        if (isLoad) {
                            pageNum--;
                        }
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        // Stops the loading indicator and both refresh-layout animations once the
                        // response has been handled.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 加入群聊
     *
     * @param bean
     */
    private void postAddGroup(final GroupListEntity.ListBean bean) {
        // Sends only the group id. On success the bean itself is updated instead of the list being
        // fetched again.
        String id = bean.getId();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        V4UserHomeInterface httpInterface = NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class);
        httpInterface.postAddGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> value) {
                        if (!value.getState().equals("200")) {
                            ToastUtils.showToast(value.getMsg(), 1);
                            return;
                        }

                        // Marks the bean as joined and raises its member count locally, so "12"
                        // becomes "13". An empty or null count is treated as zero and becomes "1".
                        bean.setJoined("1");
                        if (TextUtils.isEmpty(bean.getNum())) {
                            bean.setNum("1");
                        } else {
                            bean.setNum(String.valueOf(Integer.parseInt(bean.getNum()) + 1));
                        }

                        // Redraws every row so the changed bean's button text and delete action
                        // are updated.
                        adapter.notifyDataSetChanged();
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
     * 退出群聊
     *
     * @param bean
     */
    private void postExitGroup(final GroupListEntity.ListBean bean) {
        // Works like postAddGroup: it sends the group id and, on success, sets the bean back to
        // not joined.
        String id = bean.getId();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        V4UserHomeInterface httpInterface = NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class);
        httpInterface.postExitGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> value) {
                        if (!value.getState().equals("200")) {
                            ToastUtils.showToast(value.getMsg(), 1);
                            return;
                        }

                        // Lowers the count locally, so "13" becomes "12". An empty or null count
                        // is set to "0".
                        bean.setJoined("0");
                        if (TextUtils.isEmpty(bean.getNum())) {
                            bean.setNum("0");
                        } else {
                            bean.setNum(String.valueOf(Integer.parseInt(bean.getNum()) - 1));
                        }

                        // After the redraw, the row's delete action is hidden again because joined
                        // is no longer "1".
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the bean is left unchanged, so the row keeps its current
                        // joined state.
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
