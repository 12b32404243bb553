/*
 * Searches patient groups by name, lists them page by page, and lets the user open a group's chat
 * or ask to join it. A search from the button or the keyboard's search key stores the trimmed text
 * in `search`, resets to page 1 and replaces the list. Scrolling to the bottom asks for the next
 * page with that same text and appends it. Tapping a row opens a bottom dialog with the group's
 * details, and the join button in the row or the dialog either opens the team chat when `joined`
 * is "1" or posts a join request. A successful join sets the flag locally and redraws the list.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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

/**
 * 功能：患者群
 */
public class PatientgroupSearchActivity extends BaseCommonActivity {

    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Built in initData over `datas`, and used by the load-more listener and both network
     * callbacks to read, replace or append rows.
     */
    private GroupAdapter adapter = null;
    /**
     * List handed to the adapter at construction, so the adapter's setData and addData calls are
     * what change the rows on screen.
     */
    private List<GroupListEntity.ListBean> datas = new ArrayList<>();

    /**
     * Page index starting at 1, sent as "pageNum" with each request; for example, a search asks
     * for page 1, and two load-mores after it ask for pages 2 and 3.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Last submitted trimmed search text, sent as "name"; load-more reuses it, so later pages
     * match the query that was submitted even if the field was edited since.
     */
    private String search = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_patient_group_search;
    }

    @Override
    protected void initView() {
        // Adds 10dp of top padding, converted to pixels for the screen density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(this, 10), 0, 0);
        setImmerseLayout(layoutTitle, true);
    }


    @Override
    protected void initData() {
        // Each row is drawn from the item layout by GroupAdapter.convert.
        adapter = new GroupAdapter(this, datas, R.layout.item_v4_user_patientgroup);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addListener() {

        // Load-more always continues the current query with the next page; a new search never goes
        // through this listener.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Before any search has shown rows there is no next page to ask for.
                if (adapter.getItemCount() == 0) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                getGroupList(true);
            }
        });

        // Keyboard search action starts a fresh page-1 search, the same way the search button
        // does.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = etSearch.getText().toString().trim();
                    getGroupList(false);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }


    /**
     * Shared handler for both buttons, wired through the generated binding class.
     */
    @OnClick({R.id.btnBack, R.id.btnSearch})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSearch:
                // Reads the field only here and in the editor listener, so typing alone never
                // triggers a request.
                search = etSearch.getText().toString().trim();
                getGroupList(false);
                break;
        }
    }

    /**
     * Shows a bottom dialog for one group, with a single button whose label and action follow the
     * same `joined` rule as the list row.
     */
    private void showGroupDetails(GroupListEntity.ListBean bean) {
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_v4_group_details, Gravity.BOTTOM);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        RoundedImageView ivHead = dialog.findViewById(R.id.rivHead);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvIntro = dialog.findViewById(R.id.tvIntor);
        TextView tvNum = dialog.findViewById(R.id.tvNum);
        TextView btnAddGroup = dialog.findViewById(R.id.btnAddGroup);

        ImageLoadUtils.showImageViewCircle(this, bean.getImg(), ivHead);
        tvTitle.setText(bean.getName());
        tvIntro.setText(bean.getIntro());
        // The member count gets the unit suffix appended, so a count of 25 shows as "25人".
        tvNum.setText(bean.getNum() + "人");

        // Only the exact string "1" counts as joined; null or any other value shows the join
        // label, and "1".equals avoids a null dereference.
        if ("1".equals(bean.getJoined())) {
            btnAddGroup.setText("进入群聊");
        } else {
            btnAddGroup.setText("加入");
        }

        btnAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(bean.getJoined())) {
                    SessionHelper.startTeamSession(PatientgroupSearchActivity.this, bean.getId());
                } else {
                    postAddGroup(bean);
                }

                // Closes right after either action, so a join's result shows up only in the list,
                // not in this dialog.
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Inner, non-static class so that row clicks can call the activity's showGroupDetails and
     * postAddGroup.
     */
    private class GroupAdapter extends CommonRecyclerAdapter<GroupListEntity.ListBean> {


        public GroupAdapter(Context context, List<GroupListEntity.ListBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override

        public void convert(CommonRecyclerHolder holder, GroupListEntity.ListBean bean) {
            holder.setCircularImageByUrl(R.id.rivHead, bean.getImg());
            holder.setText(R.id.tvTitle, bean.getName());
            holder.setText(R.id.tvIntor, bean.getIntro());
            holder.setText(R.id.tvNum, bean.getNum() + "人");

            TextView tvAddGroup = (TextView) holder.getView(R.id.tvAddGroup);
            // Same joined check as the dialog, but the join label here carries a leading "+ ".
            if ("1".equals(bean.getJoined())) {
                tvAddGroup.setText("进入群聊");
            } else {
                tvAddGroup.setText("+ 加入");
            }

            // One listener is registered for both view ids: tapping the row opens the detail
            // dialog, and tapping the button acts directly without the dialog.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object data) {
                    switch (view.getId()) {
                        case R.id.layout:
                            showGroupDetails(bean);
                            break;
                        case R.id.tvAddGroup:
                            if ("1".equals(bean.getJoined())) {
                                SessionHelper.startTeamSession(PatientgroupSearchActivity.this, bean.getId());
                            } else {
                                postAddGroup(bean);
                            }
                            break;
                    }
                }
            }, R.id.layout, R.id.tvAddGroup);

        }
    }


    //获取群列表
    private void getGroupList(final boolean loadmore) {

        // Load-more advances the page and a new search restarts at 1; the number changes before
        // the request is sent.
        if (loadmore) {
            pageNum++;
        } else {
            pageNum = 1;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("name", search);
        // Fixed "type" value sent with every list request.
        params.put("type", "0");

        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .getGroupList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<GroupListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<GroupListEntity> results) {

                        // Success is the string "200"; any other state shows the server message
                        // and leaves the list as it was.
                        if (!results.getState().equals("200")) {
                            ToastUtils.showToast(results.getMsg(), 1);
                            return;
                        }

                        if (results.getData() == null) return;

                        // Load-more appends the returned page after the existing rows, while a new
                        // search replaces all rows with page 1.
                        if (loadmore) {
                            adapter.addData(results.getData().getList());
                        } else {
                            adapter.setData(results.getData().getList());

                        }

                        // Marks the footer as having no more data when the server reports the last
                        // page, so no further load-more is offered; a new search clears it again
                        // when more pages exist.
                        refreshLayout.setNoMoreData(results.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the loading indicator and both refresh and load-more animations on
                        // failure, since onComplete is not called after onError.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        // Ends the same indicators on success, including after a non-200 result,
                        // whose early return in onNext still leads here.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

    }

    //加群
    private void postAddGroup(final GroupListEntity.ListBean bean) {
        String id = bean.getId();

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .postAddGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> results) {

                        if (!results.getState().equals("200")) {
                            ToastUtils.showToast(results.getMsg(), 1);
                            return;
                        }

                        // Marks the group as joined locally, so every later tap on it opens the
                        // chat instead of posting again.
                        bean.setJoined("1");
                        // Rebinds all rows so that this group's button changes to the enter-chat
                        // label.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // After a failure the joined flag is unchanged, so the user can try again.
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
