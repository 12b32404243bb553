/*
 * Shows the signed-in user's record screen: a profile header, a row of monitored indices with a
 * line chart for the selected one, tags built from the diagnosis, and one paged list of records.
 * That list is bound to both a vertical timeline and a horizontal strip. Setup binds the adapters,
 * registers with EventBus and starts two independent loads: profile details chained into page one
 * of the records, and the index series. The orderBy and pageIndex fields are shared by the chained
 * load, paging, sort toggling and the horizontal adapter's markers. Every subscription goes into
 * one CompositeDisposable that onDestroy clears.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.itheima.roundedimageview.RoundedImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.IndexBrokenLineActivity;
import com.obnoria.doctoronline.activity.user.record.RecordDetailsActivity;
import com.obnoria.doctoronline.activity.user.record.UpdataDiagnosisRecordActivity;
import com.obnoria.doctoronline.adapter.NineGridViewClickAdapter;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.dialog.SharedDialg;
import com.obnoria.doctoronline.entity.DetailsInfoEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.IndexBrokenLineEntity;
import com.obnoria.doctoronline.entity.ReportDiseaseInfoApiVoQueryEntity;
import com.obnoria.doctoronline.entity.ZhenDuanLogEntity;
import com.obnoria.doctoronline.utils.GsonUtil;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.utils.StringUtils;
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.obnoria.doctoronline.v4.activity.user.V4PerfectInfoActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The view fields below are filled by ButterKnife from the ids in their annotations, so they are
 * null until binding has happened; the methods here use them without checks.
 */
