/*
 * Drives the patient home screen: it loads the home summary, scale results and a first page of
 * articles, and fills the doctor card, the scrolling doctor-message notice, the follow-up reminder
 * and two lists. initData creates both adapters and then fires the three requests, and
 * pull-to-refresh fires the same three again. getHomeData writes the shared doctorId, which
 * myClick reads to decide whether the urge, consult and doctor-card actions can proceed. The
 * notices list is shared by the scrolling notice and leavingDialog. Requests that register in
 * disposables are cleared in onDestroyView.
 */
package com.obnoria.doctoronline.fragment.user;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.myapplibrary.BaseDialog;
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
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.ConversationActivity;
import com.obnoria.doctoronline.activity.UrgeActivity;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.activity.user.home.DoctorDetailsActivity;
import com.obnoria.doctoronline.activity.user.home.EvaluationHomeActivity;
import com.obnoria.doctoronline.activity.user.home.HealthStatusActivity;
import com.obnoria.doctoronline.activity.user.home.MedicationActivity;
import com.obnoria.doctoronline.activity.user.home.SearchDoctorActivity;
import com.obnoria.doctoronline.activity.user.home.SubmitReportActivity;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.ArticleListEntity;
import com.obnoria.doctoronline.entity.DetailsInfoEntity;
import com.obnoria.doctoronline.entity.MemberReportEntity;
import com.obnoria.doctoronline.entity.SystemCodeEntity;
import com.obnoria.doctoronline.entity.UserHomeDataEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.obnoria.doctoronline.view.VerticalTextview;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 旧版患者端-首页：主治医生、医生留言、随访提醒、量表评测、科普文章及各服务入口
 */
