/*
 * Shows a doctor one patient's details: a profile header, the patient's tags, a diagnosis summary,
 * monitored-index chips with a line chart, and a paged list of disease-course records drawn both
 * as a vertical timeline and as a horizontal strip. initData reads the patient id and the "action"
 * extra and binds adapters to lists the activity owns. It then starts three independent requests:
 * the doctor's tag catalogue, the patient details chained into the first page of records, and the
 * index data. Paging state (pageIndex, orderBy) is shared by getDetails, loadData and the sort
 * button, and getDetails always restarts at page 1. The "look" action makes the screen read-only,
 * and successful tag saves or diagnosis updates call getDetails again so the whole screen reloads.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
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
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.dialog.EditDiagnosisLog;
import com.obnoria.doctoronline.dialog.EditLabelDialog;
import com.obnoria.doctoronline.dialog.SharedDialg;
import com.obnoria.doctoronline.entity.DiagnosisEntity;
import com.obnoria.doctoronline.entity.DiagnosticRecordEntity;
import com.obnoria.doctoronline.entity.DoctorPatientDetailsEntity;
import com.obnoria.doctoronline.entity.IndexBrokenLineEntity;
import com.obnoria.doctoronline.entity.ReportDiseaseInfoApiVoQueryEntity;
import com.obnoria.doctoronline.entity.TagLabelEntity;
import com.obnoria.doctoronline.entity.ZhenDuanLogEntity;
import com.obnoria.doctoronline.popup.PopupPatientDetails;
import com.obnoria.doctoronline.utils.GsonUtil;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.utils.StringUtils;
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 患者详情
 */
