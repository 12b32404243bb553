/*
 * Shows a paged, pull-to-refresh timeline of a user's diagnosis records. initData reads an
 * optional userId from the launch extras, attaches the adapter and requests page one.
 * Pull-to-refresh and load-more both call loadData, which builds the query, runs it on an IO
 * thread and updates the adapter on the main thread. pageIndex is shared between these calls, and
 * every request's Disposable is kept in disposables so onDestroy can cancel pending requests.
 */
package com.obnoria.doctoronline.activity.user.record;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.ReportDiseaseInfoApiVoQueryEntity;
import com.obnoria.doctoronline.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UpdataDiagnosisRecordActivity extends BaseCommonActivity {
    /**
     * Created in initData before the first loadData call; the response callbacks assume it is
     * already set.
     */
    private ReportAdapter adapter = null;
    /**
     * 1-based number of the page most recently requested: refresh resets it to 1, load-more
     * advances it, and a failed load-more rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Empty means no filter, in which case loadData leaves the userId key out of the query.
     */
    private String userId = "";
    /**
     * Collects each request's Disposable so onDestroy can dispose requests still in flight before
     * their callbacks touch views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_doctor_updata_baogao;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        titleBar.setTitle("历史诊断记录");
    }

    @Override
    protected void initData() {
        // Extras can be null when the activity is started without any; userId then stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("userId", "");
        }

        adapter = new ReportAdapter(this, R.layout.item_v4_updata_baogao);
        recycler.setAdapter(adapter);
        // The first load is treated as a refresh, so page 1 replaces whatever the adapter holds.
        loadData(false);
    }

    private void loadData(boolean isLoadMore) {
        // Example: with pages 1 and 2 shown, load-more requests page 3; a pull-to-refresh goes
        // back to page 1.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        // Every value is sent as a string; addType is fixed at "0" and each page holds ten
        // records.
        HashMap map = new HashMap();
        map.put("addType", "0");
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "10");
        // Only a non-empty userId is added, so the request is unfiltered when none was passed in.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }

        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class)
                .reportDiseaseInfoApiVoQuery(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportDiseaseInfoApiVoQueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked here so onDestroy can dispose it.
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(ReportDiseaseInfoApiVoQueryEntity entity) {
                        // Only code 200 updates the list; any other code shows the server's
                        // message instead.
                        if (entity.getCode() == 200) {
                            if (isLoadMore) {
                                // An empty load-more page leaves the list untouched, while a
                                // refresh sets even an empty list and so clears old rows.
                                if (entity.getData().getList().size() > 0) {
                                    adapter.addData(entity.getData().getList());
                                }
                            } else {
                                adapter.setData(entity.getData().getList());
                            }
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                            // Undo the increment so the next load-more asks for the same page
                            // again.
                            if (isLoadMore) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onComplete, so the loading indicator
                        // and both refresh states must be stopped here.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        // Both finish calls are made because either gesture may have started this
                        // request; false marks it as failed.
                        refresh.finishRefresh(false);
                        refresh.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        // Reached after onNext even when the code was not 200, so the gesture is
                        // still closed.
                        refresh.finishRefresh(true);
                        refresh.finishLoadMore(true);
                    }
                });
    }

    @Override
    protected void addListener() {
        // Pull-down reloads from page 1 and pull-up appends the next page; both go through
        // loadData.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposes every tracked request before the activity tears down, so no callback reaches
        // released views.
        disposables.clear();
        super.onDestroy();
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        // Ignores a second tap that comes too quickly after the last one.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    /**
     * Draws each record as one timeline row: time, diagnosis text and connector lines above and
     * below.
     */
    private class ReportAdapter extends CommonRecyclerAdapter<ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean> {

        public ReportAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean bean) {
            // With three rows, row 0 hides its upper line, row 2 hides its lower line, and row 1
            // shows both, so the timeline starts and ends cleanly.
            holder.getView(R.id.lineUp).setVisibility(holder.getListPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.getView(R.id.lineDown).setVisibility((holder.getListPosition() == getItemCount() - 1) ? View.INVISIBLE : View.VISIBLE);
            holder.setText(R.id.tvTime, bean.getCreateTime());

            // A null or empty diagnosisType shows blank text and is never passed to
            // StringUtils.getCase.
            if (TextUtils.isEmpty(bean.getDiagnosisType())) {
                holder.setText(R.id.tvContent, "");
            } else {
                String content = StringUtils.getCase(bean.getDiagnosisType());
                holder.setText(R.id.tvContent, content);
            }

        }
    }
}
