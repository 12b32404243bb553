/*
 * Shows one line chart per disease index for a user and marks points that fall outside the index's
 * range. initData reads indexName and userId from the launching intent, attaches the recycler
 * adapter and calls getData. getData sends those values to reportDiseaseIndexLine and hands the
 * returned list to the adapter. For each row, convert either clears the row's chart or passes the
 * item and chart to initbarChart. initbarChart builds the series, range lines, axes and legend
 * from that item's dates, values, min and max.
 */
package com.obnoria.doctoronline.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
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
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.IndexBrokenLineEntity;
import com.obnoria.doctoronline.entity.IndexBrokenLineEntity.DateBean;
import com.obnoria.doctoronline.utils.TimeFormatUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexBrokenLineActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;

    /**
     * Created in initData before getData runs, because the request callback writes the result into
     * it.
     */
    private IndexBrokenLineAdapter adapter = null;
    private String indexName;
    private String userId;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_index_brokenline;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        // Either extra may be absent; getData then leaves that key out of the request.
        indexName = getIntent().getStringExtra("indexName");
        userId = getIntent().getStringExtra("userId");
        adapter = new IndexBrokenLineAdapter(this, R.layout.layout_index_brokenline);
        recycler.setAdapter(adapter);
        getData();
    }

    @Override
    protected void addListener() {

    }

    private void getData() {
        UserHomeInterface userHomeInterface = NetWorkManager.getInstance(IndexBrokenLineActivity.this).retrofit.create(UserHomeInterface.class);
        HashMap<String, String> params = new HashMap<>();
        // Only non-empty values are sent, so a missing name or userId becomes an absent parameter,
        // not an empty one.
        if (!TextUtils.isEmpty(indexName))
            params.put("name", indexName);
        if (!TextUtils.isEmpty(userId))
            params.put("userId", userId);
        userHomeInterface.reportDiseaseIndexLine(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IndexBrokenLineEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(IndexBrokenLineEntity value) {
                        // Code 200 replaces the adapter's rows with the returned list. Any other
                        // code shows the server's msg and keeps the rows already shown.
                        if (value.getCode() == 200) {
                            adapter.setData(value.getData());
                        } else {
                            ToastUtils.showToast(value.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onSubscribe starts the loading indicator, and whichever of onError or
                        // onComplete ends the stream stops it.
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
     * Binds each DateBean to the lineChart view in the row layout that initData passes in.
     */
    private class IndexBrokenLineAdapter extends CommonRecyclerAdapter<DateBean> {

        //用于设置recyclerview 绑定数据
        public IndexBrokenLineAdapter(Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DateBean item) {
            LineChart view = holder.getView(R.id.lineChart);
            // Holders are recycled, so a row without a value list is cleared rather than left
            // showing another index's chart.
            if (item.getIndexCountListVOList() != null) {
                initbarChart(item, view);
            } else {
                view.clear();
            }
        }
    }

    /**
     * Rebuilds one chart from scratch. Value entry i becomes point (i, num), so the x axis counts
     * entries, not days. day[i] holds the date string that labels point i. The item's min and max
     * set both the point colors and the two dashed range lines.
     */
    public void initbarChart(DateBean dateBean, LineChart lineChart) {
        // Drops data and range lines left over from the item this recycled chart showed before.
        lineChart.clear();
        String[] day = new String[dateBean.getIndexCountListVOList().size()];
        for (int i = 0; i < dateBean.getIndexCountListVOList().size(); i++) {
            day[i] = dateBean.getIndexCountListVOList().get(i).getDate();
        }
        List<List<Entry>> listLists = new ArrayList<>();
        List<Entry> entryList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < dateBean.getIndexCountListVOList().size(); i++) {
            float money = dateBean.getIndexCountListVOList().get(i).getNum();
            // Both bounds count as inside the range. With min 2 and max 10, values 2 and 10 get
            // #4BD9AC, while 1.5 or 10.5 get #FF6660, the same color as the range lines.
            if (money > dateBean.getMax() || money < dateBean.getMin()) {
                colorList.add(Color.parseColor("#FF6660"));
            } else {
                colorList.add(Color.parseColor("#4BD9AC"));
            }
            entryList.add(new Entry(i, money));
        }
        // Only one series is ever built, so the loop below runs exactly once.
        listLists.add(entryList);
        List<ILineDataSet> iLineDataSetList = new ArrayList<>();
        for (int i = 0; i < listLists.size(); i++) {
            //折线图例 标签 设置
            LineDataSet lineDataSet = new LineDataSet(listLists.get(i), dateBean.getIndexName());
            //设置每个坐标点颜色
            lineDataSet.setCircleColors(colorList);
            // colorList follows the point order, so each value label matches its circle's color.
            lineDataSet.setValueTextColors(colorList);
            //把折线设置为贝塞尔曲线
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // This is the line's own color; the per-point colors apply only to the circles and
            // value labels.
            lineDataSet.setColor(Color.parseColor("#B6B6B6"));
            lineDataSet.setDrawCircles(true);
            lineDataSet.setValueTextSize(8f);
            lineDataSet.setCircleRadius(4);
            lineDataSet.setDrawCircleHole(false);//设置中间是否为空心
            lineDataSet.setLineWidth(2f);
            iLineDataSetList.add(lineDataSet);
        }
        LineData lineData = new LineData(iLineDataSetList);
        lineData.setValueTextSize(8f);
        lineData.setDrawValues(true);//是否显示数据,不设置默认为true
        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point labels always show two decimals, so 7.5 is shown as 7.50.
                return String.format("%.2f", value);
            }
        });
        //设置左边轴Y轴
        YAxis yAxisleft = lineChart.getAxisLeft();
        yAxisleft.removeAllLimitLines();
        yAxisleft.setGridColor(Color.WHITE);//去除纵向网格线
        yAxisleft.setAxisLineWidth(0);
        // The minimum is fixed at 0, so the baseline stays at zero whatever range the data covers.
        yAxisleft.setAxisMinimum(0f);
        yAxisleft.setTextSize(8f);
        yAxisleft.setTextColor(Color.parseColor("#B6B6B6"));
        // Color 0 is fully transparent; together with the zero width it hides the axis line.
        yAxisleft.setAxisLineColor(0);
        //左侧添加一条区间线
        LimitLine lineMax = new LimitLine(dateBean.getMax()," ");
        lineMax.setLineWidth(1);
        lineMax.setLineColor(Color.parseColor("#FF6660"));
        lineMax.enableDashedLine(10f, 10f, 0f);
        lineMax.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        lineMax.setTextSize(8f);

        LimitLine lineMin = new LimitLine(dateBean.getMin()," ");
        lineMin.setLineWidth(1);
        lineMin.setLineColor(Color.parseColor("#FF6660"));
        lineMin.enableDashedLine(10f, 10f, 0f);
        lineMin.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lineMin.setTextSize(8f);

        // removeAllLimitLines ran above, so a reused chart does not stack range lines from earlier
        // items.
        yAxisleft.addLimitLine(lineMax);
        yAxisleft.addLimitLine(lineMin);
        yAxisleft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return String.format("%.2f", value);
            }
        });
        //X轴设置
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);//去除横向网格线
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawLabels(true);
        // A granularity of 1 keeps x labels on whole numbers, which the x formatter casts to an
        // index into day.
        xAxis.setGranularity(1f);
        xAxis.setAxisLineWidth(1);
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴标签的位置
        xAxis.setTextColor(Color.parseColor("#B6B6B6"));
        xAxis.setAxisLineColor(Color.parseColor("#B6B6B6"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                try {
                    // With one date, only x = 0 gets a label and any other position stays blank.
                    // With no dates, day[0] throws and the catch returns an empty label.
                    if (day.length <= 1) {
                        String strTime = day[0];
                        if (value == 0) {
                            return TimeFormatUtil.date2string(TimeFormatUtil.string2date(strTime, "yyyy-MM-dd"), "MM/dd");
                        }
                    } else {
                        // The cast truncates, so x 2.0 reads day[2], and an index past the end is
                        // caught and gives an empty label. Dates are parsed as yyyy-MM-dd and
                        // shown as MM/dd.
                        String strTime = day[(int) value];
                        return TimeFormatUtil.date2string(TimeFormatUtil.string2date(strTime, "yyyy-MM-dd"), "MM/dd");
                    }
                } catch (Exception e) {
                    return "";
                }
                return "";
            }
        });

        //线的名字
        Legend legend = lineChart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//图例在图表中的位置
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setXEntrySpace(30);//调整 图例x 轴方向上的距离
        legend.setYEntrySpace(20);//调整图例y 轴方向上的距离
        legend.setForm(Legend.LegendForm.CIRCLE);

        lineChart.getDescription().setEnabled(false);//不显示描述
        // Forcing 8 labels spreads them evenly from 0 up to the axis maximum instead of at rounded
        // steps.
        lineChart.getAxisLeft().setLabelCount(8, true);

        lineChart.getAxisRight().setEnabled(false);//不显示Y轴
        lineChart.setScaleEnabled(true);
        //设置是否可以拖动 默认true
        lineChart.setDragEnabled(true);

        lineChart.setNoDataText("暂无监测指标");//没有数据时显示的文字
        lineChart.setNoDataTextColor(Color.GRAY);//没有数据时显示文字的颜色
        lineChart.setData(lineData);
        // animateXY plays a 1000 ms reveal along both axes; invalidate asks for a redraw with the
        // new data.
        lineChart.animateXY(1000, 1000);
        lineChart.invalidate();
        lineChart.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        // Only the back button is routed here, so its single case closes the screen.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }
}