public class V4PatientDetailsActivity extends BaseCommonActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.imSex)
    ImageView imSex;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.ivUserHead)
    RoundedImageView ivUserHead;
    @BindView(R.id.tvUserNick)
    TextView tvUserNick;
    @BindView(R.id.imOrderBy)
    ImageView imOrderBy;
    @BindView(R.id.recyclerRecord)
    MyRecyclerView recyclerRecord;
    @BindView(R.id.flowlayoutTag)
    TagFlowLayout flowlayoutTag;
    /**
     * Adapter over tagsList. getDetails rewrites that list in place and then calls
     * notifyDataChanged, so the list object itself must never be replaced or the adapter would
     * keep showing the old one.
     */
    private FlagAdapter tagAdapter = null;
    @BindView(R.id.recyclerJczb)
    MyRecyclerView recyclerJczb;
    /**
     * Built on zhibiaoList, but getIndexData later hands it a new list through setData, so
     * zhibiaoList only backs the empty state before the first response.
     */
    private ZibiaoJcAdapter zibiaoJcAdapter = null;
    @BindView(R.id.flowlayoutZdjl)
    TagFlowLayout flowlayoutZdjl;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.btnZibiao)
    ImageView btnZibiao;
    @BindView(R.id.recyclerRecordHorizontal)
    MyRecyclerView recyclerRecordHorizontal;
    @BindView(R.id.btnInfo)
    RelativeLayout btnInfo;
    @BindView(R.id.tvBcjl)
    TextView tvBcjl;
    /**
     * Adapter over zhenduanjilu, the diagnosis chips. Like tagAdapter, it depends on its list
     * being mutated in place by getDetails.
     */
    private TagAdapter zdjlAdapter = null;
    /**
     * recordAdapter and recordAdapter2 always receive the same page lists, so the vertical
     * timeline and the horizontal strip show the same records in the same order.
     */
    private RecordAdapter recordAdapter = null;
    private RecordAdapter2 recordAdapter2 = null;

    /**
     * Stays empty when the intent has no extras. getIndexData then leaves userId out of its query,
     * while the other requests still send the empty value.
     */
    private String id = "";//患者用户id
    /**
     * Initial backing list for the index chips only; see zibiaoJcAdapter.
     */
    private List<IndexBrokenLineEntity.DateBean> zhibiaoList = new ArrayList<>();//检测指标
    /**
     * Filled from the parsed diagnosisType entries, followed by the TNM text if present.
     */
    private List<String> zhenduanjilu = new ArrayList<>();//诊断记录

    /**
     * Holds the patient's tags plus, when not in "look" mode, one trailing edit entry. The tag
     * click handler and FlagAdapter both treat the last position as that edit tile, so real tags
     * must always come before it.
     */
    private List<String> tagsList = new ArrayList<>();//标签列表

    /**
     * Holds "0" or "1" and is toggled by the sort button. It is sent as the orderBy query value,
     * and RecordAdapter2 reads it at bind time to decide which end of the strip gets its arrow.
     */
    private String orderBy = "0";//排序
    /**
     * 1-based page number. getDetails resets it to 1, loadData(true) advances it before the
     * request and steps it back if that request fails.
     */
    private int pageIndex = 1;

    /**
     * Receives the patient's memberVO in getDetails.
     */
    private PopupPatientDetails popupPatientDetails;

    /**
     * The value "look" turns on read-only mode; any other value, including the empty default,
     * allows editing.
     */
    private String action = "";
    /**
     * Id of the patient's reportdisease record. It is sent as the id of the DiagnosisEntity when a
     * diagnosis is edited, so it must be loaded by getDetails before that edit runs.
     */
    private String courseId ="";//疾病记录ID
    /**
     * Catalogue of tags the logged-in doctor can assign, filled by getTagList. The edit dialog
     * will not open while this list is empty.
     */
    private List<TagLabelEntity> addTagList = new ArrayList<>();
    /**
     * The current diagnosis parsed from diagnosisType. getDiagnosticRecord uses it to preselect
     * catalogue entries, and the edit callback replaces it with the newly chosen entity.
     */
    private DiagnosticRecordEntity zdjluData=null;//诊断记录详情
    /**
     * Patient head-image URL kept for the share dialog. It is always taken from getPatientHeadImg,
     * whichever image the header actually shows.
     */
    private String imgHead="";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_doctor_user_record;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        lineChart.setNoDataText("暂无监测指标");//没有数据时显示的文字
        lineChart.setNoDataTextColor(Color.GRAY);//没有数据时显示文字的颜色
        // A 7 dp padding, converted to pixels, is applied on all four sides of the title bar's
        // right icon to shrink the image inside its touch area.
        int padding = DisplayUtil.dip2px(this, 7);
        titleBar.getRightImageView().setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, id and action keep their empty defaults and the screen stays editable.
        if (bundle != null) {
            id = bundle.getString("id", "");
            action = bundle.getString("action", "");
            // In read-only mode the title bar's right side, which carries the share button, is
            // hidden. INVISIBLE keeps its space in the layout.
            if ("look".equals(action)) {
                titleBar.setRightLayoutVisibility(View.INVISIBLE);
            }
        }

        // Adapters are attached before any request starts, so every response callback can notify
        // them without null checks.
        tagAdapter = new FlagAdapter(tagsList);
        flowlayoutTag.setAdapter(tagAdapter);

        zdjlAdapter = new ZdjlAdapter(zhenduanjilu);
        flowlayoutZdjl.setAdapter(zdjlAdapter);

        //身体指标
        zibiaoJcAdapter = new ZibiaoJcAdapter(this, zhibiaoList, R.layout.item_v4_record_jiancezibiao);
        recyclerJczb.setAdapter(zibiaoJcAdapter);

        recordAdapter = new RecordAdapter(this, R.layout.item_v4_user_record);
        recyclerRecord.setAdapter(recordAdapter);

        recordAdapter2 = new RecordAdapter2(this, R.layout.item_v4_user_record_horizontal);
        recyclerRecordHorizontal.setAdapter(recordAdapter2);

        popupPatientDetails = new PopupPatientDetails(this);

        // The three requests run concurrently and each one calls startLoading and stopLoading on
        // its own. The tag catalogue is only needed later, when the edit tile is tapped.
        getTagList();
        getDetails();
        // An empty name asks for every index. That response fills the chips and draws the chart
        // for the first index returned.
        getIndexData("");//获取指标

    }

    /**
     * Loads the patient details, updates the header, tags and diagnosis chips, then chains into
     * the first page of course records through flatMap, so one subscription covers both requests.
     */
    private void getDetails(){
        // A full reload always starts from page 1, because the records request below replaces the
        // list contents rather than appending.
        pageIndex = 1;
        DoctorBookInterface book = NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class);

        book.getPatientDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HttpResult<DoctorPatientDetailsEntity>, ObservableSource<ReportDiseaseInfoApiVoQueryEntity>>() {
                    @Override
                    public ObservableSource<ReportDiseaseInfoApiVoQueryEntity> apply(HttpResult<DoctorPatientDetailsEntity> result) throws Exception {
                        // Success here is the string "200" in state. On any other state only a
                        // toast is shown, and the records query below still runs.
                        if (result.getState().equals("200")) {
                            // With null data the header, tags and diagnosis are left as they were,
                            // but the records page is still requested.
                            if (result.getData() != null) {
                                imgHead=result.getData().getMemberVO().getPatientHeadImg();
                                // A stored userType of "user" shows the patient-specific head
                                // image and nickname; any other value shows getHeadImg and
                                // getNickname.
                                if ("user".equals(SharedPreferencesUtils.getParam("userType", ""))) {
                                    ImageLoad.showImage(V4PatientDetailsActivity.this, ivUserHead, result.getData().getMemberVO().getPatientHeadImg());
                                    tvUserNick.setText(result.getData().getMemberVO().getPatientNickname());
                                } else {
                                    ImageLoad.showImage(V4PatientDetailsActivity.this, ivUserHead, result.getData().getMemberVO().getHeadImg());
                                    tvUserNick.setText(result.getData().getMemberVO().getNickname());
                                }
                                // Sex 0 shows the girl icon, and every other value, including
                                // unexpected codes, shows the boy icon.
                                if (result.getData().getMemberVO().getSex() == 0) {
                                    imSex.setImageResource(R.drawable.icon_girl);
                                } else {
                                    imSex.setImageResource(R.drawable.icon_boy);
                                }
                                popupPatientDetails.setData(result.getData().getMemberVO());
                                tvAge.setText(result.getData().getMemberVO().getAge() + "岁");
                                tvUserTel.setText("手机号:" + result.getData().getMemberVO().getUserPhone());
                                //标签

                                tagsList.clear();

                                if (!TextUtils.isEmpty(result.getData().getTags())) {
                                    tagsList.addAll(Arrays.asList(result.getData().getTags().split(",")));
                                }
                                // The edit entry is added after the real tags so it is always at
                                // the last position, which the tap handler and FlagAdapter both
                                // rely on.
                                if (!"look".equals(action))
                                    tagsList.add("编辑");
                                tagAdapter.notifyDataChanged();
                                //诊断记录

                                if(result.getData().getReportdisease()!=null) {
                                    courseId = result.getData().getReportdisease().getId();
                                    zhenduanjilu.clear();
                                    if (!TextUtils.isEmpty(result.getData().getReportdisease().getDiagnosisType())) {
                                        // The same diagnosisType JSON is parsed into zdjluData for
                                        // the edit dialog and turned into display strings by
                                        // StringUtils.getTreatmentCase for the chips.
                                        zdjluData= GsonUtils.gsonToObject(result.getData().getReportdisease().getDiagnosisType(),  DiagnosticRecordEntity.class);
                                        ZhenDuanLogEntity entity=GsonUtil.BeanFormToJson(result.getData().getReportdisease().getDiagnosisType(), ZhenDuanLogEntity.class);
                                        zhenduanjilu.addAll(StringUtils.getTreatmentCase(result.getData().getReportdisease().getDiagnosisType()));
                                    }

                                    // The TNM text becomes the last chip after the diagnosis-type
                                    // entries.
                                    if (!TextUtils.isEmpty(result.getData().getReportdisease().getTnm())) {
                                        zhenduanjilu.add(result.getData().getReportdisease().getTnm());
                                    }

                                }
                                zdjlAdapter.notifyDataChanged();

                                // In read-only mode the phone number is masked after it has been
                                // set above. For example, the digits 12345678901 match as 123,
                                // 4567 and 8901, and the text becomes 123****8901; a text with no
                                // 11-digit run is left unchanged.
                                if ("look".equals(action)) {
                                    String tel = tvUserTel.getText() + "";
                                    if (!TextUtils.isEmpty(tel)) {
                                        tvUserTel.setText(tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                                    }
                                    // Disabling btnInfo stops its click in read-only mode; its
                                    // case in myClick performs no action in any mode.
                                    btnInfo.setEnabled(false);
                                }
                            }
                        } else {//提示错误信息
                            ToastUtils.showToast(result.getMsg(), 1);
                        }

                        // These query values match the ones loadData sends: the current orderBy,
                        // pageIndex (1 here), the patient id, and a page size of 10.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderBy", orderBy);
                        map.put("pageNum", pageIndex + "");
                        map.put("userId", id);
                        map.put("pageSize", "10");

                        return book.reportDiseaseInfoApiVoQuery(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportDiseaseInfoApiVoQueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(ReportDiseaseInfoApiVoQueryEntity entity) {
                        // The records response signals success with an integer code of 200, unlike
                        // the string state used by the HttpResult calls.
                        if (entity.getCode() == 200) {
                            // Page 1 replaces both adapters' contents. Unlike loadData, this path
                            // does not update the refresh layout's no-more-data flag.
                            recordAdapter.setData(entity.getData().getList());
                            recordAdapter2.setData(entity.getData().getList());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both finish calls report success even on error, so the pull-to-refresh
                        // header and the load-more footer always close.
                        stopLoading();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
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
        // Pull-to-refresh reloads everything through getDetails (header, tags, diagnosis and page
        // 1), not just the records.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDetails();
            }
        });

        // Load-more appends the next page through loadData(true).
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        flowlayoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // In read-only mode tag taps are ignored.
                if ("look".equals(action)) return false;

                // Only the last position reacts. In editable mode that position is the edit tile,
                // and read-only mode has already returned above.
                if (position == tagsList.size() - 1) {//编辑
                    // The dialog needs the catalogue from getTagList; while that list is empty a
                    // toast is shown instead.
                    if (addTagList.size() > 0) {
                        EditLabelDialog.Show(V4PatientDetailsActivity.this, tagsList, addTagList, new EditLabelDialog.CallBackListener() {
                            @Override
                            public void callBack(List<String> list) {
                                // The selected values are joined with commas and the trailing
                                // comma is removed. For example ["3","7"] becomes "3,7," and then
                                // "3,7", and an empty selection is sent as "".
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < list.size(); i++) {
                                    buffer.append(list.get(i) + ",");
                                }
                                savePatientTag(buffer.length() > 0 ? buffer.substring(0, buffer.lastIndexOf(",")) : "");

                            }
                        });
                    }else{
                        ToastUtils.showToast("未获取到可用的标签",1);
                    }
                }


                return false;
            }
        });
        flowlayoutZdjl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any tap on a diagnosis chip opens UpdataDiagnosisRecordActivity for this
                // patient, unless the screen is read-only.
                if ("look".equals(action)) return false;
                Bundle bundle=new Bundle();
                bundle.putString("userId",id);
                mystartActivity(UpdataDiagnosisRecordActivity.class,bundle);
                return false;
            }
        });
    }

    /*标签列表*/
    private void getTagList() {
        // The catalogue is requested for the logged-in user's id from SharedPreferences, not for
        // the patient being viewed.
        DoctorBookInterface book = NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class);
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        book.getTagLabel(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TagLabelEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<TagLabelEntity>> result) {
                        // The catalogue is replaced in place rather than merged with earlier
                        // results.
                        if (result.getState().equals("200")) {
                            addTagList.clear();
                            addTagList.addAll(result.getData());

                        } else {//提示错误信息
                            ToastUtils.showToast(result.getMsg(), 1);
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
     * One handler serves the back, info, sort, index and share controls.
     */
    @OnClick({R.id.btn_title_left, R.id.btnInfo, R.id.imOrderBy, R.id.btnZibiao,R.id.btn_title_right})
    public void myClick(View view) {
        // Taps that come too close together are dropped, which keeps a double tap from toggling
        // the sort twice or opening two screens.
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            // No action is taken for the info row.
            case R.id.btnInfo://患者基本信息
                break;
            case R.id.btn_title_right://分享

                // Opens the share dialog with a fixed title and summary, a link that carries the
                // patient id as its userId query value, and the head image stored by getDetails.
                SharedDialg.ShowShared(this,"病例分享","http://wap.share-host.example/doctor/reportShare/index.html#/?userId="+id,"全程管理，康医相伴~",imgHead);
                break;
            case R.id.imOrderBy://病程记录排序
                // Toggles between "0" and "1", swaps the sort icon, and reloads from page 1 with
                // loadData(false), which replaces the list so RecordAdapter2 redraws its arrow for
                // the new order.
                if (orderBy.equals("0")) {
                    orderBy = "1";
                    imOrderBy.setImageResource(R.drawable.v4_doctor_sort_time2);
                    loadData(false);

                } else {
                    orderBy = "0";
                    imOrderBy.setImageResource(R.drawable.v4_doctor_sort_time);
                    loadData(false);
                }
                break;
            case R.id.btnZibiao://监测指标
                // Opens the full index chart screen for this patient.
                Bundle bundle2 = new Bundle();
                bundle2.putString("userId", id);
                mystartActivity(IndexBrokenLineActivity.class, bundle2);
                break;
        }
    }

    /**
     * Loads the whole diagnosis-type tree, marks the entries found in zdjluData as selected, and
     * opens EditDiagnosisLog. The chosen result is saved with updateDiagnosis, which then reloads
     * the screen.
     */
    private void getDiagnosticRecord() {

        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getDiagnosisTypeAllQuery()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<DiagnosticRecordEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<DiagnosticRecordEntity>> result) {
                        if ("200".equals(result.getState())) {
                            List<DiagnosticRecordEntity> list = result.getData();
                            // Top-level entries match on name alone. Third-level items match on
                            // their parent's name joined to their own: for example, group "T" with
                            // item "T1" in both trees gives "TT1" on each side, so that catalogue
                            // item is selected. When zdjluData is null nothing is preselected.
                            if(zdjluData!=null) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (zdjluData.getName().equals(list.get(i).getName())) {
                                        list.get(i).setSelect(true);
                                        // These four nested loops compare every catalogue leaf
                                        // under the matching top-level entry with every leaf in
                                        // the current diagnosis.
                                        for (int j = 0; j < list.get(i).getSonList().size(); j++) {
                                            for (int k = 0; k < list.get(i).getSonList().get(j).getSonList().size(); k++) {
                                                for (int h = 0; h < zdjluData.getSonList().size(); h++) {
                                                    for (int l = 0; l < zdjluData.getSonList().get(h).getSonList().size(); l++) {
                                                        if ((list.get(i).getSonList().get(j).getName() + list.get(i).getSonList().get(j).getSonList().get(k).getName()).equals(
                                                                zdjluData.getSonList().get(h).getName() + zdjluData.getSonList().get(h).getSonList().get(l).getName()
                                                        )) {
                                                            list.get(i).getSonList().get(j).getSonList().get(k).setSelect(true);
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                            // The callback sends courseId, the TNM and the whole chosen entity to
                            // the server. It also stores the entity in zdjluData immediately, so
                            // reopening the dialog preselects the new choice even before
                            // getDetails reloads.
                            EditDiagnosisLog.Show(V4PatientDetailsActivity.this, list, new EditDiagnosisLog.CallBackListener() {
                                @Override
                                public void callBack(DiagnosticRecordEntity entity) {
                                    DiagnosisEntity params=new DiagnosisEntity();
                                    params.setId(courseId);
                                    params.setTnm(entity.getTnm());
                                    params.setDiagnosisTypeJson(entity);
                                    updateDiagnosis(params);
                                    zdjluData=entity;
                                }
                            });

                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);

                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }

    /**
     * Posts the edited diagnosis. On success getDetails runs again, which rebuilds the diagnosis
     * chips and refreshes courseId and zdjluData from the server.
     */
    private void updateDiagnosis(DiagnosisEntity params){
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .updateDiagnosis(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if ("200".equals(result.getState())) {
                            getDetails();

                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);

                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Saves the patient's tag ids as one comma-joined string under doctorTagIds, together with the
     * patient id. On success getDetails reloads, so tagsList and the edit tile are rebuilt from
     * the server's tags.
     */
    private void savePatientTag(String tagId) {
        DoctorBookInterface book = NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class);

        HashMap<String, String> map = new HashMap<>();
        map.put("memberUserId", id);
        map.put("doctorTagIds", tagId);

        book.savePatientTag(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.getState().equals("200")) {

                            getDetails();
                        } else {//提示错误信息
                            ToastUtils.showToast(result.getMsg(), 1);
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



    private void loadData(final boolean isLoadMore) {
        // Load-more advances the page before the request. For example, from page 2 it asks for
        // page 3, and if that fails the error paths below step back to 2 so the next attempt asks
        // for page 3 again.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        DoctorBookInterface book = NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class);

        HashMap<String, String> map = new HashMap<>();
        map.put("orderBy", orderBy);
        map.put("pageNum", pageIndex + "");
        map.put("userId", id);
        map.put("pageSize", "10");

        book.reportDiseaseInfoApiVoQuery(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportDiseaseInfoApiVoQueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(ReportDiseaseInfoApiVoQueryEntity entity) {
                        if (entity.getCode() == 200) {
                            // Load-more appends the page to both adapters; a fresh load replaces
                            // their contents.
                            if (isLoadMore) {
                                recordAdapter.addData(entity.getData().getList());
                                recordAdapter2.addData(entity.getData().getList());
                            } else {
                                recordAdapter.setData(entity.getData().getList());
                                recordAdapter2.setData(entity.getData().getList());
                            }
                            // Once the server reports the last page, further load-more attempts
                            // are blocked until a later response clears the flag.
                            refreshLayout.setNoMoreData(entity.getData().isIsLastPage());
                        } else {
                            // A rejected load-more also rolls the page back, just as a network
                            // error does.
                            if (isLoadMore) {
                                pageIndex--;
                            }
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        // Both finish calls report failure here, unlike the success path and
                        // getDetails' error path.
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


    /**
     * With an empty name, every index is loaded, the chips are filled, and the first index is
     * charted. With a name, only the chart is redrawn and the chips are left as they are.
     */
    private void getIndexData(final String indexName) {
        UserHomeInterface uhi = NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // The name is only sent when one is given; its absence means every index.
        if (!TextUtils.isEmpty(indexName)) {
            map.put("name", indexName);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("userId", id);
        }

        uhi.reportDiseaseIndexLine(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IndexBrokenLineEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(IndexBrokenLineEntity entity) {
                        // Any non-200 code only shows a toast; an empty data list leaves both the
                        // chips and the chart unchanged.
                        if (entity.getCode() == 200) {
                            if (entity != null && entity.getData().size() > 0) {
                                if ( TextUtils.isEmpty(indexName)) {
                                    zibiaoJcAdapter.setData(entity.getData());
                                }
                                // The chart always draws the first returned entry. With no point
                                // list it is cleared, and the no-data text set in initView
                                // appears.
                                if (entity.getData().get(0).getIndexCountListVOList() != null) {
                                    initbarChart(entity.getData().get(0), lineChart);
                                } else {
                                    lineChart.clear();
                                }
                            }
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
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

    /*身体指标**/
    private class ZibiaoJcAdapter extends CommonRecyclerAdapter<IndexBrokenLineEntity.DateBean> {

        /**
         * Position of the highlighted chip. It starts at 0 so the first chip is highlighted,
         * matching the first entry that the initial getIndexData call charts.
         */
        private int postion = 0;

        public ZibiaoJcAdapter(Context context, List<IndexBrokenLineEntity.DateBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final IndexBrokenLineEntity.DateBean zhiBiaoEntity) {
            LinearLayout layoutChild = (LinearLayout) holder.getView(R.id.layoutTag);
            ImageView ivRed = (ImageView) holder.getView(R.id.ivRed);
            TextView tvTag = (TextView) holder.getView(R.id.tvTag);
            //验证指标范围

            float yxfwA = zhiBiaoEntity.getMin();
            // The normal range is min to max, inclusive. Only the first point in the list is
            // tested: with min 3.9, max 6.1 and a first value of 7.0, 7.0 > 6.1 makes the chip red
            // and adds the abnormal suffix, while a value equal to 3.9 or 6.1 stays green.
            float yxfwB = zhiBiaoEntity.getMax();


            tvTag.setText(zhiBiaoEntity.getIndexName());
            layoutChild.setBackgroundResource(R.drawable.v4_label_green);
            tvTag.setTextColor(Color.parseColor("#69D7B2"));
            if(zhiBiaoEntity.getIndexCountListVOList()!=null) {
                if (zhiBiaoEntity.getIndexCountListVOList().size() > 0) {
                    float x = zhiBiaoEntity.getIndexCountListVOList().get(0).getNum();
                    if (x > yxfwB || x < yxfwA) {
                        layoutChild.setBackgroundResource(R.drawable.v4_label_red);
                        tvTag.setText(zhiBiaoEntity.getIndexName() + "(异常)");
                        tvTag.setTextColor(Color.parseColor("#FE7171"));
                    }
                }
            }

            // The selected chip gets larger text, a visible red dot, white text, and a red or
            // green point background chosen by the same range test. When it has no points it keeps
            // the label background set above.
            if (holder.getListPosition() == postion) {
                tvTag.setTextSize(12);
                ivRed.setVisibility(View.VISIBLE);
                if(zhiBiaoEntity.getIndexCountListVOList()!=null) {
                    if (zhiBiaoEntity.getIndexCountListVOList().size() > 0) {
                        float x = zhiBiaoEntity.getIndexCountListVOList().get(0).getNum();
                        if (x > yxfwB || x < yxfwA) {
                            layoutChild.setBackgroundResource(R.drawable.red_point);
                        } else {
                            layoutChild.setBackgroundResource(R.drawable.green_point);
                        }
                    }
                }
                tvTag.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                // Unselected chips use smaller text and hide the dot, while keeping their reserved
                // space.
                tvTag.setTextSize(10);
                ivRed.setVisibility(View.INVISIBLE);
            }

            // Tapping a chip moves the highlight, requests that index's chart by name, and rebinds
            // every chip so the old highlight is removed. The named request does not replace the
            // chip list.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object data) {
                    if (view.getId() == R.id.layoutTag) {
                        postion = position;
                        getIndexData(zhiBiaoEntity.getIndexName());
                        notifyDataSetChanged();
                    }
                }
            }, R.id.layoutTag);
        }
    }

    private class ZdjlAdapter extends TagAdapter<String>
    {

        public ZdjlAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // A new view is inflated for every chip, with a green border and the theme text color;
            // no views are reused between calls.
            LinearLayout tv = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.layout_item_zhenduanjilu, null);
            LinearLayout layoutTag= (LinearLayout) tv.findViewById(R.id.layoutTag);

            layoutTag.setBackgroundResource(R.drawable.v4_circle_green_border);
            TextView tvTag= (TextView) tv.findViewById(R.id.tvTag);
            tvTag.setTextColor(getResources().getColor(R.color.theme));

            tvTag.setText(s);
            return tv;
        }
    }

    private class FlagAdapter extends TagAdapter<String>
    {

        public FlagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Patient tags use a white border with white text, a different look from the diagnosis
            // chips that share the same item layout.
            LinearLayout tv = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.layout_item_zhenduanjilu, null);
            LinearLayout layoutTag= (LinearLayout) tv.findViewById(R.id.layoutTag);

            layoutTag.setBackgroundResource(R.drawable.v4_circle_white_border);
            TextView tvTag= (TextView) tv.findViewById(R.id.tvTag);
            tvTag.setTextColor(Color.WHITE);
            tvTag.setText(s);


            // The icon style applies only when the text is the edit word and the chip is also
            // last, so a real tag with the same text elsewhere still shows as text. The resource
            // background replaces the transparent color set just before it.
            if("编辑".equals(s)&&position==tagsList.size()-1) {
                layoutTag.setBackgroundColor(Color.TRANSPARENT);
                layoutTag.setBackgroundResource(R.drawable.v4_icon_doctor_edit2);
                tvTag.setText("");
            }
            return tv;
        }
    }
    /* 标签*/
    private class SchemeAdapter extends CommonRecyclerAdapter<String> {

        /**
         * Tag colors cycle by position. For example, position 4 gives 4 % 3 = 1, the second color.
         */
        private String[] colors = {"#06BA8E", "#4B85FF", "#FF8542"};

        public SchemeAdapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, String s) {
            TextView tvTag = holder.getView(R.id.tvTag);
            tvTag.setText(s);

            int color = Color.parseColor(colors[holder.getListPosition() % 3]);
            tvTag.setTextColor(color);

            // mutate gives this tag its own copy of the drawable state, so tinting one tag does
            // not recolor other views that use the same background resource.
            Drawable bg = ContextCompat.getDrawable(V4PatientDetailsActivity.this, R.drawable.v4_scheme_tag_bg).mutate();
            Drawable wrap = DrawableCompat.wrap(bg);
            DrawableCompat.setTint(wrap, color);
            tvTag.setBackground(bg);
        }
    }

    /**
     * Draws the vertical timeline. Each row shows either a patient feedback note or a full
     * follow-up record with its plan, effect, remarks, plan tags and images.
     */
    private class RecordAdapter extends CommonRecyclerAdapter<ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean> {

        public RecordAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean bean) {

            // The first row hides the connector above it and the last row hides the one below it,
            // so the timeline's line starts and ends at real nodes.
            if (holder.getListPosition() == 0) {
                holder.getView(R.id.lineUp).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.lineUp).setVisibility(View.VISIBLE);
            }
            if (holder.getListPosition() == getItemCount() - 1) {
                holder.getView(R.id.lineDown).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.lineDown).setVisibility(View.VISIBLE);
            }

            // A feedback row shows only its remarks and the part of createTime before the last
            // space. Every section that belongs to full records is hidden because recycled rows
            // may have shown them.
            if (bean.getAddType() == 1) {//患者后续反馈
                holder.getView(R.id.tvWobushufu).setVisibility(View.VISIBLE);
                holder.setText(R.id.tvWobushufu, bean.getRemarks());
                holder.getView(R.id.tvDoctorName).setVisibility(View.INVISIBLE);
                holder.getView(R.id.ll_zhilai).setVisibility(View.GONE);
                holder.getView(R.id.ll_liaoxiao).setVisibility(View.GONE);
                holder.getView(R.id.ll_beizhu).setVisibility(View.GONE);
                holder.setText(R.id.tvTime, bean.getCreateTime().substring(0, bean.getCreateTime().lastIndexOf(" ")));
            } else {
                holder.getView(R.id.tvWobushufu).setVisibility(View.GONE);
                holder.getView(R.id.ll_zhilai).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_liaoxiao).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_beizhu).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvDoctorName).setVisibility(View.INVISIBLE);
                holder.setText(R.id.tvTime, TextUtils.isEmpty(bean.getFollowTime()) ? "" : bean.getFollowTime());
                holder.setText(R.id.tvDoctorName, "医生: " + bean.getDoctorName());

                // The plan text comes from StringUtils.getCase2; a missing treatment type shows
                // the placeholder text instead.
                if (!TextUtils.isEmpty(bean.getTreatmentType())) {
                    holder.setText(R.id.tvFangAn, StringUtils.getCase2(bean.getTreatmentType()));
                }else{
                    holder.setText(R.id.tvFangAn, "暂无");
                }
                holder.setText(R.id.tvJiLu, TextUtils.isEmpty(bean.getEffect()) ? "暂无" : bean.getEffect());
                holder.setText(R.id.tvRemark, !TextUtils.isEmpty(bean.getRemarks()) ? bean.getRemarks() : "暂无");


                // Each bind attaches a new SchemeAdapter listing the record's case types as
                // colored tags.
                MyRecyclerView recyclerView = holder.getView(R.id.recyclerLable);
                recyclerView.setAdapter(new SchemeAdapter(V4PatientDetailsActivity.this, StringUtils.getCaseTypes(bean.getTreatmentType()), R.layout.item_v4_scheme_tag));

                NineGridView nineGridView = holder.getView(R.id.nineImgs);
                // The image grid is hidden when there are no images. Otherwise the comma-separated
                // URLs are split and passed through initImgs.
                nineGridView.setVisibility(TextUtils.isEmpty(bean.getImgs()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getImgs())) {
                    nineGridView.setAdapter(new NineGridViewClickAdapter(V4PatientDetailsActivity.this, initImgs(bean.getImgs().split(","))));
                }

                // Tapping a full record opens RecordDetailsActivity with the record's id.
                holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                    @Override
                    public void onClick(View view, int position, Object data) {
                        if (FastDoubleClick.isFastDoubleClick()) return;

                        if (bean.getAddType() == 1) {

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getId());
                            mystartActivity(RecordDetailsActivity.class, bundle);
                        }
                    }
                }, R.id.layout);
            }
        }

        /**
         * Each URL is trimmed and used as both the thumbnail and the full-size image. For example,
         * " a.jpg" becomes "a.jpg" for both.
         */
        private ArrayList<ImageInfo> initImgs(String[] imgs) {
            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(imgs[i].trim());
                imageInfo.setBigImageUrl(imgs[i].trim());
                imageInfoList.add(imageInfo);
            }
            return imageInfoList;
        }
    }
    /**
     *横向记录
     */
    private class RecordAdapter2 extends CommonRecyclerAdapter<ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean> {
        /**
         * Uses the same three-color cycle as SchemeAdapter, so the node color follows the item's
         * position.
         */
        private String[] colors = {"#06BA8E", "#4B85FF", "#FF8542"};
        public RecordAdapter2(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean bean) {

            TextView tvTitle=holder.getView(R.id.tvFangAn);
            RoundedImageView rivNodeImg=holder.getView(R.id.rivNode);
            ImageView tvLeft=holder.getView(R.id.tvLeft);
            ImageView tvRight=holder.getView(R.id.tvRight);

            // Both arrows are reset on every bind, because recycled items may have shown one
            // before.
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);

            // The first case type becomes the card title; with none, the placeholder text is
            // shown.
            List<String>  caseType=StringUtils.getCaseTypes(bean.getTreatmentType());
            if(caseType.size()>0){
                holder.setText(R.id.tvFangAn, caseType.get(0));
            }else{
                holder.setText(R.id.tvFangAn, "暂无");
            }
            // formerlytime parses the follow-up time against the given pattern; the first element
            // of its result is shown, and a null result shows the placeholder text.
            String[] time=TimeFormatUtil.formerlytime(bean.getFollowTime(),"yyyy-MM-dd");

            if (time!=null) {
                holder.setText(R.id.tvTime, time[0]);
            }else{
                holder.setText(R.id.tvTime ,"暂无");
            }

            int color = Color.parseColor(colors[holder.getListPosition() % 3]);
            rivNodeImg.setImageDrawable(new ColorDrawable(color));
            tvTitle.setTextColor(color);


            // In order "0" the left arrow marks the first item; in the other order the right arrow
            // marks the last item. This is why a change of orderBy must be followed by a reload.
            if(orderBy.equals("0")){
                if(holder.getListPosition()==0){
                    tvLeft.setVisibility(View.VISIBLE);
                }
            }else{
                if(getData().size()-1==holder.getListPosition()){
                    tvRight.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    /**
     * Builds one smooth line for a single index. The x values are point indexes, the y values are
     * the readings, and the dashed lines mark the normal range. The x-axis labels come from the
     * points' dates, and the view is cleared and redrawn on every call.
     */
    public void initbarChart(IndexBrokenLineEntity.DateBean entity, LineChart lineChart) {

        List<ILineDataSet> lineDataSets = null;
        lineDataSets = new ArrayList<>();

        lineChart.clear();
        //设置X轴数据
        final String[] day = new String[entity.getIndexCountListVOList().size()];
        // day[i] holds the date text for point i; the x-axis formatter below looks labels up by
        // that same index.
        for (int i = 0; i < entity.getIndexCountListVOList().size(); i++) {
            day[i] = entity.getIndexCountListVOList().get(i).getDate();
        }
        //设置Y轴数据
        List<List<Entry>> entryLists = new ArrayList<>();
        List<Entry> oneLine = new ArrayList<>();//指标
        List<Integer> circleColors = new ArrayList<>();//指标点颜色


        // Each point gets x equal to its index and a color from an inclusive range test. For
        // example, with min 2 and max 8, readings 1, 5 and 9 give red, green and red.
        for (int i = 0; i < entity.getIndexCountListVOList().size(); i++) {
            float y1 = entity.getIndexCountListVOList().get(i).getNum();
            if (y1 > entity.getMax() || y1 < entity.getMin()) {
                circleColors.add(Color.parseColor("#FF6660"));
            } else {
                circleColors.add(Color.parseColor("#4BD9AC"));
            }
            oneLine.add(new Entry(i, y1));
        }

        entryLists.add(oneLine);

        // Only one line is ever built, so the per-point color list matches that line's points one
        // to one.
        for (int i = 0; i < entryLists.size(); i++) {
            LineDataSet lineDataSet = new LineDataSet(entryLists.get(i), entity.getIndexName());
            lineDataSet.setCircleColors(circleColors);
            lineDataSet.setValueTextColors(circleColors);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置为曲线，默认是折线
            lineDataSet.setColor(Color.parseColor("#B6B6B6"));
            lineDataSet.setDrawCircles(true);
            lineDataSet.setValueTextSize(8);
            lineDataSet.setCircleRadius(4f);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setLineWidth(2f);
            lineDataSets.add(lineDataSet);
        }

        //将曲线对象添加到要显示的数据中
        LineData data = new LineData(lineDataSets);
        data.setValueTextSize(8);
        data.setDrawValues(true);
        // Value labels show two decimals; for example 5.0 is shown as "5.00".
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.2f", value);
            }
        });
        /*设定Y轴*/
        YAxis leftAxis = lineChart.getAxisLeft();      //获取左侧轴
        // The axis object is reused between calls, so the limit lines from the previous index are
        // removed before this index's lines are added.
        leftAxis.removeAllLimitLines();
        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setAxisLineWidth(0);
        // The y axis starts at 0, so a range with min above 0 leaves empty space below the lowest
        // point.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(8);
        leftAxis.setTextColor(Color.parseColor("#B6B6B6"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        //设定正常值限定线
        LimitLine limitLine = new LimitLine(entity.getMax(), " ");
        limitLine.setLineWidth(1f);
        limitLine.setLineColor(Color.parseColor("#FF6660"));
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setTextSize(8);
        LimitLine limitLine2 = new LimitLine(entity.getMin(), " ");
        limitLine2.setLineWidth(1f);
        limitLine2.setLineColor(Color.parseColor("#FF6660"));
        limitLine2.enableDashedLine(10f, 10f, 0f);
        limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        limitLine2.setTextSize(8);
        leftAxis.addLimitLine(limitLine);
        leftAxis.addLimitLine(limitLine2);

        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return String.format("%.2f", value);
            }
        });


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawLabels(true);
        // A granularity of 1 keeps the x labels on whole numbers, which match the day indexes.
        xAxis.setGranularity(1f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextSize(8);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#B6B6B6"));
        xAxis.setAxisLineColor(Color.parseColor("#B6B6B6"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Dates are expected as yyyy-MM-dd and shown as MM/dd. With one point only x = 0
                // gets a label. Any failure, such as a date that will not parse or an index
                // outside day, gives an empty label instead of an exception.
                try {
                    if (day.length <= 1) {
                        String day2 = day[0];
                        if (value == 0) {

                            return TimeFormatUtil.date2string(TimeFormatUtil.string2date(day2, "yyyy-MM-dd"), "MM/dd");
                        } else {
                            return "";
                        }
                    } else {
                        return TimeFormatUtil.date2string(TimeFormatUtil.string2date(day[(int) value], "yyyy-MM-dd"), "MM/dd");
                    }
                } catch (Exception e) {
                    return "";
                }

            }
        });
        Legend mLegend = lineChart.getLegend();
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL); //设置图例水平排列
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER); //设置图例水平居中
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP); //设置图例顶部对齐
        mLegend.setXEntrySpace(30); //设置图例X轴的间隔
        mLegend.setYEntrySpace(20); //设置图例之间y轴的间隔
        mLegend.setForm(Legend.LegendForm.CIRCLE);

        lineChart.getDescription().setEnabled(false);
        // Forcing 8 labels spaces the y ticks evenly from 0 to the top of the data.
        lineChart.getAxisLeft().setLabelCount(8, true);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setScaleEnabled(true);//设置是否可以缩放
        lineChart.setDragEnabled(true);
        lineChart.setNoDataText("暂无监测指标");//没有数据时显示的文字
        lineChart.setNoDataTextColor(Color.GRAY);//没有数据时显示文字的颜色
        lineChart.setData(data);
        // Both axes animate over 1000 ms each time the chart is drawn.
        lineChart.animateXY(1000, 1000); //设置动画
        lineChart.invalidate();

        // Makes sure the chart is shown whenever data has been drawn.
        lineChart.setVisibility(View.VISIBLE);
    }
}
