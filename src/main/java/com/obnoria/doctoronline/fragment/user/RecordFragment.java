/*
 * Shows the signed-in user's record screen: a profile header, questionnaire score cards,
 * check-index tags, diagnosis tags and a paged list of intervention records. getDetails chains two
 * requests: the detail query fills the header and both tag lists, then the first page of records
 * replaces the record list. loadData fetches one records page on its own, either to append the
 * next page or to reload page one after the sort order changes. pageIndex and orderBy are shared
 * by both paths, and EventBus messages either reload at once or mark the screen to reload the next
 * time it is shown.
 */
package com.obnoria.doctoronline.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.IndexBrokenLineActivity;
import com.obnoria.doctoronline.activity.user.home.EvaluationHomeActivity;
import com.obnoria.doctoronline.activity.user.personal.PersonalInfoActivity;
import com.obnoria.doctoronline.activity.user.record.RecordDetailsActivity;
import com.obnoria.doctoronline.activity.user.record.UpdataDiagnosisRecordActivity;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.DetailsInfoEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.ReportDiseaseInfoApiVoQueryEntity;
import com.obnoria.doctoronline.entity.ZhenDuanLogEntity;
import com.obnoria.doctoronline.entity.ZhiBiaoEntity;
import com.obnoria.doctoronline.utils.GsonUtil;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.utils.StringUtils;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:用户记录
 */
