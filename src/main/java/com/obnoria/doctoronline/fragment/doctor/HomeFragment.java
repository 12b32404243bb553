/*
 * Doctor home screen: on first load and on every pull-to-refresh it starts one profile request and
 * three statistics requests, each subscribed on the IO scheduler and delivered on the main thread.
 * getDoctorHome fills the header, counters and scrolling notice; getCounts sends the selected
 * period to two bar-chart requests handled by getCount and setBarData, and to one pie-chart
 * request that also feeds the legend list. Every subscription goes into one CompositeDisposable
 * that is cleared when the view is destroyed. The arrays modularNames, modularPages and
 * modularIcons drive the function grid by shared index.
 */
package com.obnoria.doctoronline.fragment.doctor;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.DragFloatActionButton;
import com.common.myapplibrary.view.MyRecyclerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.ConversationActivity;
import com.obnoria.doctoronline.activity.doctor.home.ArticleListActivity;
import com.obnoria.doctoronline.activity.doctor.home.CostsettingActivity;
import com.obnoria.doctoronline.activity.doctor.home.DoctorLeavingActivity;
import com.obnoria.doctoronline.activity.doctor.home.ExplainListActivity;
import com.obnoria.doctoronline.activity.doctor.home.IndexManageActivity;
import com.obnoria.doctoronline.activity.doctor.home.LabelManageActivity;
import com.obnoria.doctoronline.activity.doctor.home.OutpatientDepartmentActivity;
import com.obnoria.doctoronline.activity.doctor.home.QuickreplyActivity;
import com.obnoria.doctoronline.activity.doctor.home.RemindActivity;
import com.obnoria.doctoronline.activity.doctor.home.ReporttoActivity;
import com.obnoria.doctoronline.activity.doctor.home.TemplateActivity;
import com.obnoria.doctoronline.activity.doctor.personal.PersonalInfoActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.DiagnosisCountEntity;
import com.obnoria.doctoronline.entity.DoctorHomeInfoEntity;
import com.obnoria.doctoronline.entity.FollewLogCountEntity;
import com.obnoria.doctoronline.entity.OtherEntity;
import com.obnoria.doctoronline.entity.SystemCodeEntity;
import com.obnoria.doctoronline.entity.UserHomeDataEntity;
import com.obnoria.doctoronline.utils.SelectPickeUtils;
import com.obnoria.doctoronline.view.VerticalTextview;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 旧版医生端-首页：医生信息、待办/异常/消息、工作统计与图表、功能模块、医生留言
 */
public class HomeFragment extends BaseFrament {

