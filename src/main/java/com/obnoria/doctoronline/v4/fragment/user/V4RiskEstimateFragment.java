/*
 * Shows a user's risk assessment: a gauge and label for the overall level, counts per level,
 * styled remarks for each item and a radar chart of item scores. Data do not come from initData.
 * They arrive in a sticky EventBusMsg with action 1104 that carries a UserHomeInfoEntity. initView
 * subscribes the fragment and onDestroy unsubscribes it. setDataInfo splits the entity's risk log
 * among the level views, setContent and setData. setData feeds the chart that initChart
 * configured. Tapping tvReset opens the assessment answer screen.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.utils.StringUtils;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.v4.activity.user.AssessAnswerActivity;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;
import com.obnoria.doctoronline.view.DialProgress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述:风险评估
 */
public class V4RiskEstimateFragment extends BaseFrament {

    @BindView(R.id.dialProgress)
    DialProgress dialProgress;
    @BindView(R.id.tvRiskitem)
    TextView tvRiskitem;
    @BindView(R.id.tvRiskContent)
    TextView tvRiskContent;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.radarChart)
    RadarChart chart;
    @BindView(R.id.ivFxLevel)
    ImageView ivFxLevel;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.layoutFxLevel)
    RelativeLayout layoutFxLevel;


    @Override
    protected void initView() {
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initChart();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.tvReset})
    public void onClick(View view) {
        if (view.getId() == R.id.tvReset) {
            mystartActivity(AssessAnswerActivity.class);
        }
    }

    private int[] colors = {Color.RED, Color.BLACK, Color.GREEN, Color.BLUE, Color.GRAY};
    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_risk_estimate;
    }

    /**
     * Because the subscription is sticky, the last posted EventBusMsg is also delivered at
     * registration, so data posted before this fragment existed still appears. Only action 1104 is
     * handled, and its payload is cast to UserHomeInfoEntity.
     */
    @Subscribe(sticky = true)
    public void onEvent(EventBusMsg msg) {
        if (msg.getAction() == 1104) {
            UserHomeInfoEntity entity = (UserHomeInfoEntity) msg.getObj();
            if (entity == null) {
                return;
            }
            setDataInfo(entity);
        }
    }

    private void setDataInfo(UserHomeInfoEntity entity) {
        UserHomeInfoEntity.RiskLogBean bean = entity.getRiskLog();
        // With no risk log, the level area is hidden and the function returns before the counts,
        // remarks and chart are touched, so they keep whatever they showed before.
        if (bean == null) {
            layoutFxLevel.setVisibility(View.INVISIBLE);
            return;
        }
        layoutFxLevel.setVisibility(View.VISIBLE);
        // The gauge runs 0–100 and each level maps to a fixed point. For example, level 2 gives
        // 80, red text "中高风险" and the same image as level 3.
        dialProgress.setMaxValue(100f);
        //风险等级 0=低风险,1=中风险,2=中高风险,3= 高风险
        switch (bean.getRiskLevel()) {
            case 0:
                dialProgress.setValue(0f);
                ivFxLevel.setImageResource(R.drawable.v4_fx_img_low);
                tvLevel.setTextColor(Color.parseColor("#0CDA77"));
                tvLevel.setText("低风险");
                break;
            case 1:
                dialProgress.setValue(50f);
                ivFxLevel.setImageResource(R.drawable.v4_fx_img_middle);
                tvLevel.setTextColor(Color.parseColor("#FD9450"));
                tvLevel.setText("中风险");
                break;
            case 2:
                dialProgress.setValue(80f);
                ivFxLevel.setImageResource(R.drawable.v4_fx_img_hight);
                tvLevel.setTextColor(Color.parseColor("#F93F3F"));
                tvLevel.setText("中高风险");
                break;
            case 3:
                dialProgress.setValue(100f);
                ivFxLevel.setImageResource(R.drawable.v4_fx_img_hight);
                tvLevel.setTextColor(Color.parseColor("#F93F3F"));
                tvLevel.setText("高风险");
                break;
            // An unknown level hides the level area, but without a return the counts, remarks and
            // chart below are still filled.
            default:
                layoutFxLevel.setVisibility(View.INVISIBLE);
        }


        tvRiskitem.setText("高风险：" + bean.getHighNum() + "项\t\t\t中风险：" + bean.getMiddleNum() + "项\t\t\t低风险：" + bean.getLowNum() + "项") ;
        tvRiskContent.setText(setContent(bean.getRiskRemarksJson()));
        setData(bean.getLiveList());
    }

    /**
     * Parses a JSON array of objects, each with name, risk and remarks. Each object becomes
     * "name：" plus the styled risk, a newline, then "评语：" plus the remarks and a blank line. An
     * empty or null string gives an empty builder. A missing key or bad JSON throws JSONException,
     * which is caught; any items appended before that point are still returned.
     */
    private SpannableStringBuilder setContent(String json) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(json)) {
            return stringBuilder;
        }

        int color;
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String risk = jsonObject.getString("risk");
                String remarks = jsonObject.getString("remarks");
                // Only a risk of exactly "高" is shown dark red; any other value is orange. For
                // example, {"name":"A","risk":"高","remarks":"r"} yields "A：高\n评语：r\n\n" with 高 in
                // red.
                color = "高".equals(risk) ? Color.parseColor("#DF2323") : Color.parseColor("#FF8421");
                stringBuilder.append(name + "：");
                // An empty risk adds no styled part, leaving just "name：" followed by the newline.
                if (!TextUtils.isEmpty(risk)) {
                    SpannableStringBuilder riskStr = StringUtils.changePartTextSizeAndColor(getActivity(), risk, 14, color, 0, 1);

                    // The bold span covers only index 0 to 1, so a risk string longer than one
                    // character has only its first character bolded.
                    riskStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(riskStr);
                }
                stringBuilder.append("\n");
                stringBuilder.append("评语：" + remarks + "\n\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return stringBuilder;
    }

    /**
     * 状态图表
     */
    private void initChart() {
        // The x axis is fixed to 0–4 with 4 labels. The y axis starts at 0 with 6 labels, which
        // are hidden. Touch is off, so nothing can be highlighted, and the no-data text shows
        // until setData supplies entries.
        chart.setWebColorInner(Color.parseColor("#999999"));
        chart.setWebColor(Color.parseColor("#999999"));

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(4, true);
        xAxis.setAxisMaximum(4);
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(10f);

        YAxis yLAxis = chart.getYAxis();
        yLAxis.setLabelCount(6, true);
        yLAxis.setAxisMinimum(0);
        yLAxis.setDrawTopYLabelEntry(false);
        yLAxis.setTextSize(10f);
        yLAxis.setTextColor(Color.BLUE);
        yLAxis.setDrawLabels(false);
        chart.setDrawWeb(true); //设置是否显示网状线
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(Color.GRAY);
    }

    /**
     * 将数据传给图表
     */
    private void setData(final List<UserHomeInfoEntity.RiskLogBean.LiveListBean> liveList) {

        // Each item gives one entry in list order. Its score is the radius, and its position in
        // the list becomes its x index around the web.
        List<RadarEntry> entryList = new ArrayList<>();
        for (int x = 0; x < liveList.size(); x++) {
            entryList.add(new RadarEntry(liveList.get(x).getScore()));
        }

        RadarDataSet radarDataSet = new RadarDataSet(entryList, "");
        radarDataSet.setDrawValues(false);  //设置不显示数据

        Drawable fullDrawable = getResources().getDrawable(R.drawable.v4_radarchat_full_bg);
        radarDataSet.setFillDrawable(fullDrawable);
        // The alpha of 40 out of 255 keeps the filled area mostly see-through.
        radarDataSet.setFillAlpha(40);
        radarDataSet.setDrawFilled(true);   //设置区域充满
        radarDataSet.setDrawHighlightCircleEnabled(false);  //设置是否绘制高亮的圆圈
        radarDataSet.setHighlightEnabled(false);    //设置是否显示点击点相交的十字交叉线

        XAxis xAxis = chart.getXAxis();

        // Axis labels map an x value to that item's title. value % 5 wraps indexes at 5; for
        // example, value 6 gives index 1. The formatter reads the liveList passed to the latest
        // call.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return liveList.get((int)(value % 5)).getTitle();
            }
        });

        RadarData radarData = new RadarData(radarDataSet);
        chart.setData(radarData);
        // The animation replays the new data over 1–1.5 s, and invalidate forces the redraw.
        chart.animateXY(1000, 1500);
        chart.invalidate();
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in initView, so no more events are delivered to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