public class RecordFragment extends BaseFrament {
    @BindView(R.id.btnZibiao)
    ImageView btnZibiao;
    @BindView(R.id.btnZzlisi)
    ImageView btnZzlisi;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerPince)
    MyRecyclerView recyclerPince;
    @BindView(R.id.flowlayoutJczb)
    TagFlowLayout flowlayoutJczb;
    @BindView(R.id.flowlayoutZdjl)
    TagFlowLayout flowlayoutZdjl;
    @BindView(R.id.recyclerRecord)
    MyRecyclerView recyclerRecord;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivUserHead)
    RoundedImageView ivUserHead;
    @BindView(R.id.tvUserNick)
    TextView tvUserNick;
    @BindView(R.id.imOrderBy)
    ImageView imOrderBy;
    @BindView(R.id.imSex)
    ImageView imSex;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvBcjl)
    TextView tvBcjl;

    /**
     * Adapters for the four sections; initData creates all of them before the first request, so
     * callbacks can use them without null checks.
     */
    private PinceAdapter pcAdapter = null;
    private TagAdapter zibiaoAdapter = null;
    private TagAdapter zdjlAdapter = null;
    private RecordAdapter recordAdapter = null;
    /**
     * Backing list for the check-index tags; getDetails clears and refills it, and tag clicks
     * index into it by position.
     */
    private List<ZhiBiaoEntity> zhibiaoList = new ArrayList<>();
    /**
     * Sort order sent as the orderBy parameter; it holds only "desc" or "asc", starts at "desc"
     * and is toggled by the sort icon.
     */
    private String orderBy = "desc";
    /**
     * Backing list for the diagnosis tags, cleared and refilled on every detail response.
     */
    private List<String> zhenduanjilu = new ArrayList<>();
    /**
     * One-based records page number; getDetails and loadData(false) reset it to 1, and load-more
     * raises it by one, rolling it back if that page fails.
     */
    private int pageIndex = 1;
    private String reportId = "";
    /**
     * Set by event 1009 while the fragment may be hidden; onHiddenChanged clears it and reloads
     * once the fragment is shown again.
     */
    private boolean isRefresh;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_user_record;
    }


    @Override
    protected void initView() {
        // Applies the immersive status-bar layout to the title bar; onHiddenChanged repeats this
        // whenever the fragment becomes visible again.
        setImmerseLayout(titleBar.layout_title, true);
    }


    @Override
    protected void initData() {
        //参评结果
        pcAdapter = new PinceAdapter(getActivity(), R.layout.layout_item_jilupince);
        recyclerPince.setAdapter(pcAdapter);
        //检测指标
        zibiaoAdapter = new ZibiaoAdapter(zhibiaoList);
        flowlayoutJczb.setAdapter(zibiaoAdapter);
        //诊断记录
        zdjlAdapter = new ZdjlAdapter(zhenduanjilu);
        flowlayoutZdjl.setAdapter(zdjlAdapter);
        //干预记录
        recordAdapter = new RecordAdapter(getActivity(), R.layout.layout_item_record);
        recyclerRecord.setAdapter(recordAdapter);
        // Registration pairs with the unregister in onDestroy; it happens before the first load so
        // events posted during loading are received.
        EventBus.getDefault().register(this);
        getDetails();
    }


    @Subscribe
    public void onEvent(EventBusMsg eventBusMsg) {
        // Action 1008 reloads at once, while 1009 only sets isRefresh so the reload waits until
        // the fragment is shown. The 1012 message that getDetails posts matches neither branch, so
        // it does not restart loading here.
        if (eventBusMsg.getAction() == 1008) {
            getDetails();
        } else if (eventBusMsg.getAction() == 1009) {
            isRefresh = true;
        }
    }

    /**
     * 用户详情及干预记录
     */
    private void getDetails() {
        // Starts a fresh load: the record list is replaced, not appended, so paging restarts at
        // page one.
        pageIndex = 1;
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getActivity());
        UserHomeInterface home = netWorkManager.retrofit.create(UserHomeInterface.class);
        home.detailInfoQueryApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HttpResult<DetailsInfoEntity>, ObservableSource<ReportDiseaseInfoApiVoQueryEntity>>() {
                    @Override
                    public ObservableSource<ReportDiseaseInfoApiVoQueryEntity> apply(HttpResult<DetailsInfoEntity> httpResult) throws Exception {
                        // The detail response reports success as the string "200", while the
                        // records response uses the int code 200.
                        if (httpResult.getState().equals("200")) {
                            EventBus.getDefault().post(new EventBusMsg(1012));
                            //用户信息
                            ImageLoad.showImage(getActivity(), ivUserHead, httpResult.getData().getMemberVO().getHeadImg());
                            tvUserNick.setText(httpResult.getData().getMemberVO().getNickname());
                            //0女
                            if (httpResult.getData().getMemberVO().getSex() == 0) {
                                imSex.setImageResource(R.drawable.icon_girl);
                            } else {
                                imSex.setImageResource(R.drawable.icon_boy);
                            }
                            // Age is shown with a years suffix and the phone with a label prefix.
                            tvAge.setText(httpResult.getData().getMemberVO().getAge() + "岁");
                            tvUserTel.setText("手机号:" + httpResult.getData().getMemberVO().getUserPhone());
                            //参评结果
                            pcAdapter.setData(httpResult.getData().getQuestionnaireGradeList());
                            // Both tag lists are cleared before the null check, so a response
                            // without report data leaves both tag sections empty.
                            zhibiaoList.clear();
                            zhenduanjilu.clear();
                            if (httpResult.getData().getReportdisease() != null) {
                                //检测指标
                                reportId = httpResult.getData().getReportdisease().getReportId();
                                // checkIndex is a JSON array string parsed into ZhiBiaoEntity
                                // items; an empty string adds no tags.
                                if (!TextUtils.isEmpty(httpResult.getData().getReportdisease().getCheckIndex())) {
                                    ZhiBiaoEntity[] entitys = GsonUtil.BeanFormToJson(httpResult.getData().getReportdisease().getCheckIndex(),
                                            ZhiBiaoEntity[].class);
                                    zhibiaoList.addAll(Arrays.asList(entitys));
                                }
                                zibiaoAdapter.notifyDataChanged();
                                //诊断记录
                                if (!TextUtils.isEmpty(httpResult.getData().getReportdisease().getDiagnosisType())) {
                                    ZhenDuanLogEntity str = GsonUtil.BeanFormToJson(httpResult.getData().
                                            getReportdisease().getDiagnosisType(), ZhenDuanLogEntity.class);
                                    // The diagnosis tags come from StringUtils.getTreatmentCase
                                    // applied to the raw diagnosisType string.
                                    zhenduanjilu.addAll(StringUtils.getTreatmentCase(httpResult.getData().getReportdisease().getDiagnosisType()));
                                }
                                zdjlAdapter.notifyDataChanged();
                                //备注
                                if (!TextUtils.isEmpty(httpResult.getData().getReportdisease().getRemarks())) {
                                    tvRemarks.setText("备注：" + httpResult.getData().getReportdisease().getRemarks());
                                } else {
                                    tvRemarks.setText("");
                                }
                            } else {
                                // With no report data the adapters are still notified, so tags
                                // left from an earlier load disappear, and the remarks are
                                // blanked.
                                zibiaoAdapter.notifyDataChanged();
                                zdjlAdapter.notifyDataChanged();
                                tvRemarks.setText("");
                            }
                        } else {
                            // A failed detail response only shows its message; control still falls
                            // through to request the records page below.
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_LONG);
                        }
                        // The records query always asks for page one with 10 rows in the current
                        // orderBy, matching what loadData(false) sends.
                        pageIndex = 1;
                        Map<String, String> params = new HashMap<>();
                        params.put("orderBy", orderBy);
                        params.put("pageNum", pageIndex + "");
                        params.put("pageSize", "10");
                        // The inner request is moved to the io scheduler because apply is running
                        // on the main thread.
                        return home.reportDiseaseInfoApiVoQuery(params).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportDiseaseInfoApiVoQueryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is stopped in both onError and
                        // onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(ReportDiseaseInfoApiVoQueryEntity entity) {
                        if (entity.getCode() == 200) {
                            // Page one replaces whatever the record list held before.
                            recordAdapter.setData(entity.getData().getList());
                            // isLastPage turns load-more off, so onLoadMore is not triggered past
                            // the final page.
                            refreshLayout.setNoMoreData(entity.getData().isIsLastPage());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // Both finish calls run because a failure can end either a pull-to-refresh
                        // or a load-more gesture.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast("网络异常", Toast.LENGTH_LONG);
                        Log.v("map", "异常=" + e.toString());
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
        flowlayoutJczb.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The user id comes from shared preferences, with an empty string as the default
                // when it is absent.
                String userId = (String) SharedPreferencesUtils.getParam("userId", "");
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                // position indexes zhibiaoList, so the tags must stay in the same order as that
                // list; the chart opens for the tapped index name.
                bundle.putString("indexName", zhibiaoList.get(position).getName());
                mystartActivity(IndexBrokenLineActivity.class, bundle);
                return false;
            }
        });
        //刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the whole screen, header and tags included, not just the
                // records.
                getDetails();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more fetches only the next records page and appends it.
                loadData(true);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setImmerseLayout(titleBar.layout_title, true);
        }
        // Reloads only when the fragment becomes visible and event 1009 arrived earlier; the flag
        // is cleared first so the reload happens once.
        if (!hidden && isRefresh) {
            isRefresh = false;
            getDetails();
        }
    }

    private void loadData(boolean isLoadMore) {
        // Example: with page 2 shown, load-more asks for page 3; if it fails, pageIndex goes back
        // to 2 and the next attempt asks for page 3 again.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderBy", orderBy);
        params.put("pageNum", pageIndex + "");
        params.put("pageSize", "10");
        NetWorkManager netWorkManager = NetWorkManager.getInstance(getActivity());
        netWorkManager.retrofit.create(UserHomeInterface.class)
                .reportDiseaseInfoApiVoQuery(params)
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
                            if (isLoadMore) {
                                // An empty page is not appended; setNoMoreData below still applies
                                // the server's isLastPage flag.
                                if (entity.getData().getList().size() > 0) {
                                    recordAdapter.addData(entity.getData().getList());
                                }
                            } else {
                                // A non-load-more call (sort change) replaces the list with page
                                // one in the new order.
                                recordAdapter.setData(entity.getData().getList());
                            }
                            refreshLayout.setNoMoreData(entity.getData().isIsLastPage());
                        } else {
                            // Rolls back the page number on a non-200 response during load-more,
                            // so the same page is requested again next time.
                            if (isLoadMore) {
                                pageIndex--;
                            }
                            ToastUtils.showToast(entity.getMsg(), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rollback on a network failure, so a failed page is not skipped.
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        stopLoading();
                        ToastUtils.showToast("网络异常", Toast.LENGTH_LONG);
                        // Ends whichever refresh or load-more gesture is running, marking it
                        // unsuccessful.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                    }
                });
    }

    @OnClick({R.id.btnZibiao, R.id.btnZzlisi, R.id.btnInfo, R.id.imOrderBy})
    public void myClick(View view) {
        // Ignores taps that FastDoubleClick reports as too quick, which keeps duplicate screens
        // from opening or the sort from toggling twice.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnInfo://我的基础信息
                mystartActivity(PersonalInfoActivity.class);
                return;
            case R.id.imOrderBy:
                // Toggles the sort: "asc" becomes "desc" and any other value becomes "asc". Either
                // way the icon is swapped and loadData(false) reloads page one in the new order.
                if (orderBy.equals("asc")) {//倒序
                    orderBy = "desc";
                    imOrderBy.setImageResource(R.drawable.icon_sx_icon);
                    loadData(false);
                } else {//升序
                    orderBy = "asc";
                    imOrderBy.setImageResource(R.drawable.icon_jx);
                    loadData(false);
                }
                return;
            case R.id.btnZibiao://检测指标
                // Opens the index chart with only the user id, without a chosen index name as the
                // tag click supplies.
                String userId = (String) SharedPreferencesUtils.getParam("userId", "");
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                mystartActivity(IndexBrokenLineActivity.class, bundle);
                return;
            case R.id.btnZzlisi:
                //查看诊断记录
                mystartActivity(UpdataDiagnosisRecordActivity.class);
                return;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData so EventBus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }


    //参评结果适配器
    private class PinceAdapter extends CommonRecyclerAdapter<DetailsInfoEntity.QuestionnaireGradeListBean> {

        public PinceAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DetailsInfoEntity.QuestionnaireGradeListBean bean) {
            // Each card shows the questionnaire name and its grade converted to text.
            holder.setText(R.id.tvTitle, bean.getName());
            holder.setText(R.id.tvScore, bean.getGrade() + "");
            // The left view is visible only on the first card, so only the row's leading edge gets
            // it.
            if (holder.getListPosition() == 0) {
                holder.getView(R.id.left).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.left).setVisibility(View.GONE);
            }

            // Tapping a card opens the evaluation screen for that questionnaire, keyed by
            // questionnaireId.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object data) {
                    if (FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("questionnaireId", bean.getQuestionnaireId());
                    mystartActivity(EvaluationHomeActivity.class, bundle);
                }
            }, R.id.layout);


            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.layoutContent);
            // Card width is (screen width minus 60dp) divided by 3.5, so three and a half cards
            // fit across. Example: a 1080 px wide screen where 60dp equals 180 px gives 900 / 3.5,
            // about 257 px per card.
            linearLayout.getLayoutParams().width = (int) ((ScreenUtil.getScreenSize(getActivity())[0] - DisplayUtil.dip2px(getActivity(), 60.0F)) / 3.5F);
        }
    }

    /**
     * 检测指标适配器
     */
    private class ZibiaoAdapter extends TagAdapter<ZhiBiaoEntity> {

        public ZibiaoAdapter(List<ZhiBiaoEntity> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, ZhiBiaoEntity s) {
            // A new tag view is inflated each time getView is called; no view is reused.
            LinearLayout view = (LinearLayout) getLayoutInflater().
                    inflate(R.layout.layout_item_jiancezibiao, null);
            LinearLayout layoutTag = (LinearLayout) view.findViewById(R.id.layoutTag);
            TextView textView = (TextView) view.findViewById(R.id.tvTag);
            textView.setText(s.getName());
            ImageView ivTarget = (ImageView) view.findViewById(R.id.ivTarget);
            // Grade 0 hides the trend arrow, 1 shows the up arrow and -1 the down arrow; any other
            // value leaves the arrow in the layout's default state.
            if (s.getGrade() == 0) { // 0 平  1 上升 -1 下降
                ivTarget.setVisibility(View.GONE);
            } else if (s.getGrade() == 1) {
                ivTarget.setVisibility(View.VISIBLE);
                ivTarget.setImageResource(R.drawable.icon_up);
            } else if (s.getGrade() == -1) {
                ivTarget.setVisibility(View.VISIBLE);
                ivTarget.setImageResource(R.drawable.icon_down);
            }

            // Color 1 selects the green label; every other value selects the red one.
            if (s.getColor() == 1) {
                layoutTag.setBackgroundResource(R.drawable.label_green);
            } else {
                layoutTag.setBackgroundResource(R.drawable.label_red);
            }
            return view;
        }
    }

    /**
     * 诊断记录适配器
     */
    private class ZdjlAdapter extends TagAdapter<String> {

        public ZdjlAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Each diagnosis string becomes one plain text tag, with no click handling.
            LinearLayout view = (LinearLayout) getLayoutInflater().
                    inflate(R.layout.layout_item_zhenduanjilu, null);
            TextView textView = (TextView) view.findViewById(R.id.tvTag);
            textView.setText(s);
            return view;
        }
    }


    //干预记录
    private class RecordAdapter extends CommonRecyclerAdapter<ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean> {

        public RecordAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ReportDiseaseInfoApiVoQueryEntity.DataBean.ListBean bean) {
            // The connector line above the first item and below the last item is hidden, so the
            // timeline starts and ends at the outer entries.
            holder.getView(R.id.lineUp).setVisibility(holder.getListPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.getView(R.id.lineDown).setVisibility(holder.getListPosition() == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            // Entries added by the user (addType 1) show only their complaint text and a date;
            // doctor name, treatment, effect and remark rows are hidden.
            if (bean.getAddType() == 1) {// 0是医生，1是用户
                holder.getView(R.id.tvWobushufu).setVisibility(View.VISIBLE);
                holder.setText(R.id.tvWobushufu, bean.getRemarks());
                holder.getView(R.id.tvDoctorName).setVisibility(View.INVISIBLE);
                holder.getView(R.id.ll_zhilai).setVisibility(View.GONE);
                holder.getView(R.id.ll_liaoxiao).setVisibility(View.GONE);
                holder.getView(R.id.ll_beizhu).setVisibility(View.GONE);
                // createTime must contain a space: only the text before the last space, the date
                // part, is shown. A value with no space makes lastIndexOf return -1, and substring
                // throws.
                holder.setText(R.id.tvTime, bean.getCreateTime().substring(0, bean.getCreateTime().lastIndexOf(" ")));
            } else {
                holder.getView(R.id.tvWobushufu).setVisibility(View.GONE);
                holder.getView(R.id.ll_zhilai).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_liaoxiao).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_beizhu).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvDoctorName).setVisibility(View.VISIBLE);
                // Doctor entries show the follow-up time instead, or an empty string when it is
                // missing.
                holder.setText(R.id.tvTime, TextUtils.isEmpty(bean.getFollowTime()) ? "" : bean.getFollowTime());
                holder.setText(R.id.tvDoctorName, "医生: " + bean.getDoctorName());
                // The treatment type is formatted by StringUtils.getCase2; an empty value shows
                // the "none" placeholder, as do empty effect and remarks.
                if (!TextUtils.isEmpty(bean.getTreatmentType())) {
                    holder.setText(R.id.tvFangAn, StringUtils.getCase2(bean.getTreatmentType()));
                } else {
                    holder.setText(R.id.tvFangAn, "暂无");
                }
                holder.setText(R.id.tvJiLu, TextUtils.isEmpty(bean.getEffect()) ? "暂无" : bean.getEffect());
                holder.setText(R.id.tvRemark, !TextUtils.isEmpty(bean.getRemarks()) ? bean.getRemarks() : "暂无");
            }
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object data) {
                    if (FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    // User-added entries are not clickable; only doctor entries open the record
                    // details screen, passing the entry id.
                    if (bean.getAddType() == 1) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    mystartActivity(RecordDetailsActivity.class, bundle);
                }
            }, R.id.layout);
        }

    }
}