public class UserRecordFragment extends BaseFrament {
    @BindView(R.id.btnInfo)
    FrameLayout btnInfo;
    @BindView(R.id.ivUserHead)
    RoundedImageView ivUserHead;
    @BindView(R.id.tvUserNick)
    TextView tvUserNick;
    @BindView(R.id.imSex)
    ImageView imSex;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.recyclerJczb)
    MyRecyclerView recyclerJczb;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.btnZibiao)
    ImageView btnZibiao;
    @BindView(R.id.tvBcjl)
    TextView tvBcjl;
    @BindView(R.id.flowlayoutZdjl)
    TagFlowLayout flowlayoutZdjl;
    @BindView(R.id.imOrderBy)
    ImageView imOrderBy;
    @BindView(R.id.recyclerRecord)
    MyRecyclerView recyclerRecord;
    @BindView(R.id.recyclerRecordHorizontal)
    MyRecyclerView recyclerRecordHorizontal;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Left null until initData, where getActivity() is available to the constructors; callbacks
     * that touch these adapters assume initData has already run.
     */
    private ZibiaoJcAdapter zibiaoJcAdapter = null;
    private TagAdapter zdjlAdapter = null;
    private RecordAdapter recordAdapter = null;
    private RecordAdapter2 recordAdapter2 = null;
    /**
     * Backing list handed to ZibiaoJcAdapter at construction; later index data reaches the adapter
     * through its setData.
     */
    private List<IndexBrokenLineEntity.DateBean> zhibiaoList = new ArrayList<>();
    /**
     * Sort direction sent as the orderBy query parameter, only ever "desc" or "asc"; myClick
     * toggles it, and RecordAdapter2 reads it to decide which end of the strip gets a marker.
     */
    private String orderBy = "desc";
    /**
     * Tag texts shown by ZdjlAdapter; getDetails clears and refills this same list object and then
     * notifies the adapter, so the list must not be replaced by a new one.
     */
    private List<String> zhenduanjilu = new ArrayList<>();
    /**
     * One-based page number of the record list; reset to 1 by getDetails and by sort changes,
     * bumped by load-more and rolled back when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Head image URL from the last successful details response, passed to the share dialog; stays
     * empty until details have loaded.
     */
    private String imgHead = "";

    /**
     * Set when the bus delivers action 1009; onHiddenChanged then reloads details whenever the
     * fragment is shown.
     */
    private boolean isRefresh;

    /**
     * Collects every request subscription made here so onDestroy can cancel those still in flight,
     * which keeps late callbacks from touching views of a destroyed fragment.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_user_record;
    }

    @Override
    protected void initView() {
        // Applied again in onHiddenChanged each time the fragment becomes visible.
        setImmerseLayout(btnInfo, false);
        // Placeholder the chart draws while it has no data, e.g. before the index request returns
        // or when it returns an empty list, since initbarChart is only called for a non-empty
        // list.
        lineChart.setNoDataText("暂无监测指标");
        lineChart.setNoDataTextColor(Color.GRAY);
    }

    @Override
    protected void initData() {
        zibiaoJcAdapter = new ZibiaoJcAdapter(getActivity(), zhibiaoList, R.layout.item_v4_record_jiancezibiao);
        recyclerJczb.setAdapter(zibiaoJcAdapter);
        zdjlAdapter = new ZdjlAdapter(zhenduanjilu);
        flowlayoutZdjl.setAdapter(zdjlAdapter);
        // Both record adapters start empty and always receive the same page, so the vertical
        // timeline and the horizontal strip show the same records.
        recordAdapter = new RecordAdapter(getActivity(),R.layout.item_v4_user_record);
        recyclerRecord.setAdapter(recordAdapter);

        recordAdapter2 = new RecordAdapter2(getActivity(),R.layout.item_v4_user_record_horizontal);
        recyclerRecordHorizontal.setAdapter(recordAdapter2);

        // Registered here and unregistered in onDestroy, so onEvent can fire at any point between
        // those calls, including while the fragment is hidden.
        EventBus.getDefault().register(this);

        // Two independent requests: the details chain also fills page one of the records, and the
        // empty name asks for all indices so the tag row is filled as well as the chart.
        getDetails();
        getIndexData("");
    }

    /**
     * Action 1008 reloads details and records at once, while 1009 only marks the data stale so the
     * reload waits until the fragment is shown; any other action is ignored.
     */
    @Subscribe
    public void onEvent(EventBusMsg msg) {
        if (msg.getAction()== 1008){
            getDetails();
        }else if (msg.getAction() == 1009) {
            isRefresh = true;
        }
    }

    /**
     * Loads profile details and then chains page one of the record list with the current sort, so
     * one subscription and one loading indicator cover both requests. pageIndex is reset first so
     * a later load-more continues from page two. A failure in either request ends in onError; a
     * details response whose state is not "200" is skipped without a message and the records are
     * still requested.
     */
    private void getDetails() {
        pageIndex = 1;
        final UserHomeInterface home = NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class);
        home.detailInfoQueryApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HttpResult<DetailsInfoEntity>, ObservableSource<ReportDiseaseInfoApiVoQueryEntity>>() {
                    @Override
                    public ObservableSource<ReportDiseaseInfoApiVoQueryEntity> apply(HttpResult<DetailsInfoEntity> result) throws Exception {
                        // The details API signals success with the string state "200", whereas the
                        // record and index APIs use an integer code.
                        if (result.getState().equals("200")) {
                            if (result.getData() != null) {
                                // Posts action 1012 on each successful details response that
                                // carries data, before the header is filled.
                                EventBus.getDefault().post(new EventBusMsg(1012));
                                // Kept for the share dialog opened from myClick.
                                imgHead=result.getData().getMemberVO().getHeadImg();
                                ImageLoad.showImage(getActivity(), ivUserHead, result.getData().getMemberVO().getHeadImg());
                                tvUserNick.setText(result.getData().getMemberVO().getNickname());

                                // Sex 0 selects the girl icon; every other value falls to the boy
                                // icon.
                                if (result.getData().getMemberVO().getSex() == 0) {
                                    imSex.setImageResource(R.drawable.icon_girl);
                                } else {
                                    imSex.setImageResource(R.drawable.icon_boy);
                                }
                                tvAge.setText(result.getData().getMemberVO().getAge() + "岁");
                                tvUserTel.setText("手机号:" + result.getData().getMemberVO().getUserPhone());

                                // The tags are rebuilt only when the report part is present,
                                // otherwise the previous tags stay on screen. The diagnosis type
                                // is expanded by StringUtils.getTreatmentCase into several tags,
                                // followed by the tnm text as one more tag when it is not empty.
                                if (result.getData().getReportdisease() != null) {
                                    zhenduanjilu.clear();
                                    if (!TextUtils.isEmpty(result.getData().getReportdisease().getDiagnosisType())) {
                                        ZhenDuanLogEntity entity = GsonUtil.BeanFormToJson(result.getData().getReportdisease().getDiagnosisType(), ZhenDuanLogEntity.class);
                                        zhenduanjilu.addAll(StringUtils.getTreatmentCase(result.getData().getReportdisease().getDiagnosisType()));
                                    }
                                    if (!TextUtils.isEmpty(result.getData().getReportdisease().getTnm())) {
                                        zhenduanjilu.add(result.getData().getReportdisease().getTnm());
                                    }
                                    zdjlAdapter.notifyDataChanged();
                                }
                            }else {
                                ToastUtils.showToast(result.getMsg(),1);
                            }
                        }
                        // Page one, ten records, current orderBy: the same request shape loadData
                        // builds, so refresh and load-more follow one paging scheme.
                        pageIndex = 1;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderBy", orderBy);
                        map.put("pageNum", pageIndex + "");
                        map.put("pageSize", 10 + "");

                        return home.reportDiseaseInfoApiVoQuery(map).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportDiseaseInfoApiVoQueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(ReportDiseaseInfoApiVoQueryEntity entity) {
                        // A null data block returns without touching the lists or the no-more
                        // flag; onComplete still stops loading and ends the refresh.
                        if (entity.getCode() == 200) {
                            if (entity.getData() == null) {
                                return;
                            }
                            recordAdapter.setData(entity.getData().getList());
                            recordAdapter2.setData(entity.getData().getList());
                            // When the server reports the last page, load-more is switched off
                            // until a later response sets the flag back to false.
                            refreshLayout.setNoMoreData(entity.getData().isIsLastPage());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }

                    }

                    // Ends refresh and load-more as failed, whichever gesture started this
                    // request, and stops the loading indicator.
                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                    }
                });

    }


    @Override
    protected void addListener() {
        // Any tag opens UpdataDiagnosisRecordActivity whichever position was tapped;
        // FastDoubleClick drops a second tap that follows too quickly.
        flowlayoutZdjl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (FastDoubleClick.isFastDoubleClick()) {
                    return false;
                }
                mystartActivity(UpdataDiagnosisRecordActivity.class);
                return false;
            }
        });
        // Pull-to-refresh reloads details and page one through getDetails, while the pull-up below
        // asks only for the next record page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDetails();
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
     * Runs when show/hide toggles this fragment; each show reapplies the immersive layout, and a
     * reload happens only once a 1009 event has arrived.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            setImmerseLayout(btnInfo, false);
        }
        if (!hidden && isRefresh){
            getDetails();
        }

    }

    /**
     * Fetches one record page. With isLoadMore the page number is bumped before the request and
     * the result is appended to both adapters; otherwise page one replaces their contents.
     * Example: after pages 1 and 2 are loaded, a pull-up asks for page 3; if that fails, pageIndex
     * returns to 2 so the next pull asks for page 3 again.
     */
    private void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orderBy", orderBy);
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", 10 + "");
        UserHomeInterface home = NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class);
        home.reportDiseaseInfoApiVoQuery(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportDiseaseInfoApiVoQueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(ReportDiseaseInfoApiVoQueryEntity entity) {
                        if (entity.getCode() == 200) {
                            if (entity.getData() == null) {
                                return;
                            }
                            if (isLoadMore) {
                                // An empty page appends nothing; the isLastPage flag below still
                                // decides whether load-more stays on.
                                if (entity.getData().getList().size() > 0) {
                                    recordAdapter.addData(entity.getData().getList());
                                    recordAdapter2.addData(entity.getData().getList());
                                }

                            } else {
                                recordAdapter.setData(entity.getData().getList());
                                recordAdapter2.setData(entity.getData().getList());
                            }
                            refreshLayout.setNoMoreData(entity.getData().isIsLastPage());
                        } else {
                            // A non-200 code on load-more rolls back the page number just like a
                            // network error, so the same page is retried next time.
                            if (isLoadMore) {
                                pageIndex--;
                            }
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    // Both finish calls are made regardless of which gesture started the request.
                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                    }
                });
    }


    /**
     * Shared click handler for the header buttons; the userId read from preferences defaults to an
     * empty string when none is stored and is then passed on unchanged.
     */
    @OnClick({R.id.btnInfo, R.id.btnShare, R.id.btnZibiao, R.id.imOrderBy})
    public void myClick(View view) {
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        switch (view.getId()) {
            case R.id.btnZibiao:
                Bundle b1 = new Bundle();
                b1.putString("userId", userId);
                mystartActivity(IndexBrokenLineActivity.class, b1);
                break;
            case R.id.btnShare:
                // Builds the share link by appending userId to a fixed page address and uses the
                // cached imgHead as the share image.
                SharedDialg.ShowShared(getActivity(), "病例分享", "http://share.example/doctor/reportShare/index.html#/?userId=" + userId, "全程管理，医路相伴~", imgHead);
                break;
            case R.id.btnInfo:
                mystartActivity(V4PerfectInfoActivity.class);
                break;
            // Flips the sort between desc and asc, swaps the icon to match and reloads page one in
            // the new order; RecordAdapter2 reads orderBy when binding, so its markers follow the
            // change.
            case R.id.imOrderBy:
                pageIndex = 1;
                if (orderBy.equals("desc")) {
                    orderBy = "asc";
                    imOrderBy.setImageResource(R.drawable.v4_doctor_sort_time2);
                    loadData(false);
                } else {
                    orderBy = "desc";
                    imOrderBy.setImageResource(R.drawable.v4_doctor_sort_time);
                    loadData(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight, then stops bus delivery; without the unregister the
        // bus would keep a reference to this fragment.
        compositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取指标
     */
    private void getIndexData(String indexName) {
        // An empty indexName leaves out the name parameter and an empty userId leaves out userId,
        // so the request carries only the filters that have values.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");

        UserHomeInterface uhi = NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(indexName)) {
            map.put("name", indexName);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        uhi.reportDiseaseIndexLine(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IndexBrokenLineEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(IndexBrokenLineEntity entity) {
                        // A non-200 code shows the server message and leaves the tag row and chart
                        // as they were.
                        if (entity.getCode() != 200) {
                            ToastUtils.showToast(entity.getMsg(), 1);
                            return;
                        }
                        if (entity != null && entity.getData().size() > 0) {
                            // Only the unfiltered request replaces the tag row; a named request
                            // just redraws the chart.
                            if (TextUtils.isEmpty(indexName)) {
                                zibiaoJcAdapter.setData(entity.getData());
                            }

                            // Draws the first index, matching ZibiaoJcAdapter's initial selection
                            // at position 0.
                            initbarChart(entity.getData().get(0), lineChart);
                        }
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
     * 横向记录列表
     */
    private class RecordAdapter2 extends CommonRecyclerAdapter<ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean> {
        /**
         * Node colors cycle by list position: position 4 gives 4 % 3 = 1, the second color.
         */
        private String[] colors = {"#06BA8E", "#4B85FF", "#FF8542"};
        public RecordAdapter2(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean bean) {
            TextView tvFangAn = (TextView) holder.getView(R.id.tvFangAn);
            RoundedImageView rivNode = (RoundedImageView) holder.getView(R.id.rivNode);
            ImageView tvLeft = (ImageView) holder.getView(R.id.tvLeft);
            ImageView tvRight = (ImageView) holder.getView(R.id.tvRight);
            // Both markers are hidden first because a recycled item may still show one from its
            // previous position.
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);

            // Shows only the first case type parsed from the treatment text, or the placeholder
            // when none is parsed.
            List<String> list = StringUtils.getCaseTypes(bean.getTreatmentType());
            if (list.size() > 0) {
                holder.setText(R.id.tvFangAn, list.get(0));
            }else {
                holder.setText(R.id.tvFangAn, "暂无");
            }

            // Only the first element returned by formerlytime is shown; a null result shows the
            // placeholder instead.
            String[] times = TimeFormatUtil.formerlytime(bean.getFollowTime(), "yyyy-MM-dd");
            if (times != null) {
                holder.setText(R.id.tvTime, times[0]);
            }else{
                holder.setText(R.id.tvTime, "暂无");
            }

            int color = Color.parseColor(colors[holder.getListPosition() % colors.length]);
            rivNode.setImageDrawable(new ColorDrawable(color));
            tvFangAn.setTextColor(color);
            // In descending order only the first item gets the left marker; in ascending order
            // only the item at the adapter's current last position gets the right marker.
            if (orderBy.equals("desc")){
                if (holder.getListPosition() == 0){
                    tvLeft.setVisibility(View.VISIBLE);
                }
            }else {
                if (getData().size()-1 == holder.getListPosition()){
                    tvRight.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Colored tags for the case types inside one record, using the same three-color cycle by
     * position as RecordAdapter2.
     */
    private class SchemeAdapter extends CommonRecyclerAdapter<String> {
        private String[] colors = {"#06BA8E", "#4B85FF", "#FF8542"};

        public SchemeAdapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, String str) {
            TextView tvTag = (TextView) holder.getView(R.id.tvTag);
            tvTag.setText(str);
            int color = Color.parseColor(colors[holder.getListPosition() % colors.length]);
            tvTag.setTextColor(color);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.v4_scheme_tag_bg);
            // mutate gives this tag its own drawable state, so tinting it does not recolor other
            // views loaded from the same resource.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, color);
            tvTag.setBackground(drawable);
        }
    }

    /**
     * RecyclerView的适配器
     */
    private class RecordAdapter extends CommonRecyclerAdapter<ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean> {

        public RecordAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean bean) {
            // Timeline connectors: the first item hides the line above it and the last hides the
            // line below, using INVISIBLE so the row keeps its spacing.
            holder.getView(R.id.lineUp).setVisibility((holder.getListPosition() == 0) ? View.INVISIBLE : View.VISIBLE);
            holder.getView(R.id.lineDown).setVisibility((holder.getListPosition() == getItemCount() - 1) ? View.INVISIBLE : View.VISIBLE);

            // addType 1 shows only the remarks text and the creation date; any other value shows
            // the full record with case, effect, remarks, tags and images.
            if (bean.getAddType() == 1) {//添加的记录
                holder.getView(R.id.tvWobushufu).setVisibility(View.VISIBLE);
                holder.setText(R.id.tvWobushufu, bean.getRemarks());
                holder.getView(R.id.tvDoctorName).setVisibility(View.INVISIBLE);
                holder.getView(R.id.ll_zhilai).setVisibility(View.GONE);
                holder.getView(R.id.ll_liaoxiao).setVisibility(View.GONE);
                holder.getView(R.id.ll_beizhu).setVisibility(View.GONE);
                // Keeps the text before the last space of createTime, so a value made of a date, a
                // space and a time shows only the date.
                holder.setText(R.id.tvTime, bean.getCreateTime().substring(0, bean.getCreateTime().lastIndexOf(" ")));

            } else {
                holder.getView(R.id.tvWobushufu).setVisibility(View.GONE);
                holder.getView(R.id.ll_zhilai).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_liaoxiao).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_beizhu).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvDoctorName).setVisibility(View.INVISIBLE);
                holder.setText(R.id.tvTime, TextUtils.isEmpty(bean.getFollowTime()) ? "" : bean.getFollowTime());
                holder.setText(R.id.tvDoctorName, "医生: " + bean.getDoctorName());

                if (!TextUtils.isEmpty(bean.getTreatmentType())) {
                    holder.setText(R.id.tvFangAn, StringUtils.getCase2(bean.getTreatmentType()));
                }else {
                    holder.setText(R.id.tvFangAn, "暂无");
                }

                holder.setText(R.id.tvJiLu, TextUtils.isEmpty(bean.getEffect()) ? "暂无" : bean.getEffect());
                holder.setText(R.id.tvRemark, TextUtils.isEmpty(bean.getRemarks()) ? "暂无" : bean.getRemarks());
                MyRecyclerView recyclerLable = (MyRecyclerView) holder.getView(R.id.recyclerLable);
                // A new SchemeAdapter is built on every bind, since each record carries its own
                // list of case types.
                recyclerLable.setAdapter(new SchemeAdapter(getActivity(), StringUtils.getCaseTypes(bean.getTreatmentType()), R.layout.item_v4_scheme_tag));
                NineGridView nineImgs = (NineGridView) holder.getView(R.id.nineImgs);
                // Images arrive as one comma-separated string; an empty string hides the grid so a
                // recycled row does not keep showing another record's pictures.
                if (TextUtils.isEmpty(bean.getImgs())) {
                    nineImgs.setVisibility(View.GONE);
                } else {
                    nineImgs.setVisibility(View.VISIBLE);
                    nineImgs.setAdapter(new NineGridViewClickAdapter(getActivity(), initImgs(bean.getImgs().split(","))));
                }
            }

            // A row tap opens RecordDetailsActivity with the record id; rows with addType 1 ignore
            // the tap, and FastDoubleClick drops rapid repeats.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object o) {
                    if (FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    if (bean.getAddType() == 1) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    mystartActivity(RecordDetailsActivity.class, bundle);
                }
            }, R.id.layout);


        }

        /**
         * Turns each comma-split URL into one ImageInfo, trimming spaces so input like "a.jpg,
         * b.jpg" yields two clean URLs; the same URL serves as thumbnail and large image.
         */
        private ArrayList<ImageInfo> initImgs(String[] urls) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(urls[i].trim());
                info.setBigImageUrl(urls[i].trim());
                imageInfo.add(info);
            }

            return imageInfo;
        }
    }

    /**
     * 折线图
     */
    public void initbarChart(IndexBrokenLineEntity.DateBean dateBean, LineChart mChart) {
        // Clears the previous drawing so a redraw for another index starts from an empty chart.
        mChart.clear();
        // One date string per data point, at the same position used as that entry's x value, so
        // the x formatter can look labels up by index.
        final String[] day = new String[dateBean.getIndexCountListVOList().size()];
        for (int i = 0; i < dateBean.getIndexCountListVOList().size(); i++) {
            day[i] = dateBean.getIndexCountListVOList().get(i).getDate();
        }
        List<List<Entry>> entryLists = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Each point is colored on its own against the index's bounds: with min 3 and max 6, a
        // value of 7 gets the out-of-range color while 6 gets the in-range color, because both
        // bounds are inclusive.
        for (int i = 0; i < dateBean.getIndexCountListVOList().size(); i++) {
            float num = dateBean.getIndexCountListVOList().get(i).getNum();
            if (num > dateBean.getMax() || num < dateBean.getMin()) {
                colors.add(Color.parseColor("#FF6660"));
            } else {
                colors.add(Color.parseColor("#4BD9AC"));
            }
            entries.add(new Entry(i, num));
        }
        // Only one entry list is ever added, so the loop below creates a single data set named
        // after the index.
        entryLists.add(entries);
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < entryLists.size(); i++) {
            // The colors list lines up with the entries by index, so the circle and value text of
            // point i both use the color chosen for it above.
            LineDataSet lineDataSet = new LineDataSet(entryLists.get(i), dateBean.getIndexName());
            //圆点颜色
            lineDataSet.setCircleColors(colors);
            //字体颜色
            lineDataSet.setValueTextColors(colors);
            //曲线弧度
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            //线的颜色
            lineDataSet.setColor(Color.parseColor("#B6B6B6"));
            //是否画圆
            lineDataSet.setDrawCircles(true);
            //字体大小
            lineDataSet.setValueTextSize(8f);
            //圈的大小
            lineDataSet.setCircleRadius(4);
            //是否实心点
            lineDataSet.setDrawCircleHole(false);
            //线的宽度
            lineDataSet.setLineWidth(2);
            dataSets.add(lineDataSet);
        }

        LineData data = new LineData(dataSets);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        // Point values are printed with two decimals, e.g. 3.456 becomes 3.46.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.2f", value);
            }
        });
        //设置Y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();//清除限制线
        leftAxis.setGridColor(Color.WHITE);//网格线设置为白色
        leftAxis.setAxisLineWidth(0f);
        // The left axis always starts at zero, whatever the data.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(8f);
        leftAxis.setTextColor(Color.parseColor("#B6B6B6"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        //限制线
        LimitLine limitLineMax = new LimitLine(dateBean.getMax(), " ");
        limitLineMax.setLineWidth(1f);
        limitLineMax.setLineColor(Color.parseColor("#FF6660"));
        limitLineMax.enableDashedLine(10f, 10f, 0f);
        limitLineMax.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLineMax.setTextSize(8f);

        LimitLine limitLineMin = new LimitLine(dateBean.getMin(), " ");
        limitLineMin.setLineWidth(1f);
        limitLineMin.setLineColor(Color.parseColor("#FF6660"));
        limitLineMin.enableDashedLine(10f, 10f, 0f);
        limitLineMin.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        limitLineMin.setTextSize(8f);
        leftAxis.addLimitLine(limitLineMax);
        leftAxis.addLimitLine(limitLineMin);
        // Axis labels use the same two-decimal format as the point values.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return String.format("%.2f", value);
            }
        });
        //设置X轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);//去网格线
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawLabels(true);
        // Granularity 1 keeps x labels on whole positions, which the formatter below casts to
        // indices into day.
        xAxis.setGranularity(1f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#B6B6B6"));
        xAxis.setAxisLineColor(Color.parseColor("#B6B6B6"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                try {
                    // With a single date only position 0 is labeled and every other position gets
                    // an empty label.
                    if (day.length <= 1) {
                        String date = day[0];
                        if (value == 0) {
                            return TimeFormatUtil.date2string(TimeFormatUtil.string2date(date, "yyyy-MM-dd"), "MM/dd");
                        } else {
                            return "";
                        }
                    } else {
                        // With several dates the position is truncated to an index and the date is
                        // rewritten from yyyy-MM-dd to MM/dd; an index outside the array or a
                        // parse failure is caught and yields an empty label.
                        return TimeFormatUtil.date2string(TimeFormatUtil.string2date(day[(int) value], "yyyy-MM-dd"), "MM/dd");
                    }
                } catch (Exception e) {
                    return "";
                }
            }
        });
        //图例样式
        Legend legend = mChart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//水平显示
        //水平居中
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        //顶部显示
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setXEntrySpace(30f);
        legend.setYEntrySpace(20f);
        legend.setForm(Legend.LegendForm.CIRCLE);
        //不显示描述
        mChart.getDescription().setEnabled(false);
        //设置Y轴分段数量
        mChart.getAxisLeft().setLabelCount(8, true);
        //设置右侧的Y轴不可见
        mChart.getAxisRight().setEnabled(false);
        //设置可以缩放
        mChart.setScaleEnabled(true);
        //设置可以拖动
        mChart.setDragEnabled(true);
        mChart.setNoDataText("暂无监测指标");
        mChart.setNoDataTextColor(Color.GRAY);
        //将数据加入，开始动画
        mChart.setData(data);
        // Animates both axes over 1000 ms; invalidate requests a redraw and the chart is then made
        // visible.
        mChart.animateXY(1000, 1000);
        mChart.invalidate();
        mChart.setVisibility(View.VISIBLE);
    }

    /**
     * 指标适配器
     */
    private class ZibiaoJcAdapter extends CommonRecyclerAdapter<IndexBrokenLineEntity.DateBean> {

        public ZibiaoJcAdapter(Context context, List<IndexBrokenLineEntity.DateBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        /**
         * Index of the selected tag; starts at 0 to match the chart getIndexData draws first and
         * changes only through the tag click below.
         */
        private int postion = 0;

        @Override
        public void convert(final CommonRecyclerHolder holder, IndexBrokenLineEntity.DateBean dateBean) {
            LinearLayout layoutTag = (LinearLayout) holder.getView(R.id.layoutTag);
            TextView tvTag = (TextView) holder.getView(R.id.tvTag);
            ImageView ivRed = (ImageView) holder.getView(R.id.ivRed);
            float min = dateBean.getMin();
            float max = dateBean.getMax();

            tvTag.setText(dateBean.getIndexName());
            // Resets to the normal look first, since a recycled view may still carry the abnormal
            // or selected style.
            layoutTag.setBackgroundResource(R.drawable.v4_label_green);
            tvTag.setTextColor(Color.parseColor("#69D7B2"));

            // Abnormal is judged only from the first value in the index's list: above max or below
            // min adds the abnormal suffix and the red styling.
            if (dateBean.getIndexCountListVOList() != null && dateBean.getIndexCountListVOList().size() > 0) {
                if (dateBean.getIndexCountListVOList().get(0).getNum() > max || dateBean.getIndexCountListVOList().get(0).getNum() < min) {
                    layoutTag.setBackgroundResource(R.drawable.v4_label_red);
                    tvTag.setText(dateBean.getIndexName() + "(异常)");
                    tvTag.setTextColor(Color.parseColor("#FE7171"));
                }
            }

            // The selected tag gets larger text, the marker image, a point background matching its
            // normal or abnormal state and white text; the others get smaller text and a hidden
            // marker.
            if (holder.getListPosition() == postion) {
                tvTag.setTextSize(12);
                ivRed.setVisibility(View.VISIBLE);
                if (dateBean.getIndexCountListVOList() != null && dateBean.getIndexCountListVOList().size() > 0) {
                    if (dateBean.getIndexCountListVOList().get(0).getNum() > max || dateBean.getIndexCountListVOList().get(0).getNum() < min) {
                        layoutTag.setBackgroundResource(R.drawable.red_point);
                    } else {
                        layoutTag.setBackgroundResource(R.drawable.green_point);
                    }
                }
                tvTag.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tvTag.setTextSize(10);
                ivRed.setVisibility(View.INVISIBLE);
            }

            // A tap stores the tag's position, redraws the chart for that index and rebinds every
            // tag so the highlight moves.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object o) {
                    switch (view.getId()) {
                        case R.id.layoutTag:
                            postion = position;
                            initbarChart(getData().get(postion), lineChart);
                            notifyDataSetChanged();
                            break;
                    }
                }
            }, R.id.layoutTag);
        }
    }

    /**
     * 诊断记录适配器
     */
    private class ZdjlAdapter extends TagAdapter<String> {

        /**
         * Wraps the shared zhenduanjilu list, so changes appear after notifyDataChanged.
         */
        public ZdjlAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String o) {
            // Inflates a fresh view for every tag with no parent, then applies the bordered
            // background and the theme text color.
            LinearLayout inflate = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_item_zhenduanjilu, null);
            LinearLayout layoutTag = inflate.findViewById(R.id.layoutTag);
            layoutTag.setBackgroundResource(R.drawable.v4_circle_green_border);
            TextView tvTag = inflate.findViewById(R.id.tvTag);
            tvTag.setTextColor(getResources().getColor(R.color.theme));
            tvTag.setText(o);

            return inflate;
        }
    }
}
