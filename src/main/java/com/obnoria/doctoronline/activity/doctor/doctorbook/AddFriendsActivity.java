/*
 * Lists doctors from getDoctorList 20 per page, optionally filtered by a name typed in and
 * confirmed with the keyboard's search action, inside a pull-to-refresh list. Refresh and search
 * reload page 1 and replace the rows, while load-more requests the next page and appends it. Each
 * row can send a friend request through addFriends, which reloads page 1 on success, or open
 * V4DoctorDetailsActivity for that user. Request callbacks switch a MultipleStatusView between
 * content, error and empty states.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.MyDoctorListEntity;
import com.obnoria.doctoronline.utils.SoftkeyboardUtil;
import com.obnoria.doctoronline.v4.activity.doctor.V4DoctorDetailsActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AddFriendsActivity extends BaseCommonActivity {


    @BindView(R.id.reTitleBar)
    RelativeLayout reTitleBar;
    @BindView(R.id.rvMember)
    RecyclerView rvMember;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Last requested page, counted from 1. It is raised before a load-more request and lowered
     * again on failure, so the next attempt asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Set only by the search action. While null or empty, no "name" filter is sent.
     */
    private String keyword;//查询关键字

    private FriendsAdapter adapter;


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void initView() {
        setImmerseLayout(reTitleBar, true);
        adapter = new FriendsAdapter(this);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadData(false);
    }

    /**
     * Works out the page, builds the query map and subscribes. Example: with pageIndex 3,
     * load-more requests page 4, and if that fails pageIndex goes back to 3.
     */
    private void loadData(final boolean isLoadMore) {

        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "20");
        if (!TextUtils.isEmpty(keyword)) {
            map.put("name", keyword);
        }

        DoctorBookInterface apiInterface = NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class);
        apiInterface.getDoctorList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyDoctorListEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(@NonNull MyDoctorListEntity entity) {
                        // The content view is shown even when the response code is not 200; in
                        // that case only the toast reports the failure.
                        statusView.showContent();
                        if (entity.getCode() == 200) {
                            if (isLoadMore) {
                                // An empty load-more page appends nothing, and pageIndex stays at
                                // the page just requested.
                                if (entity.getData().getList().size() > 0) {
                                    adapter.addData(entity.getData().getList());
                                }
                            } else {
                                // Replaces every row, even with an empty list, which onComplete
                                // then turns into the empty view.
                                adapter.setData(entity.getData().getList());//第一页
                            }

                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                            if (isLoadMore) {
                                // The rollback happens here because onError does not run for a
                                // non-200 response. onComplete still follows and ends the refresh
                                // or load-more.
                                pageIndex--;
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopLoading();
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        // Both gestures are finished because either one may have started the
                        // request. Passing false marks it as failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        statusView.showError();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        // The empty view is shown only after a completed request leaves the
                        // adapter with zero rows.
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }
                });

    }


    @Override
    protected void addListener() {
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query. Returning false lets the editor's
                // default handling go on as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Kept in the field, so later refreshes and load-more requests reuse this
                    // filter.
                    keyword = etInput.getText().toString().trim();
                    SoftkeyboardUtil.hideSoftKeyBoard(AddFriendsActivity.this, etInput);
                    //查询操作
                    loadData(false);
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

    }

    /**
     * 加好友
     *
     * @param toid 对方的用户id
     */
    private void addFriends(String toid) {
        DoctorBookInterface apiInterface = NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class);
        apiInterface.addFriends(toid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<Object>>() {

            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(@NonNull HttpResult<Object> result) {
                if (result.getState().equals("200")) {
                    // Reloads from page 1 with the current keyword, dropping any pages appended by
                    // load-more.
                    loadData(false);
                } else {
                    ToastUtils.showToast(result.getMsg(), 1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                stopLoading();
                ToastUtils.showToast("网络异常", 1);
                Log.v("map", "异常=" + e.toString());
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });

    }


    @OnClick({R.id.tvCancel, R.id.delImage})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.delImage:
                // Clears only the text. keyword keeps its old value until the next search action.
                etInput.setText("");
                break;
        }
    }

    /**
     * Binds each doctor's avatar and nickname into add_friends_item_layout rows.
     */
    private class FriendsAdapter extends CommonRecyclerAdapter<MyDoctorListEntity.DataBean.ListBean> {

        public FriendsAdapter(Context context) {
            super(context, R.layout.add_friends_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final MyDoctorListEntity.DataBean.ListBean bean) {
            holder.setCircularImageByUrl(R.id.imgHead, bean.getHeadImg());
            holder.setText(R.id.tvName, bean.getNickname());

            // One listener serves both child ids registered at the end of this call, and the
            // switch on the clicked view's id picks the action.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    switch (v.getId()) {
                        case R.id.tvAddFriends:
                            addFriends(bean.getUserId());
                            break;
                        case R.id.llRoot:
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getUserId());
                            // The detail screen receives the user id plus the "form" key, spelled
                            // as it stands, with value "add".
                            bundle.putString("form", "add");
                            mystartActivity(V4DoctorDetailsActivity.class, bundle);
                            break;
                    }

                }
            }, R.id.tvAddFriends, R.id.llRoot);

        }
    }
}
