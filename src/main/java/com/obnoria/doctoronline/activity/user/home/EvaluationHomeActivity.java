/*
 * Shows a questionnaire's landing screen: a web page with its description, a list and a line chart
 * of the user's past scores, and a button that starts answering. On start, initData reads
 * questionnaireId from the launching intent, attaches the history adapter, builds the AgentWeb
 * view with an empty page and requests the details. A successful reply fills the title, the
 * description, the list and the chart. Tapping the answer button fetches the questions and, if
 * there are any, hands them to EvaluationAnswerActivity and closes this screen. Lifecycle calls
 * and the back key are passed on to the AgentWeb instance.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.QuestionHistryEntity;
import com.obnoria.doctoronline.entity.QuestionnaireSubjectVoQueryEntity;
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.obnoria.doctoronline.utils.WebViewUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 *
 * 功能：评测首页
 */
public class EvaluationHomeActivity extends BaseCommonActivity implements WebViewUtil.WebViewCallBackLisener {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.layout_web)
    LinearLayout layoutWeb;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.recyclerHistory)
    MyRecyclerView recyclerHistory;
    @BindView(R.id.btnAnswer)
    TextView btnAnswer;
    @BindView(R.id.layoutHistory)
    RelativeLayout layoutHistory;
    @BindView(R.id.lineChart)
    LineChart lineChart;

    /**
     * Created in initData and refilled with the history list each time the details request
     * succeeds.
     */
    private HistoryAdapter adapter = null;
    /**
     * Read from the launching intent's extra and sent by both network requests; it stays null if
     * the extra is absent.
     */
    private String questionnaireId;
    /**
     * Assigned in initWebX5, which initData calls; the lifecycle and back-key overrides
     * dereference it, so they rely on initData having already run.
     */
    private AgentWeb mAgentWeb=null;

    /**
     * Binds one past attempt to each row of layout_item_evaluation_history: its date,
     * questionnaire name and grade.
     */
    private class HistoryAdapter extends CommonRecyclerAdapter<QuestionHistryEntity.HistoryBean> {

        public HistoryAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, QuestionHistryEntity.HistoryBean item) {
            // The server time text is parsed with the full pattern and printed again with the date
            // only, so a value in yyyy-MM-dd HH:mm:ss form becomes yyyy.MM.dd.
            holder.setText(R.id.tvTime, TimeFormatUtil.date2string(TimeFormatUtil.string2date(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd"));
            holder.setText(R.id.tvTitle, item.getName());
            holder.setText(R.id.tvScore, item.getGrade() + "分");
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_evaluation_home;
    }

    @Override
    protected void initView() {
        // Hands the layout's own WebView to the helper with this activity as the listener;
        // callBack below ignores the url it reports.
        WebViewUtil.initView(web_view,this);
    }

    @Override
    public void callBack(String url) {

    }

    @Override
    protected void initData() {
        setImmerseLayout(titleBar.layout_title, true);

        Intent intent = getIntent();
        questionnaireId = intent.getStringExtra("questionnaireId");
        adapter = new HistoryAdapter(this, R.layout.layout_item_evaluation_history);
        recyclerHistory.setAdapter(adapter);
        // The empty string matches neither prefix in initWebX5, so AgentWeb first shows the
        // wrapped HTML of an empty body.
        initWebX5("");
        // Runs after the adapter is set because a successful reply writes straight into it.
        getDetails();
    }


    @Override
    protected void addListener() {

    }

    /**
     * Fetches questionnaire details and the user's history on an IO thread and applies the reply
     * on the main thread, where views may be touched.
     */
    private void getDetails() {
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class)
                .questionnaireUserQuery(questionnaireId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<QuestionHistryEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<QuestionHistryEntity> entity) {
                        // Success is the state string "200"; any other state only shows the server
                        // message and leaves the screen as it was.
                        if (entity.getState().equals("200")) {
                            // The AgentWeb container is hidden, and the description goes into the
                            // layout's own WebView instead.
                            layoutWeb.setVisibility(View.GONE);
                            WebViewUtil.InitData(web_view, entity.getData().getQuestionnaire().getDetail());
                            layoutHistory.setVisibility(View.VISIBLE);
                            adapter.setData(entity.getData().getHistory());
                            // The same history list feeds both the rows and the chart points, so
                            // row order matches x order on the chart.
                            initbarChart(lineChart, entity.getData().getHistory());

                            // getSubject later reads this title back and passes it on to the
                            // answer screen.
                            titleBar.setTitle(entity.getData().getQuestionnaire().getName());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava, onError and onComplete exclude each other, so the loading
                        // indicator started in onSubscribe is stopped once per request.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }

    //获取试题
    private void getSubject() {
        // Unlike getDetails, this reply carries a numeric code, which is compared as an int.
        NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class)
                .questionnaireSubjectQuery(questionnaireId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuestionnaireSubjectVoQueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(QuestionnaireSubjectVoQueryEntity entity) {
                        if (entity.getCode() == 200) {
                            // An empty list only shows a no-questions toast, so the answer screen
                            // is never opened without questions.
                            if (entity.getData().size() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("questionnaireId", questionnaireId);
                                // The list is cast to Serializable so it fits in the Bundle; the
                                // list object in the reply must implement Serializable, or the
                                // cast throws.
                                bundle.putSerializable("subject", (Serializable) entity.getData());

                                // Adding an empty string turns the CharSequence into a String.
                                // Before the details arrive, it carries whatever text the title
                                // bar already shows.
                                bundle.putString("title",titleBar.getTextView().getText()+"");
                                mystartActivity(EvaluationAnswerActivity.class, bundle);
                                // Finishing removes this screen from the back stack, so leaving
                                // the answer screen does not return here.
                                finish();

                            } else {
                                ToastUtils.showToast("没有试题", 1);
                            }

                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Both the answer button and the title bar's back button arrive here. Repeat taps inside the
     * FastDoubleClick window are dropped before the switch, in addition to the binding's own
     * debouncing.
     */
    @OnClick({R.id.btnAnswer, R.id.btn_title_left})
    public void myClick(View view) {
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_left:
                // Goes through the override below, so the web page history is walked back first.
                onBackPressed();
                break;
            case R.id.btnAnswer:
                getSubject();
                break;
            default:
                break;
        }
    }

    /**
     * Passed to AgentWeb in initWebX5, so it affects only the AgentWeb page, not web_view.
     */
    private   WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Shows the history section once the AgentWeb page finishes loading, separately from
            // the details reply, which shows it too.
            layoutHistory.setVisibility(View.VISIBLE);

            super.onPageFinished(view, url);
        }
    };
    /**
     * Builds the AgentWeb view inside layoutWeb at full size (-1 is MATCH_PARENT) with a coloured
     * progress indicator, then loads the argument.
     */
    private void initWebX5(String url){
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layoutWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(Color.parseColor("#0CBBA4"))
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .get();
        if(url.indexOf("http://")==0||url.indexOf("https://")==0){
            mAgentWeb.getUrlLoader().loadUrl(url);
        }else{
            mAgentWeb.getUrlLoader().loadDataWithBaseURL("",getHtmlData(url), "text/html","UTF-8","");
        }

    }
    /**
     * Wraps a fragment in a full page whose viewport matches the device width with zoom disabled
     * and whose images scale to the page width.
     */
    private String getHtmlData(String bodyHTML) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}</style></head><body style=\"margin: 0; padding: 15; word-wrap:break-word; word-break:break-all;\">" + bodyHTML + "</body></html>";
    }
    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause work; onResume forwards in the
        // same order.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Lets AgentWeb tear down its web view before the activity itself is destroyed.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // AgentWeb's back returns true when it handled the key, for example by going back in page
        // history; only otherwise does the activity close.
        if(!mAgentWeb.back()){
            super.onBackPressed();
        }

    }

    /**
     * Draws one orange line whose x values are list positions 0 to n-1 and whose y values are the
     * grades, with an MM/dd label for each position. With three records, the points sit at x 0, 1
     * and 2, and the matching dates appear under them.
     */
    public void initbarChart(LineChart lineChart, List<QuestionHistryEntity.HistoryBean> list) {
        String[] day = new String[list.size()];
        int[] colors = new int[]{
                Color.parseColor("#FF961F"),
        };
        List<List<Entry>> values = new ArrayList<>();
        List<Entry> entries_src1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The x value is the index, not a time, so points are evenly spaced whatever the gap
            // between attempts.
            entries_src1.add(new Entry(i, list.get(i).getGrade()));
            day[i] = TimeFormatUtil.date2string(TimeFormatUtil.string2date(list.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "MM/dd");
        }
        values.add(entries_src1);
        // create one dataset per series
        List<ILineDataSet> dataSets = new ArrayList<>();
        // values holds one series, so this loop runs once and colors needs one entry; each added
        // series would need its own colour.
        for (int i = 0; i < values.size(); i++) {
            LineDataSet set1 = new LineDataSet(values.get(i), "");
            set1.setColor(colors[i]);
            set1.setDrawCircles(true);
            set1.setValueTextSize(10);
            dataSets.add(set1);
        }
        LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(10);
        lineData.setDrawValues(true);
        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point labels drop the fraction, so a grade of 87.6 is shown as 87.
                return String.valueOf((int) value);

            }
        });
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.line));
        leftAxis.setAxisLineWidth(1f);
        // The grade axis starts at zero, so zero is always on the scale.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.green));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawLabels(true);
        // Granularity 1 keeps labels on whole x values, so each one maps to an entry in day.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setAxisLineWidth(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.green));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // With zero records every label is empty, and with one record only x 0 gets its
                // date, so a lone point never indexes past the array.
                if (day.length <= 1) {
                    if (value == 0 && day.length == 1) return day[0];
                    return "";
                }
                // With two or more records, the value is truncated to an index into day.
                return day[(int) value];
            }
        });
        Legend legend = lineChart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setXEntrySpace(30);
        legend.setYEntrySpace(20);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setEnabled(false);

        lineChart.getDescription().setEnabled(false);
        // Forces eight evenly spaced labels from zero to the top of the range; the formatter below
        // prints each one as an int.
        lineChart.getAxisLeft().setLabelCount(8, true);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setScaleEnabled(false);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });
        // The data is set after all the formatters, then animated for one second on each axis and
        // redrawn.
        lineChart.setData(lineData);
        lineChart.animateXY(1000, 1000);
        lineChart.invalidate();
        lineChart.setVisibility(View.VISIBLE);
    }
}
