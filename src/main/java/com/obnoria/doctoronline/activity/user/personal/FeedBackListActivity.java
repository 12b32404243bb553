/*
 * Shows a paged list of the user's messages of type 5, with pull-to-refresh and load-more. The
 * overridden hooks supply the layout, set up the refresh header and adapter, start the first load
 * and register the refresh listeners, and both listeners call loadData. loadData keeps pageIndex
 * in step with what the list holds: it advances or resets the page before the request and steps it
 * back when a load-more fails. Its observer fills the adapter on the main thread, ends the refresh
 * or load-more animation and switches the status view between content, empty and error.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.UserMsgListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FeedBackListActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * One-based number of the last page requested; a refresh resets it to 1 and a load-more raises
     * it by one.
     */
    private int pageIndex = 1;
    /**
     * Created in initView and filled by loadData's observer, so it must exist before the first
     * response arrives.
     */
    private MyMsgAdapter adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_feed_back_list;
    }

    @Override
    protected void initView() {
        WaveSwipeHeader header = new WaveSwipeHeader(this);
        // The layout and the wave header use the same colour so the pull animation matches the
        // screen.
        refreshLayout.setPrimaryColors(Color.parseColor("#06BA8E"), Color.parseColor("#06BA8E"));
        header.setPrimaryColors(Color.parseColor("#06BA8E"), Color.parseColor("#06BA8E"));
        refreshLayout.setEnableHeaderTranslationContent(false); //设置达到阀值后是否跟随这刷新,为true跟随
        refreshLayout.setRefreshHeader(header);
        setImmerseLayout(titleBar.getRootView(), false);
        adapter = new MyMsgAdapter(FeedBackListActivity.this);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadData(false);
    }

    @Override
    protected void addListener() {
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
     * For example, with pageIndex 3 a load-more asks for page 4, while a refresh asks for page 1
     * whatever was loaded before.
     */
    private void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }

        // All query values are sent as strings: the page number, a fixed page size of 20 and
        // message type 5.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "20");
        map.put("typeStr", "5");
        // The request runs on an io thread and the callbacks run on the main thread, because they
        // change the adapter and views.
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class)
                .getUserMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserMsgListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(UserMsgListEntity entity) {
                        // On code 200 a refresh replaces the rows, while a load-more appends a
                        // page only if it is not empty.
                        if (entity.getCode() == 200) {
                            if (isLoadMore) {
                                if (entity.getData().getList().size() > 0) {
                                    adapter.addData(entity.getData().getList());
                                }
                            } else {
                                adapter.setData(entity.getData().getList());
                            }
                        } else {
                            // Other codes show the server message; a failed load-more steps
                            // pageIndex back, e.g. from 4 to 3, so the next attempt asks for page
                            // 4 again.
                            ToastUtils.showToast(entity.getMsg(), 1);
                            if (isLoadMore) {
                                pageIndex -= 1;
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error shows the error view and finishes both animations as
                        // failed; RxJava does not call onComplete after onError.
                        statusView.showError();
                        if (isLoadMore) {
                            pageIndex -= 1;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        if (adapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        } else {
                            statusView.showContent();
                        }
                    }
                });
    }


    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        // Taps that FastDoubleClick reports as too quick are ignored.
        if (FastDoubleClick.isFastDoubleClick()) return;
        if (view.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    /**
     * Binds each message's creation time and content into order_msg_item_layout, with a fixed type
     * label for this screen.
     */
    private class MyMsgAdapter extends CommonRecyclerAdapter<UserMsgListEntity.DataBean.ListBean> {

        public MyMsgAdapter(Context context) {
            super(context, R.layout.order_msg_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, UserMsgListEntity.DataBean.ListBean bean) {
            holder.setText(R.id.tvTime, bean.getCreateTime());
            holder.setText(R.id.tvContent, bean.getContent());
            holder.setText(R.id.tvType, "投诉反馈");
        }
    }
}
