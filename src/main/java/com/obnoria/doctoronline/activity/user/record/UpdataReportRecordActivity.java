/*
 * Lists the change log of one report page by page: who made each change, when, and which sections
 * were changed. initView reads reportId from the intent, and initData attaches the adapter and
 * loads page one. Pull-to-refresh and load-more both call loadData again, and pageIndex is shared
 * across these calls. Responses arrive on the main thread and either replace or extend the
 * adapter's list. The adapter turns each entry's comma-separated updateColumn codes into one
 * readable sentence.
 */
package com.obnoria.doctoronline.activity.user.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.obnoria.doctoronline.entity.ReportLogApiVoQueryListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UpdataReportRecordActivity extends BaseCommonActivity {
    /**
     * Set in initData; loadData's callbacks use it without a null check.
     */
    private ReportAdapter adapter = null;
    /**
     * 1-based page last requested: refresh resets it, load-more advances it, and any failure
     * during load-more rolls it back.
     */
    private int pageIndex = 1;

    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Read in initView and sent with every query, so loadData depends on initView having run
     * first.
     */
    private String reportId;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_doctor_updata_baogao;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, false);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra was not supplied.
        reportId = intent.getStringExtra("reportId");
    }

    @Override
    protected void initData() {
        adapter = new ReportAdapter(this, R.layout.layout_item_updata_baogao);
        recycler.setAdapter(adapter);
        // The first load acts as a refresh, replacing the adapter's contents with page 1.
        loadData(false);
    }

    private void loadData(boolean isLoadMore) {
        // Example: after two pages, load-more sends pageNum 3, while a pull-to-refresh sends
        // pageNum 1.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        HashMap map = new HashMap();
        map.put("reportId", reportId);
        map.put("pageNum", pageIndex + "");
        // Twenty log entries per page.
        map.put("pageSize", "20");

        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class)
                .reportLogApiVoQuery(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportLogApiVoQueryListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(ReportLogApiVoQueryListEntity entity) {
                        // Code 200 means success; anything else shows the server's message and
                        // changes nothing in the list.
                        if (entity.getCode() == 200) {
                            if (isLoadMore) {
                                // An empty load-more page leaves the list as it is, while a
                                // refresh with an empty list clears it.
                                if (entity.getData().getList().size() > 0) {
                                    adapter.addData(entity.getData().getList());
                                }
                            } else {
                                adapter.setData(entity.getData().getList());
                            }
                        } else {
                            // Roll back so the next load-more requests the same page again.
                            if (isLoadMore) {
                                pageIndex--;
                            }
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so loading and both refresh
                        // gestures are closed here as failed.
                        stopLoading();
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        ToastUtils.showToast("网络异常", 1);
                        refresh.finishLoadMore(false);
                        refresh.finishRefresh(false);
                        // Logs the exception text at verbose level for debugging.
                        Log.v("map","异常="+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on success or on a server error code, closing
                        // whichever gesture started the load.
                        stopLoading();
                        refresh.finishLoadMore(true);
                        refresh.finishRefresh(true);
                    }
                });
    }

    @Override
    protected void addListener() {
        // Pull-down restarts from page 1 and pull-up fetches the next page.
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

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        // Fast repeat taps are ignored.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    /**
     * Fills one log row with the doctor's name, the change time and a sentence naming the changed
     * sections.
     */
    private class ReportAdapter extends CommonRecyclerAdapter<ReportLogApiVoQueryListEntity.DataBean.ListBean> {
        public ReportAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ReportLogApiVoQueryListEntity.DataBean.ListBean bean) {
            holder.setText(R.id.tvDoctorName, bean.getDoctorName());
            holder.setText(R.id.tvTime, bean.getCreateTime());
            // A null or empty updateColumn shows blank content.
            if (TextUtils.isEmpty(bean.getUpdateColumn())) {
                holder.setText(R.id.tvContent, "");
            } else {
                String types[];

                // A value with no comma becomes a one-element array, so a single code goes through
                // the same loop.
                if(bean.getUpdateColumn().contains(",")){
                    types = bean.getUpdateColumn().split(",");
                }else{
                    types = new String[]{bean.getUpdateColumn()};
                }

                StringBuffer buffer = new StringBuffer();
                // Codes 1 to 4 each append a fixed section label followed by the "、" separator;
                // any other code is skipped.
                for (String s : types) {
                    if (s.equals("1")) {
                        buffer.append("影像学报告、");
                    } else if (s.equals("2")) {
                        buffer.append("出院小结、");
                    } else if (s.equals("3")) {
                        buffer.append("检查报告、");
                    } else if (s.equals("4")) {
                        buffer.append("其他检查、");
                    }
                }

                // Example: "2,4" leaves label2、label4、 in the buffer, lastIndexOf finds the
                // trailing separator, and substring drops it, giving "修改了" followed by the two
                // labels. If no code matched, end is -1 and the text is blank.
                int end = buffer.lastIndexOf("、");
                holder.setText(R.id.tvContent, end < 0 ? "" : "修改了" + buffer.substring(0, end));
            }

        }
    }

}
