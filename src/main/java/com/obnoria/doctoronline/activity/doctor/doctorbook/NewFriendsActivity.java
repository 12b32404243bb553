/*
 * Shows the friend applications returned for the logged-in user, with accept and reject buttons on
 * each row. loadData fetches everything in a single large page and replaces the adapter's list. A
 * tap on a button calls updateApply with state "1" for accept or "0" for reject, and removes the
 * row right away. A "200" reply reloads the list and posts a sticky EventBusMsg with code 1200.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.DoctorFriendsListEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.MemberListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewFriendsActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.rvFriends)
    RecyclerView rvFriends;
    private FriendsAdapter adapter;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar,true);
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        adapter=new FriendsAdapter(this);
        rvFriends.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Sends one request with pageNum "1" and pageSize "100000", so all entries come back in one
     * page and no paging state is kept. The filter is state "0" with the stored user id as
     * userIdObj.
     */
    private void loadData() {
        Map<String,String> map=new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "100000");
        map.put("state", "0");
        map.put("userIdObj", (String) SharedPreferencesUtils.getParam("userId",""));
        NetWorkManager.getInstance(this)
                .retrofit.create(DoctorBookInterface.class)
                .queryDoctorFriends(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorFriendsListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(DoctorFriendsListEntity entity) {
                        // Content is shown before the code check; a non-200 reply only shows a
                        // toast and keeps the current rows.
                        statusView.showContent();
                        if (entity.getCode() == 200) {
                            // Each load replaces the whole list with data.list from the reply.
                            adapter.setData(entity.getData().getList());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        statusView.showError();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        // The empty view appears only after a successful stream that leaves no
                        // rows; onError shows the error view instead.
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
    }


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_new_friends;
    }

    /**
     * Binds one MemberListEntity per row with its avatar and name. Accept and reject are the only
     * clickable views on the row.
     */
    private class FriendsAdapter extends CommonRecyclerAdapter<MemberListEntity> {
        public FriendsAdapter(Context context) {
            super(context, R.layout.news_friends_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final MemberListEntity bean) {
            holder.setImageByUrl(R.id.imgHead, bean.getHeadImg());
            holder.setText(R.id.tvName, bean.getName());
            // The shared listener receives the row position, which removeData uses below. bean is
            // the entity captured when the row was bound.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    switch (v.getId()){
                        case R.id.tvAddFriends:
                            updateApply(bean.getId(),"1");
                            break;
                        case R.id.tvDelFriends:
                            updateApply(bean.getId(),"0");
                            break;
                    }
                    // The row is removed locally for either button before the server answers. A
                    // successful reply then reloads the full list, while a failed one leaves the
                    // row hidden until the next load.
                    removeData(position);
                }
            }, R.id.tvAddFriends,R.id.tvDelFriends);
        }
    }

    /**
     * Sends the application id and the chosen state. On a "200" state it reloads the list and
     * posts EventBusMsg 1200 as a sticky event, so a subscriber that registers later still
     * receives the last one posted. The server message is shown in every case.
     */
    private void updateApply(final String id, final String state){
        NetWorkManager.getInstance(this)
                .retrofit.create(DoctorBookInterface.class)
                .upadateApplyFriend(id,state)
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
                            loadData();
                            EventBusMsg eventBusMsg = new EventBusMsg(1200);
                            EventBus.getDefault().postSticky(eventBusMsg);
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