public class HomeFragment extends BaseFrament {

    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.tvNoTice)
    VerticalTextview tvNoTice;
    @BindView(R.id.recyclerPince)
    MyRecyclerView recyclerPince;
    @BindView(R.id.recyclerArticle)
    MyRecyclerView recyclerArticle;
    @BindView(R.id.btnCall)
    DragFloatActionButton btnCall;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvDoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tvJobName)
    TextView tvJobName;
    @BindView(R.id.tvHospitalName)
    TextView tvHospitalName;
    @BindView(R.id.tvVipTime)
    TextView tvVipTime;
    @BindView(R.id.tvDoctorTime)
    TextView tvDoctorTime;
    @BindView(R.id.reTiXin)
    RelativeLayout reTiXin;
    @BindView(R.id.llTiXin)
    LinearLayout llTiXin;
    @BindView(R.id.tv_not_case)
    TextView tv_not_case;
    @BindView(R.id.ll_submit_tip)
    LinearLayout ll_submit_tip;
    @BindView(R.id.im_tip_status)
    ImageView im_tip_status;
    @BindView(R.id.tv_fizheng_time)
    TextView tv_fizheng_time;
    @BindView(R.id.tv_tixing_content)
    TextView tv_tixing_content;
    @BindView(R.id.tv_tixing_remark)
    TextView tv_tixing_remark;
    @BindView(R.id.tv_tishi1)
    TextView tv_tishi1;
    @BindView(R.id.tv_tishi2)
    TextView tv_tishi2;
    @BindView(R.id.btnDaiban)
    TextView btnDaiban;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.btnIM)
    ImageButton btnIM;
    @BindView(R.id.btnSubmitPeport1)
    TextView btnSubmitPeport1;

    /** 主治医生 userId，没有主治医生时为空 */
    private String doctorId = "";
    /**
     * Messages shown by the vertical notice and joined into the full-text dialog; getHomeData
     * refills it on every successful load and never leaves it empty.
     */
    private final List<String> notices = new ArrayList<>();
    private PinceAdapter pinceAdapter;
    private ArticleAdapter articleAdapter;
    /**
     * Holds the subscriptions of getHomeData, getIsVip and callSecretary so onDestroyView can
     * dispose them; the scale and article requests do not add theirs here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_user_home;
    }

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
        // Scale results scroll sideways; articles use a default vertical list.
        recyclerPince.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerArticle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off for the article list, so it does not pass scroll events
        // up as nested scrolls to its parents.
        recyclerArticle.setNestedScrollingEnabled(false);
        tvNoTice.setSingleLine(true);
        tvNoTice.setText(10, 2, Color.parseColor("#777777"));
        tvNoTice.setTextStillTime(5000);
        tvNoTice.setAnimTime(1500);
        // Auto-scroll starts before any text list is set; getHomeData supplies the items later
        // through setTextList.
        tvNoTice.startAutoScroll();
    }

    @Override
    protected void initData() {
        // Both adapters must exist before the requests below, because their onNext callbacks call
        // setData on them directly.
        pinceAdapter = new PinceAdapter(getActivity());
        recyclerPince.setAdapter(pinceAdapter);
        articleAdapter = new ArticleAdapter(getActivity());
        recyclerArticle.setAdapter(articleAdapter);
        getHomeData();
        getPince();
        getArticleList();
    }

    @Override
    protected void addListener() {
        tvNoTice.setOnItemClickListener(position -> leavingDialog());
        // A refresh repeats the same three requests; only getHomeData calls finishRefresh, so the
        // refresh indicator stops when the home summary finishes or fails, whatever the other two
        // are doing.
        refreshLayout.setOnRefreshListener(layout -> {
            getHomeData();
            getPince();
            getArticleList();
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show do not run initView again, so the immersive title is reapplied each time
        // the fragment becomes visible.
        if (!hidden) setImmerseLayout(layoutTitle, true);
    }

    @Override
    public void onDestroyView() {
        // Clearing before super disposes the tracked requests, so their callbacks cannot touch the
        // views after they are torn down.
        disposables.clear();
        super.onDestroyView();
    }

    @OnClick({R.id.btnCall, R.id.btnDaiban, R.id.btnIM, R.id.btnSubmitPeport1, R.id.btnSendIm, R.id.btnTibaogao, R.id.btnBusfu,
            R.id.btnYongyao, R.id.btnSearch, R.id.btnSubmitPeport, R.id.reDoctor, R.id.layoutLeaving, R.id.layoutDaiban})
    public void myClick(View view) {
        // Any click that FastDoubleClick judges too close to the previous one is dropped before
        // the switch.
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btnCall://客服电话
                callSecretary();
                break;
            case R.id.btnDaiban:
            case R.id.layoutDaiban://催促医生回复
                // Urging needs a main doctor; with an empty doctorId a toast is shown and no
                // screen opens.
                if (TextUtils.isEmpty(doctorId)) {
                    ToastUtils.showToast("请先选择主治医生", 1);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", doctorId);
                mystartActivity(UrgeActivity.class, bundle);
                break;
            case R.id.btnIM://会话列表
                mystartActivity(ConversationActivity.class);
                break;
            case R.id.btnSendIm://咨询主治医生
                if (TextUtils.isEmpty(doctorId)) {
                    ToastUtils.showToast("请先选择主治医生", 1);
                    return;
                }
                // The chat is opened only after the VIP check completes (see getIsVip).
                getIsVip(doctorId);
                break;
            case R.id.btnSubmitPeport:
            case R.id.btnSubmitPeport1:
            case R.id.btnTibaogao://提交报告
                mystartActivity(SubmitReportActivity.class);
                break;
            case R.id.btnBusfu://我不舒服
                mystartActivity(HealthStatusActivity.class);
                break;
            case R.id.btnYongyao://用药服务
                mystartActivity(MedicationActivity.class);
                break;
            case R.id.btnSearch:
                mystartActivity(SearchDoctorActivity.class);
                break;
            case R.id.reDoctor://医生详情，没有主治医生时去找医生
                // The same card does two jobs: it opens the doctor search when no main doctor is
                // set, otherwise it opens that doctor's details.
                if (TextUtils.isEmpty(doctorId)) {
                    mystartActivity(SearchDoctorActivity.class);
                } else {
                    Bundle b = new Bundle();
                    b.putString("id", doctorId);
                    mystartActivity(DoctorDetailsActivity.class, b);
                }
                break;
            case R.id.layoutLeaving:
                leavingDialog();
                break;
        }
    }

    private void getHomeData() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class).getHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserHomeDataEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserHomeDataEntity> result) {
                        // The state arrives as a string, so the check is "200".equals, not a
                        // numeric compare; on any other state the server message is shown and the
                        // views keep their old content.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        UserHomeDataEntity data = result.getData();
                        if (data == null) return;
                        // Only mainDoctor == 1 counts as having a main doctor; any other value
                        // passes null, which clears doctorId and shows the empty card.
                        setDoctor(1 == data.getMainDoctor() ? data.getDoctorInfoVo() : null);
                        notices.clear();
                        if (data.getDoctorMessageReplyList() != null) {
                            for (UserHomeDataEntity.MessageBean msg : data.getDoctorMessageReplyList()) {
                                notices.add(msg.getContent());
                            }
                        }
                        // When the server sends no replies, one fixed hint is added so the notice
                        // and the dialog always have at least one line.
                        if (notices.isEmpty()) {
                            notices.add("及时提交各类报告（出院小结、各类化验单、CT检查等），有助于医生全面了解您的病情，做出最准确的治疗决策！");
                        }
                        tvNoTice.setTextList(notices);
                        setFollowLog(data.getFollowLog());
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // The refresh indicator is stopped on both error and completion, so a
                        // failed pull-to-refresh still ends.
                        refreshLayout.finishRefresh();
                        ToastUtils.showToast(R.string.nonet, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void setDoctor(UserHomeDataEntity.DoctorInfoVoBean doctor) {
        // doctorId is both kept in the field and saved as "doctorUserId" in preferences; a null
        // doctor stores an empty string there.
        doctorId = doctor == null ? "" : doctor.getId();
        SharedPreferencesUtils.setParam("doctorUserId", doctorId);
        if (doctor == null) {
            tvDoctorName.setText("您还没有主治医生，点击查找医生");
            tvJobName.setText("");
            tvHospitalName.setText("");
            tvDoctorTime.setText("");
            tvVipTime.setVisibility(View.GONE);
            // This early return skips the "vip_status" write at the end, so with no main doctor
            // the saved VIP flag keeps whatever value it had.
            return;
        }
        ImageLoadUtils.showImageView(getActivity(), doctor.getHeadImg(), ivHead);
        tvDoctorName.setText(doctor.getNickname());
        tvJobName.setText(doctor.getLevel());
        tvHospitalName.setText(doctor.getHospital() + "-" + doctor.getDepartment());
        tvDoctorTime.setText(TextUtils.isEmpty(doctor.getTimeStr()) ? "" : "门诊时间：" + doctor.getTimeStr());
        tvVipTime.setVisibility(1 == doctor.getIsVip() ? View.VISIBLE : View.GONE);
        if (1 == doctor.getIsVip()) {
            // The current time is formatted as yyyy-MM-dd HH:mm:ss and passed with the expiry time
            // to TimeFormatUtil; the result is shown as "会员剩余N天".
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            tvVipTime.setText("会员剩余" + TimeFormatUtil.getTimeDistance(now, doctor.getVipExpireTime()) + "天");
        }
        SharedPreferencesUtils.setParam("vip_status", 1 == doctor.getIsVip());
    }

    /**
     * 随访提醒：没有随访时提示暂无；未开始或已完成时提示提交报告；进行中显示时间、内容、备注，过期标红
     */
    private void setFollowLog(MemberReportEntity.FollowLogBean log) {
        // The reminder panel shows only for a log with state "1" that is not yet done (isDo != 1).
        // For example, a null log shows the "no case" text, and a log with state "2" shows the
        // submit-report tip instead.
        boolean remind = log != null && "1".equals(log.getState()) && 1 != log.getIsDo();
        reTiXin.setVisibility(remind ? View.GONE : View.VISIBLE);
        llTiXin.setVisibility(remind ? View.VISIBLE : View.GONE);
        tv_not_case.setVisibility(log == null ? View.VISIBLE : View.GONE);
        ll_submit_tip.setVisibility(log == null ? View.GONE : View.VISIBLE);
        // When the reminder panel is hidden, its colors and text are not reset; they keep the
        // values from the last reminder shown.
        if (!remind) return;
        // isExpired "1" picks the red point, reddish text (#964040) and the alternate background
        // and icon; any other value, null included, picks the green point, grey text (#444444) and
        // the normal ones.
        boolean expired = "1".equals(log.getIsExpired());
        int color = Color.parseColor(expired ? "#964040" : "#444444");
        int point = expired ? R.drawable.red_point : R.drawable.green_point;
        llTiXin.setBackgroundResource(expired ? R.drawable.home_user_search_bg2 : R.drawable.home_user_doctor_bg_new);
        im_tip_status.setImageResource(expired ? R.drawable.icon_notice33 : R.drawable.icon_notice);
        for (TextView tv : new TextView[]{tv_fizheng_time, tv_tixing_content, tv_tixing_remark, tv_tishi1, tv_tishi2}) {
            tv.setTextColor(color);
        }
        for (TextView tv : new TextView[]{tv_fizheng_time, tv_tishi1, tv_tishi2}) {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(point, 0, 0, 0);
        }
        tv_fizheng_time.setText("时间：" + log.getValidTime());
        tv_tixing_content.setText(log.getContent());
        tv_tixing_remark.setText(log.getRemarks());
    }

    /**
     * 量表评测结果
     */
    private void getPince() {
        NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class).detailInfoQueryApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DetailsInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<DetailsInfoEntity> result) {
                        // The list is replaced only when the state is "200" and both data and its
                        // grade list are non-null; otherwise the adapter keeps its current items.
                        if ("200".equals(result.getState()) && result.getData() != null && result.getData().getQuestionnaireGradeList() != null) {
                            pinceAdapter.setData(result.getData().getQuestionnaireGradeList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Always asks for page 1 with a page size of 10 and does no paging, so at most the first ten
     * articles appear and every refresh replaces them.
     */
    private void getArticleList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("address", "1");
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class).getArticleList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArticleListEntity entity) {
                        // This response type uses an int code, unlike HttpResult's string state,
                        // so 200 is compared numerically.
                        if (entity.getCode() == 200 && entity.getData() != null) {
                            articleAdapter.setData(entity.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 判断是否为该医生会员后打开会话
     */
    private void getIsVip(String doctorUserId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorUserId", doctorUserId);
        // The user id comes from preferences and defaults to an empty string when none is saved.
        map.put("userId", (String) SharedPreferencesUtils.getParam("userId", ""));
        NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class).isVip(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> value) {
                        if ("200".equals(value.getState())) {
                            // A "200" result sets the flag to whether the data is "1"; any other
                            // state leaves the saved flag unchanged.
                            SharedPreferencesUtils.setParam("vip_status", "1".equals(value.getData()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // On error the flag is forced to false and no chat is opened, because
                        // onComplete is not called after onError.
                        SharedPreferencesUtils.setParam("vip_status", false);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        // The chat with the doctor opens only on normal completion, after onNext
                        // has already updated the flag.
                        SessionHelper.startP2PSession(getActivity(), doctorUserId);
                    }
                });
    }

    /**
     * 取客服电话后拨打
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
                        if (entity.getCode() != 200) {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        } else if (entity.getData() != null && entity.getData().size() > 0) {
                            CallPhoneUtils.getInstent(getActivity()).startCallPhone(entity.getData().get(0).getCodeValue());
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
     * 医生留言全文
     */
    private void leavingDialog() {
        AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_layout_leaving, Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText("\t" + TextUtils.join("\n\n\t", notices));
        dialog.findViewById(R.id.btnOpen).setOnClickListener(v -> dialog.dismiss());
    }

    /** 量表评测结果，点击进入该量表 */
    private class PinceAdapter extends CommonRecyclerAdapter<DetailsInfoEntity.QuestionnaireGradeListBean> {
        PinceAdapter(Context context) {
            super(context, R.layout.layout_item_jilupince);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DetailsInfoEntity.QuestionnaireGradeListBean bean) {
            holder.setText(R.id.tvTitle, bean.getName());
            holder.setText(R.id.tvScore, bean.getGrade() + "");
            // Only the item at list position 0 shows the "left" view.
            holder.getView(R.id.left).setVisibility(holder.getListPosition() == 0 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.layout).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("questionnaireId", bean.getQuestionnaireId());
                mystartActivity(EvaluationHomeActivity.class, bundle);
            });
        }
    }

    /**
     * Shows article title, time, view count, cover and markers, and opens the article details by
     * id on tap.
     */
    private class ArticleAdapter extends CommonRecyclerAdapter<ArticleListEntity.DataBean.ListBean> {
        ArticleAdapter(Context context) {
            super(context, R.layout.layout_item_article);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ArticleListEntity.DataBean.ListBean bean) {
            holder.setText(R.id.tvTitle, bean.getName());
            holder.setText(R.id.tvTime, bean.getCreateTime());
            holder.setText(R.id.tvLookNum, bean.getBrowseNum() + "");
            holder.setImageByUrl(R.id.ivCover, bean.getImg());
            holder.getView(R.id.imVideo).setVisibility(TextUtils.isEmpty(bean.getVideo()) ? View.GONE : View.VISIBLE);
            holder.getView(R.id.ivTop).setVisibility(1 == bean.getIsTop() ? View.VISIBLE : View.GONE);
            // The read marker is hidden for top items; for example, isTop 1 with isRead 1 shows
            // only the top icon, and isTop 0 with isRead 1 shows only the read marker.
            holder.getView(R.id.viewRead).setVisibility(1 != bean.getIsTop() && 1 == bean.getIsRead() ? View.VISIBLE : View.GONE);
            // The divider of the last item is INVISIBLE rather than GONE, so it keeps its space;
            // with 3 items, only position 2 hides it.
            holder.getView(R.id.line).setVisibility(holder.getListPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.getView(R.id.layout).setOnClickListener(v -> {
                // Items have their own double-click guard, because myClick only covers the
                // fragment's bound views.
                if (FastDoubleClick.isFastDoubleClick()) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                mystartActivity(ArticleDetailsActivity.class, bundle);
            });
        }
    }
}