    @BindView(R.id.tvNoTice)
    VerticalTextview tvNoTice;
    @BindView(R.id.recyclerModular)
    MyRecyclerView recyclerModular;
    @BindView(R.id.mBarChartLx)
    BarChart barChart;
    @BindView(R.id.mBarChartZdjl)
    BarChart mBarChartZdjl;
    @BindView(R.id.mPieChartSuifang)
    PieChart mPieChartSuifang;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvJob)
    TextView tvJob;
    @BindView(R.id.tvHospitalName)
    TextView tvHospitalName;
    @BindView(R.id.tvHzbd)
    TextView tvHzbd;
    @BindView(R.id.tvYctx)
    TextView tvYctx;
    @BindView(R.id.tvHzxx)
    TextView tvHzxx;
    @BindView(R.id.tvHztotal)
    TextView tvHztotal;
    @BindView(R.id.tvHznew)
    TextView tvHznew;
    @BindView(R.id.tvBctotal)
    TextView tvBctotal;
    @BindView(R.id.tvBcnew)
    TextView tvBcnew;
    @BindView(R.id.tvZxtotal)
    TextView tvZxtotal;
    @BindView(R.id.tvZxnew)
    TextView tvZxnew;
    @BindView(R.id.tvJhtotal)
    TextView tvJhtotal;
    @BindView(R.id.tvJhnew)
    TextView tvJhnew;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.legendList)
    MyRecyclerView legendList;
    @BindView(R.id.btnCall)
    DragFloatActionButton btnCall;

    /**
     * Palette shared by the legend rows (position modulo its length), the pie slices (first two
     * colors) and the bars (first color), so legend row i has the same color as pie slice i.
     */
    private static final int[] COLORS = {0xFF03CB84, 0xFFFD9450, 0xFFF93F3F, 0xFF4A90E2, 0xFF9B59B6, 0xFFB5B5B5};
    /** 统计时间段，顺序对应参数 type "1".."3" */
    private final List<String> types = Arrays.asList("近一周", "近一月", "近一年");
    /**
     * Selected period as the request's type string; "2" matches index 1 of types, which initView
     * shows at start. myClick maps picker index i to type i+1 and back through
     * Integer.parseInt(type) - 1, e.g. picking 近一年 at index 2 gives "3".
     */
    private String type = "2";
    /**
     * Grid labels; index i must line up with modularPages and modularIcons at i, since initData
     * reads icons by the same index and the click handler opens modularPages at the clicked row's
     * position. All three hold eight entries, and a longer names array would fail at
     * modularIcons[i] in initData.
     */
    private final String[] modularNames = {"功能讲解", "指标管理", "快捷回复", "随访模板", "标签管理", "费用设置", "门诊时间", "文献资料"};
    private final List<Class<? extends Activity>> modularPages = Arrays.asList(ExplainListActivity.class, IndexManageActivity.class,
            QuickreplyActivity.class, TemplateActivity.class, LabelManageActivity.class, CostsettingActivity.class,
            OutpatientDepartmentActivity.class, ArticleListActivity.class);
    /**
     * Icons come from the platform's android.R.drawable set; the first and last entries are the
     * same drawable.
     */
    private final int[] modularIcons = {android.R.drawable.ic_menu_info_details, android.R.drawable.ic_menu_sort_by_size, android.R.drawable.ic_menu_send,
            android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_manage,
            android.R.drawable.ic_menu_today, android.R.drawable.ic_menu_info_details};
    /**
     * Created in initData and refilled by the follow-up pie request; initData creates it before
     * calling getCounts, so the pie callback always finds it set.
     */
    private CommonRecyclerAdapter<String> legendAdapter;
    /**
     * Holds every request subscription so onDestroyView can cancel calls still in flight; clear()
     * rather than dispose() leaves it usable for subscriptions made after the view is recreated.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_doctor_home;
    }

    @Override
    protected void initView() {
        // Immersive layout is requested here and again in onHiddenChanged whenever the fragment
        // becomes visible.
        setImmerseLayout(true);
        tvNoTice.setSingleLine(true);
        // The notice scroller is configured and started before any text arrives; getDoctorHome
        // supplies its text list later.
        tvNoTice.setText(10, 2, Color.parseColor("#777777"));
        tvNoTice.setTextStillTime(5000);
        tvNoTice.setAnimTime(1500);
        tvNoTice.startAutoScroll();
        // All three charts share one setup: no description, no built-in legend (the pie uses
        // legendList instead), and 暂无数据 as the text shown whenever setData receives null.
        for (Chart<?> chart : Arrays.asList(barChart, mBarChartZdjl, mPieChartSuifang)) {
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.setNoDataText("暂无数据");
        }
        // Shows types[1] to match the initial type "2"; these two must change together.
        tvType.setText(types.get(1));
    }

    @Override
    protected void initData() {
        // Builds one OtherEntity per grid cell from the parallel name and icon arrays.
        List<OtherEntity> modulars = new ArrayList<>();
        for (int i = 0; i < modularNames.length; i++) {
            OtherEntity entity = new OtherEntity();
            entity.setName(modularNames[i]);
            entity.setImg(modularIcons[i]);
            modulars.add(entity);
        }
        // Four columns, so the eight modules form two rows; nested scrolling is turned off so the
        // grid does not run its own nested scroll.
        recyclerModular.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerModular.setNestedScrollingEnabled(false);
        recyclerModular.setAdapter(new CommonRecyclerAdapter<OtherEntity>(getActivity(), modulars, R.layout.view_doctor_personal_fun_list) {
            @Override
            public void convert(CommonRecyclerHolder holder, OtherEntity entity) {
                ((ImageView) holder.getView(R.id.imgLogo)).setImageResource(entity.getImg());
                holder.setText(R.id.tvFunName, entity.getName());
                // holder.getListPosition() is evaluated inside the listener at click time, not at
                // bind time, and FastDoubleClick drops repeated taps before a page opens.
                holder.getView(R.id.linContent).setOnClickListener(v -> {
                    if (!FastDoubleClick.isFastDoubleClick()) {
                        mystartActivity(modularPages.get(holder.getListPosition()));
                    }
                });
            }
        });
        legendList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The legend adapter starts without a list and is filled by setData in the follow-up
        // request. Each row takes the palette color at its position modulo the palette size, e.g.
        // row 7 with six colors uses COLORS[1].
        legendAdapter = new CommonRecyclerAdapter<String>(getActivity(), android.R.layout.simple_list_item_1) {
            @Override
            public void convert(CommonRecyclerHolder holder, String text) {
                TextView tv = holder.getView(android.R.id.text1);
                tv.setTextColor(COLORS[holder.getListPosition() % COLORS.length]);
                tv.setText("● " + text);
            }
        };
        legendList.setAdapter(legendAdapter);
        // Both loads start at once and run independently; only getDoctorHome drives the loading
        // indicator and ends the refresh.
        getDoctorHome();
        getCounts();
    }

    @Override
    protected void addListener() {
        // Pull-to-refresh repeats both loads; only getDoctorHome's onError or onComplete finishes
        // the refresh, so a slower statistics request can still redraw charts after the spinner
        // stops.
        refresh.setOnRefreshListener(layout -> {
            getDoctorHome();
            getCounts();
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels outstanding requests before super.onDestroyView runs, so no callback writes into
        // views that are going away.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by hide and show is notified here rather than through a new view, so
        // immersion is reapplied when it is shown again.
        if (!hidden) setImmerseLayout(true);
    }

    @OnClick({R.id.tvType, R.id.btnCall, R.id.btnHzbd, R.id.btnYctx, R.id.btnHzxx, R.id.ivInfo, R.id.layoutLeaving})
    public void myClick(View view) {
        // One guard covers every button handled below.
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tvType://统计时间段
                // The picker reports the chosen index as options1; type becomes that index plus
                // one and only the statistics reload, since the profile request takes no period.
                SelectPickeUtils.getInstance(getActivity()).showPickerView("统计时间", types, (options1, options2, options3, v) -> {
                    type = "" + (options1 + 1);
                    tvType.setText(types.get(options1));
                    getCounts();
                }).setSelectOptions(Integer.parseInt(type) - 1);
                break;
            case R.id.btnCall:
                callSecretary();
                break;
            case R.id.btnHzbd://患者报到（待办）
                mystartActivity(ReporttoActivity.class);
                break;
            case R.id.btnYctx://异常提醒
                mystartActivity(RemindActivity.class);
                break;
            case R.id.btnHzxx://患者消息
                mystartActivity(ConversationActivity.class);
                break;
            case R.id.ivInfo:
                mystartActivity(PersonalInfoActivity.class);
                break;
            case R.id.layoutLeaving://医生留言
                mystartActivity(DoctorLeavingActivity.class);
                break;
        }
    }

    /**
     * Each call builds a new map holding the userId saved in SharedPreferences, with "" passed as
     * the default, so callers can add keys without affecting other requests.
     */
    private HashMap<String, String> params() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", (String) SharedPreferencesUtils.getParam("userId", ""));
        return map;
    }

    private void getDoctorHome() {
        // Profile request: onSubscribe shows the loading indicator, and both onError and
        // onComplete hide it and finish the refresh, so either ending restores the UI.
        NetWorkManager.getInstance(getActivity()).retrofit.create(ApiDoctorInterface.class).getDoctorHome(params())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DoctorHomeInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DoctorHomeInfoEntity> result) {
                        // The wrapper's state is a string compared with "200"; on any other value
                        // only its message is shown and the views keep their old values, while
                        // onComplete still stops loading.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        DoctorHomeInfoEntity info = result.getData();
                        // A 200 with null data leaves the screen unchanged.
                        if (info == null) return;
                        ImageLoadUtils.showImageViewCircle(getActivity(), info.getHeadImg(), ivHead);
                        tvName.setText(info.getNickname());
                        tvJob.setText(info.getLevel());
                        tvHospitalName.setText(info.getHospital() + "-" + info.getDepartment());
                        // Prefixing "" turns each value into text; if a getter returns an int,
                        // setText(int) would otherwise treat it as a string resource id.
                        tvHzbd.setText("" + info.getReportNum());
                        tvYctx.setText("" + info.getExceptionNum());
                        tvHzxx.setText("" + info.getMessageNum());
                        tvHztotal.setText("" + info.getMemberNum());
                        // New counts get a leading plus next to the matching total, e.g. 3 shows
                        // as +3.
                        tvHznew.setText("+" + info.getMemberNewNum());
                        tvBctotal.setText("" + info.getDiseaseNum());
                        tvBcnew.setText("+" + info.getDiseaseNewNum());
                        tvZxtotal.setText("" + info.getConsultNum());
                        tvZxnew.setText("+" + info.getConsultNewNum());
                        tvJhtotal.setText("" + info.getFollowNum());
                        tvJhnew.setText("+" + info.getFollowNewNum());
                        // Each reply's content becomes one notice line; with no replies the list
                        // gets one prompt line instead, so the scroller never receives an empty
                        // list.
                        List<String> notices = new ArrayList<>();
                        if (info.getDoctorMessageReplyList() != null) {
                            for (UserHomeDataEntity.MessageBean msg : info.getDoctorMessageReplyList()) {
                                notices.add(msg.getContent());
                            }
                        }
                        if (notices.isEmpty()) notices.add("还没有给患者的留言，点击添加");
                        tvNoTice.setTextList(notices);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request ends both the loading indicator and the refresh, then
                        // shows the nonet string.
                        stopLoading();
                        refresh.finishRefresh();
                        ToastUtils.showToast(R.string.nonet, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * 疗效、诊断记录、随访三项统计
     */
    private void getCounts() {
        // One API instance and one map serve all three statistics requests; the map is built on
        // every call, so each run sends the current type.
        DoctorBookInterface api = NetWorkManager.getInstance(getActivity()).retrofit.create(DoctorBookInterface.class);
        HashMap<String, String> map = params();
        map.put("type", type);
        // The effect and diagnosis counts both arrive as DiagnosisCountEntity types and go through
        // getCount, each drawing into its own bar chart.
        getCount(api.getEffectCountEntity(map), barChart);
        getCount(api.getDiagnosisCount(map), mBarChartZdjl);
        // Follow-up counts come in their own response type and fill the pie chart and the legend
        // directly.
        api.getFollowLogCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollewLogCountEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FollewLogCountEntity entity) {
                        // A non-200 code or missing data is dropped without a message, unlike
                        // getCount, which shows the server message; the old pie and legend stay.
                        if (entity.getCode() != 200 || entity.getData() == null) return;
                        int[] nums = {entity.getData().getDoneNum(), entity.getData().getTodoNum()};
                        String[] names = {"已完成", "待随访"};
                        List<PieEntry> entries = new ArrayList<>();
                        List<String> legends = new ArrayList<>();
                        for (int i = 0; i < nums.length; i++) {
                            entries.add(new PieEntry(nums[i], names[i]));
                            legends.add(names[i] + "：" + nums[i]);
                        }
                        PieDataSet set = new PieDataSet(entries, "");
                        set.setColors(Arrays.asList(COLORS[0], COLORS[1]));
                        // A total of 0 or less sets null, so the chart shows its no-data text
                        // instead of an empty pie, while the legend below still lists the zero
                        // counts.
                        mPieChartSuifang.setData(entity.getData().getTotal() > 0 ? new PieData(set) : null);
                        mPieChartSuifang.invalidate();
                        legendAdapter.setData(legends);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // These statistics requests never showed the loading indicator, so a
                        // failure only shows a toast.
                        ToastUtils.showToast(R.string.nonet, 1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shared subscriber for bar-chart statistics: it accepts any DiagnosisCountEntity subtype and
     * draws into the chart passed in, so the same code serves both the effect and the diagnosis
     * charts.
     */
    private void getCount(Observable<? extends DiagnosisCountEntity> observable, BarChart chart) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DiagnosisCountEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(DiagnosisCountEntity entity) {
                        // A non-200 code shows the server message and keeps the previous bars; a
                        // 200 without data or list also keeps them.
                        if (entity.getCode() != 200) {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        } else if (entity.getData() != null && entity.getData().getList() != null) {
                            setBarData(chart, entity.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(R.string.nonet, 1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** 柱状图：每项一根柱，x 轴显示项目名 */
    private void setBarData(BarChart chart, List<DiagnosisCountEntity.ListBean> list) {
        // Bars sit at x = 0, 1, 2 and so on in list order, and names is filled in the same loop so
        // the axis formatter can map each x back to its label.
        List<BarEntry> entries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new BarEntry(i, list.get(i).getNum()));
            names.add(list.get(i).getName());
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setColor(COLORS[0]);
        // The formatter rounds the axis value to the nearest index and returns "" outside the
        // range, e.g. 1.0 gives names[1], -0.4 rounds to 0 and gives names[0], and 3.0 with three
        // names gives "".
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = Math.round(value);
                return i >= 0 && i < names.size() ? names.get(i) : "";
            }
        });
        // An empty list sets null so the chart shows its no-data text; the formatter is replaced
        // on every call and captures only this call's names.
        chart.setData(entries.isEmpty() ? null : new BarData(set));
        chart.invalidate();
    }

    /**
     * Looks up the secretaryPhone system code and dials the value of its first entry; the loading
     * indicator shows for the lookup and stops in both onError and onComplete.
     */
    private void callSecretary() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(UserPersonalInterface.class)
                .getSystemCode("secretaryPhone")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemCodeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(SystemCodeEntity entity) {
                        // On 200 with a missing or empty list nothing is dialed; onComplete still
                        // stops the loading indicator.
                        if (entity.getCode() != 200) {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        } else if (entity.getData() != null && entity.getData().size() > 0) {
                            CallPhoneUtils.getInstent(getActivity()).startCallPhone(entity.getData().get(0).getCodeValue());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // This handler shows a literal message rather than the nonet string
                        // resource used by the other requests.
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
