/*
 * Builds the patient home screen: a fetch of home data fills either a main-doctor card or a
 * recommended-doctor carousel, a notice strip, and, for members, a three-page follow-up carousel,
 * while a two-tab post pager sits below. Pull-to-refresh and load-more are forwarded to the child
 * post fragments as EventBus action codes, and onEvent listens for code 100 to reload and 1111 to
 * end load-more. getUserHomeInfo fills the shared fields doctorId, isVip, the VIP price fields and
 * homeInfoEntity, which click handlers and the carousel page listener read later. Registration
 * with EventBus happens in initView and is undone in onDestroy.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.gigamole.library.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.SearchDoctorActivity;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.obnoria.doctoronline.v4.activity.user.AdviserActivity;
import com.obnoria.doctoronline.v4.activity.user.ArticleListActivity;
import com.obnoria.doctoronline.v4.activity.user.AssessAnswerActivity;
import com.obnoria.doctoronline.v4.activity.user.DoctorInfoActivity;
import com.obnoria.doctoronline.v4.activity.user.FollowDomainActivity;
import com.obnoria.doctoronline.v4.activity.user.MemberIntrdrouctVipActivity;
import com.obnoria.doctoronline.v4.activity.user.MemberintroductionBuyActivity;
import com.obnoria.doctoronline.v4.activity.user.PatientgroupActivity;
import com.obnoria.doctoronline.v4.activity.user.PostUserInfoActivity;
import com.obnoria.doctoronline.v4.activity.user.ReleasePostActivity;
import com.obnoria.doctoronline.v4.activity.user.V4SubmitReportActivity;
import com.obnoria.doctoronline.v4.activity.user.WishHomeActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.RecommendDoctorEntity;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;
import com.obnoria.doctoronline.view.ScaleTransitionPagerTitleView;
import com.obnoria.doctoronline.view.VerticalTextview;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 首页
 */
public class UserHomeFragment extends BaseFrament {
    /**
     * Views in this block are injected by ButterKnife from the layout returned by
     * findViewByLayout.
     */
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    /**
     * Recommended-doctor carousel, made visible only when the response reports no main doctor.
     */
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.tvTejia)
    TextView tvTejia;
    /**
     * Shown only when the user is a member (isVip == 1) and hidden otherwise.
     */
    @BindView(R.id.layoutSf)
    ShadowLayout layoutSf;
    /**
     * Status light for the member carousel; both the page-change listener and the page binding in
     * setsfVipData write to it, so whichever runs last decides what it shows.
     */
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    /**
     * Title of the member carousel page currently selected, set by the page-change listener.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Hosts the two post fragments; its current item decides which EventBus code a refresh or
     * load-more sends.
     */
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPagerCompat viewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    /**
     * Scrolling notice strip; its text list is supplied by getUserHomeInfo, and a tap on any item
     * opens leavingDialog.
     */
    @BindView(R.id.tvNoTice)
    VerticalTextview tvNoTice;
    @BindView(R.id.btnXys)
    ImageView btnXys;
    /**
     * Member follow-up carousel, fed with the three placeholder entries in datas.
     */
    @BindView(R.id.xbZnsfVip)
    XBanner xbZnsfVip;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Main-doctor card, shown when the response's mainDoctor flag is 1; tapping it opens that
     * doctor's details.
     */
    @BindView(R.id.layoutDoctor)
    ShadowLayout layoutDoctor;
    @BindView(R.id.tvDocVipTime)
    TextView tvDocVipTime;
    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;
    @BindView(R.id.tvJobName)
    TextView tvJobName;
    @BindView(R.id.btnByq)
    TextView btnByq;
    @BindView(R.id.btnKaiGuwen)
    TextView btnKaiGuwen;
    @BindView(R.id.btnKfjy)
    TextView btnKfjy;
    @BindView(R.id.btnAssess)
    TextView btnAssess;
    @BindView(R.id.btnSubmitReport)
    TextView btnSubmitReport;
    @BindView(R.id.ivPatientHeadImg)
    ImageView ivPatientHeadImg;
    @BindView(R.id.btnZnsf)
    TextView btnZnsf;

    /**
     * Rebuilt from scratch on every response that has a main doctor; leavingDialog shows every
     * entry, not only the tapped one.
     */
    private List<String> notices = new ArrayList<>();//公告内容
    /**
     * Tab titles; their order must match the fragment list in initCommonNavigator, where index 0
     * is PostallFragment and index 1 is PostfollowFragment.
     */
    private String[] navs = {"大家说", "关注"};
    //智能随访List
    private List<RecommendDoctorEntity> datas = new ArrayList<>();
    /**
     * Empty until a response with a main doctor arrives; the doctor card shows a toast while it is
     * empty, and btnLijizx passes it to getIsVip as it stands.
     */
    private String doctorId = "";//主诊医生ID
    /**
     * Stays 0 until a successful load sets it from getVip; 0 sends btnZnsf to the purchase page.
     */
    private int isVip = 0;//是否是Vip
    /**
     * These defaults are what the purchase page receives if btnZnsf is tapped before any data has
     * loaded.
     */
    private String vipPrice = "0", vipOriginalPrice = "0", vipVideo = "";
    /**
     * Null until a response with state 200 arrives, and set back to null when such a response
     * carries no data; the page listener and btnKaiGuwen both check it.
     */
    private UserHomeInfoEntity homeInfoEntity = null;

    {
        // Three empty placeholders give the member carousel exactly three pages. setsfVipData
        // ignores the model and switches on position 0 to 2, while the page listener uses position
        // % 3, so changing the count changes which pages exist.
        datas.add(new RecommendDoctorEntity());
        datas.add(new RecommendDoctorEntity());
        datas.add(new RecommendDoctorEntity());
    }


    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_user_home;
    }

    @Override
    protected void initView() {
        // Applies the base class's immersive layout to the title bar; onHiddenChanged repeats it
        // each time the fragment becomes visible again.
        setImmerseLayout(layoutTitle, true);
        initCommonNavigator();
        // Paired with unregister in onDestroy; without it onEvent would never receive reload or
        // load-more-finished messages.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applied only when the fragment is shown, because another screen may have changed the
        // window styling in the meantime.
        if (!hidden) {
            setImmerseLayout(layoutTitle, true);
        }
    }

    @Override
    protected void initData() {
        // The notice strip is configured and starts scrolling before any data arrives;
        // getUserHomeInfo later supplies its text list.
        initNotice();
        getUserHomeInfo();
    }

    @Override
    protected void addListener() {
        // The tapped position is passed along, but the dialog joins and shows all the notices.
        tvNoTice.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                leavingDialog(position);
            }
        });
        // Pull-to-refresh reloads home data and tells the visible tab to reload: tab 0 gets code
        // 1103 and tab 1 gets code 1105. getUserHomeInfo ends the refresh animation in onError or
        // onComplete.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUserHomeInfo();
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        EventBus.getDefault().post(new EventBusMsg(1103));
                        break;
                    case 1:
                        EventBus.getDefault().post(new EventBusMsg(1105));
                        break;
                }
            }
        });
        // Load-more is delegated to the visible tab: code 1109 for tab 0 and code 1110 for any
        // other tab. The animation is ended only when a child posts code 1111, which onEvent
        // handles.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        EventBus.getDefault().post(new EventBusMsg(1109));
                        break;
                    default:
                        EventBus.getDefault().post(new EventBusMsg(1110));
                        break;
                }
            }
        });

        xbZnsfVip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Keeps the title and status light in step with the selected member page. level starts
            // at 0, so a missing bean shows green. For example, position 4 gives 4 % 3 = 1, the
            // report page, and the light follows the disease risk level.
            @Override
            public void onPageSelected(int position) {
                int level = 0;
                // Before the first successful load there is no data, so the title and light are
                // left unchanged.
                if (homeInfoEntity == null) {
                    return;
                }
                switch (position % 3) {
                    case 0:
                        // This reads the entity from the latest getUserHomeInfo response with
                        // state 200. It is null when that response had no data.
                        UserHomeInfoEntity.FollowLogBean followLog = homeInfoEntity.getFollowLog();
                        if (followLog != null)
                            level = followLog.getExpire();
                        tvTitle.setText("随访计划");
                        break;
                    case 1:
                        UserHomeInfoEntity.DiseaseVoBean diseaseVo = homeInfoEntity.getDiseaseVo();
                        if (diseaseVo != null)
                            level = diseaseVo.getRiskLevel();
                        tvTitle.setText("报告解读");
                        break;
                    case 2:
                        UserHomeInfoEntity.RiskLogBean riskLog = homeInfoEntity.getRiskLog();
                        if (riskLog != null)
                            level = riskLog.getRiskLevel();
                        tvTitle.setText("风险评估");
                        break;
                }

                // The light is made visible only for levels 0 to 3. For any other level, such as
                // 5, neither statement changes it, and the icon keeps its previous image and
                // visibility.
                if (level >= 0 && level <= 3) ivStatus.setVisibility(View.VISIBLE);
                switch (level) {
                    case 0:
                        ivStatus.setImageResource(R.drawable.v4_icon_status_green);
                        break;
                    case 1:
                        ivStatus.setImageResource(R.drawable.v4_icon_status_yellow);
                        break;
                    // Levels 2 and 3 share the red icon.
                    case 2:
                        ivStatus.setImageResource(R.drawable.v4_icon_status_red);
                        break;
                    case 3:
                        ivStatus.setImageResource(R.drawable.v4_icon_status_red);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * @param postion
     * @desc 弹出公告内容
     */
    private void leavingDialog(int postion) {
        // Builds the dialog from its layout with centred gravity; the content and close views are
        // looked up on the returned dialog.
        AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_layout_leaving, Gravity.CENTER);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the notices, each prefixed with a tab and all but the last followed by a blank
        // line. For example, ["A", "B"] becomes "\tA\n\n\tB", and an empty list gives empty text.
        for (int i = 0; i < notices.size(); i++) {
            if (i < notices.size() - 1) {
                stringBuffer.append("\t" + notices.get(i) + "\n\n");
            } else {
                stringBuffer.append("\t" + notices.get(i));
            }
        }
        tvContent.setText(stringBuffer.toString());
        ImageView btnOpen = dialog.findViewById(R.id.btnOpen);
        // The close button only dismisses the dialog.
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @desc 公告
     */
    private void initNotice() {
        // Sets the strip to single-line text in grey, with 5000 ms of display per item and a 1500
        // ms transition, and then starts auto-scrolling.
        tvNoTice.setSingleLine(true);
        tvNoTice.setText(10, 2, Color.parseColor("#777777"));
        tvNoTice.setTextStillTime(5000);
        tvNoTice.setAnimTime(1500);
        tvNoTice.startAutoScroll();
    }

    /**
     * @desc 设置推荐医生列表
     */
    private void setRecommendData(final List<UserHomeInfoEntity.DoctorListBean> datas) {
        // A null list returns early, so the carousel keeps whatever data it already had.
        if (datas == null) {
            return;
        }
        // Replaces the carousel data; the adapter below is called to fill each page's view from
        // its model.
        banner.setBannerData(R.layout.item_v4_user_recommend_doctor, datas);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {

                LinearLayout layoutPoint = view.findViewById(R.id.layoutPoint);
                RelativeLayout layout = view.findViewById(R.id.layout);
                ImageView ivHead = view.findViewById(R.id.ivHead);
                TextView tvName = view.findViewById(R.id.tvName);
                TextView tvInfo = view.findViewById(R.id.tvInfo);
                ImageView btnLijizx = view.findViewById(R.id.btnLijizx);
                TextView tvTjian = view.findViewById(R.id.tvTjian);
                TextView tvVipTime = view.findViewById(R.id.tvVipTime);
                TextView tvJobName = view.findViewById(R.id.tvJobName);

                // The label is 1-based: position 0 reads "热门随访医生1".
                tvTjian.setText("热门随访医生" + (position + 1));
                final UserHomeInfoEntity.DoctorListBean bean = (UserHomeInfoEntity.DoctorListBean) model;
                ImageLoadUtils.showImageView(getActivity(), bean.getHeadImg(), ivHead);
                tvName.setText(bean.getNickname());
                tvJobName.setText(bean.getLevel());
                tvInfo.setText(bean.getHospital() + "-" + bean.getDepartment());

                // For VIP doctors, the current time is formatted as yyyy-MM-dd HH:mm:ss and passed
                // with the expiry time to TimeFormatUtil.getTimeDistance, and the result is shown
                // as "剩余N天". For other doctors the label is removed from the layout.
                if (1 == bean.getIsVip()) {//是VIP才显示
                    tvVipTime.setVisibility(View.VISIBLE);
                    // 当前时间格式化为 yyyy-MM-dd HH:mm:ss
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dataStr = sdf.format(Long.valueOf(System.currentTimeMillis()));
                    String day = TimeFormatUtil.getTimeDistance(dataStr, bean.getVipExpireTime());//获取确定天数
                    tvVipTime.setText("剩余" + day + "天");
                } else {
                    tvVipTime.setVisibility(View.GONE);
                }

                //添加小圆点
                layoutPoint.removeAllViews();
                // Each page draws its own row of page dots and first clears old ones, so a rebound
                // page does not double its dots. datas here is the parameter, the doctor list, not
                // the field. With 3 doctors on position 1, the dots are 4dp, 6dp (selected) and
                // 4dp, each with a 4dp right margin.
                for (int i = 0; i < datas.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ImageView imageView = new ImageView(getActivity());
                    params.width = DisplayUtil.dip2px(getActivity(), 4);
                    params.height = DisplayUtil.dip2px(getActivity(), 4);
                    params.rightMargin = DisplayUtil.dip2px(getActivity(), 4);
                    imageView.setImageResource(R.drawable.v4_point_normal);
                    if (position == i) {
                        params.width = DisplayUtil.dip2px(getActivity(), 6);
                        params.height = DisplayUtil.dip2px(getActivity(), 6);
                        imageView.setImageResource(R.drawable.v4_point_select);
                    }
                    imageView.setLayoutParams(params);
                    layoutPoint.addView(imageView);
                }
                // The consult button checks membership for this doctor, and getIsVip then opens a
                // chat with them on completion.
                btnLijizx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getIsVip(bean.getId());
                    }
                });

                // Tapping the card opens the doctor's details, keyed by "id", and repeated taps
                // are ignored by FastDoubleClick.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        mystartActivity(DoctorInfoActivity.class, bundle);
                    }
                });
            }
        });
    }

    /**
     * @desc 设置智能随访会员轮播
     */
    private void setsfVipData(final List<RecommendDoctorEntity> list, final UserHomeInfoEntity homeInfoEntity) {
        // Only ever called with the datas field, which holds the three placeholders.
        if (list == null) {
            return;
        }
        xbZnsfVip.setBannerData(R.layout.item_v4_user_suifangvip_content, list);
        // The homeInfoEntity parameter shadows the field, so each page binds against the entity
        // passed at this call; every later successful load calls this method again with the new
        // one.
        xbZnsfVip.loadImage(new XBanner.XBannerAdapter() {

            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                RelativeLayout layoutSf = view.findViewById(R.id.layoutSf);
                RelativeLayout layoutJdu = view.findViewById(R.id.layoutJdu);
                LinearLayout layoutFx = view.findViewById(R.id.layoutFx);

                // The key is spelled "postion". The values run opposite to the carousel positions:
                // the follow-up area sends 2, the report area sends 1, and the risk area sends 0.
                layoutSf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("postion", 2);
                        mystartActivity(MemberIntrdrouctVipActivity.class, bundle);
                    }
                });
                layoutJdu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("postion", 1);
                        mystartActivity(MemberIntrdrouctVipActivity.class, bundle);
                    }
                });
                layoutFx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("postion", 0);
                        mystartActivity(MemberIntrdrouctVipActivity.class, bundle);
                    }
                });

                // Switches on the raw position, which stays between 0 and 2 because the list has
                // three entries.
                switch (position) {
                    case 0://随访计划
                        layoutSf.setVisibility(View.VISIBLE);
                        layoutJdu.setVisibility(View.GONE);
                        layoutFx.setVisibility(View.GONE);

                        TextView tvsfTime = view.findViewById(R.id.tvsfTime);
                        TextView tvsfContent = view.findViewById(R.id.tvsfContent);
                        TextView tvsfRemarks = view.findViewById(R.id.tvsfRemarks);
                        UserHomeInfoEntity.FollowLogBean followLog = homeInfoEntity.getFollowLog();

                        // Blank fields, and a missing follow-up log, are shown as "暂无".
                        if (followLog != null) {
                            tvsfTime.setText(TextUtils.isEmpty(followLog.getValidTime()) ? "暂无" : followLog.getValidTime());
                            tvsfContent.setText(TextUtils.isEmpty(followLog.getContent()) ? "暂无" : followLog.getContent());
                            tvsfRemarks.setText(TextUtils.isEmpty(followLog.getRemarks()) ? "暂无" : followLog.getRemarks());
                        } else {
                            tvsfTime.setText("暂无");
                            tvsfContent.setText("暂无");
                            tvsfRemarks.setText("暂无");
                        }
                        //红绿灯显示逻辑
                        try {
                            // When followLog is null, getExpire throws a NullPointerException that
                            // the catch swallows, leaving the light unchanged. Unlike the page
                            // listener, only expire values 0 to 2 make the light visible here.
                            int expire = followLog.getExpire();
                            if (expire >= 0 && expire <= 2) ivStatus.setVisibility(View.VISIBLE);
                            switch (expire) {
                                case 0://绿灯
                                    ivStatus.setImageResource(R.drawable.v4_icon_status_green);
                                    break;
                                case 1://黄灯
                                    ivStatus.setImageResource(R.drawable.v4_icon_status_yellow);
                                    break;
                                case 2://红灯
                                    ivStatus.setImageResource(R.drawable.v4_icon_status_red);
                                    break;
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 1://报告解读
                        layoutSf.setVisibility(View.GONE);
                        layoutJdu.setVisibility(View.VISIBLE);
                        layoutFx.setVisibility(View.GONE);

                        TextView tvJduContent = view.findViewById(R.id.tvJduContent);
                        UserHomeInfoEntity.DiseaseVoBean diseaseVo = homeInfoEntity.getDiseaseVo();
                        // Without disease data the binding returns after showing the report
                        // layout, so the content text and the light keep their previous state.
                        if (diseaseVo == null) {
                            return;
                        }
                        tvJduContent.setText(TextUtils.isEmpty(diseaseVo.getRemarksV4()) ? "暂无数据" : diseaseVo.getRemarksV4());

                        // Levels outside 0 to 3 fall to default, which hides the light while
                        // keeping its space in the layout.
                        ivStatus.setVisibility(View.VISIBLE);
                        switch (diseaseVo.getRiskLevel()) {
                            case 0:// green lights
                                ivStatus.setImageResource(R.drawable.v4_icon_status_green);
                                break;
                            case 1:// yellow lights
                                ivStatus.setImageResource(R.drawable.v4_icon_status_yellow);
                                break;
                            case 2:
                                ivStatus.setImageResource(R.drawable.v4_icon_status_red);
                                break;
                            case 3:
                                ivStatus.setImageResource(R.drawable.v4_icon_status_red);
                                break;
                            default:
                                ivStatus.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                    case 2://风险评估
                        layoutSf.setVisibility(View.GONE);
                        layoutJdu.setVisibility(View.GONE);
                        layoutFx.setVisibility(View.VISIBLE);

                        RelativeLayout layoutFxLevel = view.findViewById(R.id.layoutFxLevel);
                        ImageView ivFxLevel = view.findViewById(R.id.ivFxLevel);
                        final TextView tvLevel = view.findViewById(R.id.tvLevel);
                        TextView tvFxContent = view.findViewById(R.id.tvFxContent);

                        UserHomeInfoEntity.RiskLogBean riskLog = homeInfoEntity.getRiskLog();
                        // Without a risk log the level block is hidden and binding stops, so the
                        // light is not touched.
                        if (riskLog == null) {
                            layoutFxLevel.setVisibility(View.INVISIBLE);
                            return;
                        } else {
                            layoutFxLevel.setVisibility(View.VISIBLE);

                        }
                        ivStatus.setVisibility(View.VISIBLE);
                        // Each level sets the light, the level image and a coloured label. Levels
                        // 2 and 3 share the image and the red colour and differ only in label
                        // text.
                        switch (riskLog.getRiskLevel()) {
                            case 0://低风险
                                ivStatus.setImageResource(R.drawable.v4_icon_status_green);
                                ivFxLevel.setImageResource(R.drawable.v4_fx_img_low);
                                tvLevel.setTextColor(Color.parseColor("#0CDA77"));
                                tvLevel.setText("低风险");
                                break;
                            case 1://中风险
                                ivStatus.setImageResource(R.drawable.v4_icon_status_yellow);
                                ivFxLevel.setImageResource(R.drawable.v4_fx_img_middle);
                                tvLevel.setTextColor(Color.parseColor("#FD9450"));
                                tvLevel.setText("中风险");
                                break;
                            case 2://中高风险
                                ivStatus.setImageResource(R.drawable.v4_icon_status_red);
                                ivFxLevel.setImageResource(R.drawable.v4_fx_img_hight);
                                tvLevel.setTextColor(Color.parseColor("#F93F3F"));
                                tvLevel.setText("中高风险");
                                break;
                            case 3://高风险
                                ivStatus.setImageResource(R.drawable.v4_icon_status_red);
                                ivFxLevel.setImageResource(R.drawable.v4_fx_img_hight);
                                tvLevel.setTextColor(Color.parseColor("#F93F3F"));
                                tvLevel.setText("高风险");
                                break;
                            default:
                                ivStatus.setVisibility(View.INVISIBLE);
                                break;
                        }
                        // Shows the item count for each risk level on three lines; for example,
                        // counts 1, 2 and 3 give "高风险：1项\n中风险：2项\n低风险：3项".
                        tvFxContent.setText("高风险：" + riskLog.getHighNum() + "项\n中风险：" + riskLog.getMiddleNum() +
                                "项\n低风险：" + riskLog.getLowNum() + "项");
                        break;
                }
            }
        });
    }

    /**
     * @desc 初始化导航
     */
    private void initCommonNavigator() {
        // The list order must match navs and the refresh codes: index 0 is the all-posts tab and
        // index 1 is the followed-posts tab.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PostallFragment());
        fragments.add(new PostfollowFragment());

        // The child fragment manager makes the post fragments belong to this fragment rather than
        // to the activity.
        CommonViewPagerAdapter mAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);

        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded against a null array; navs is always set, so the count is 2.
                return navs == null ? 0 : navs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(navs[index]);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the page; for swipes, ViewPagerHelper.bind
                        // below keeps the indicator in sync.
                        viewPager.setCurrentItem(index); //点击切换
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(10);
                // The indicator line is drawn with these two colours.
                indicator.setColors(Color.parseColor("#38CB97"), Color.parseColor("#03CB84"));
                return indicator;
            }
        });
        // With adjust mode off, titles keep their own width and are not spread across the
        // indicator's full width.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * One handler serves every listed id, and FastDoubleClick drops repeated taps before any
     * branch runs.
     */
    @OnClick({R.id.btnSearch, R.id.btnAssess, R.id.btnKfjy, R.id.btnReleasePost,
            R.id.ivPatientHeadImg, R.id.btnSubmitReport, R.id.btnZnsf, R.id.btnKaiGuwen,
            R.id.layoutDoctor, R.id.btnLijizx, R.id.btnXys, R.id.btnByq})
    public void myClick(View v) {
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnSubmitReport: {//上传报告
                Bundle bundle = new Bundle();
                // The report upload screen is opened with type "1".
                bundle.putString("type", "1");
                mystartActivity(V4SubmitReportActivity.class, bundle);
            }
            break;
            case R.id.btnSearch://搜索医生
                mystartActivity(SearchDoctorActivity.class);
                break;
            case R.id.btnAssess://评估答题
                mystartActivity(AssessAnswerActivity.class);
                break;
            case R.id.btnKfjy://科普教育
                mystartActivity(ArticleListActivity.class);
                break;
            case R.id.btnReleasePost://发帖
                mystartActivity(ReleasePostActivity.class);
                break;
            case R.id.ivPatientHeadImg: {//跳转到用户自己的主页
                // Uses the stored user id, or "" if none is stored, to open the user's own
                // profile.
                String id = (String) SharedPreferencesUtils.getParam("userId", "");
                Bundle bundle = new Bundle();
                bundle.putString("userId", id);
                mystartActivity(PostUserInfoActivity.class, bundle);
            }
            break;
            case R.id.btnZnsf://智能随访
                // A non-member, which includes any tap before data has loaded, goes to the
                // purchase page with the last loaded price and video fields.
                if (this.isVip == 0) {//不是会员就进入购买页
                    Bundle bundle = new Bundle();
                    bundle.putString("vipVideo", vipVideo);
                    bundle.putString("vipPrice", vipPrice);
                    bundle.putString("vipOriginalPrice", vipOriginalPrice);
                    mystartActivity(MemberintroductionBuyActivity.class, bundle);
                    return;
                }
                //会员跳转到会员入口页
                mystartActivity(MemberIntrdrouctVipActivity.class);
                break;
            case R.id.btnKaiGuwen: {//开顾问
                // Needs a loaded entity, which is passed whole as a Serializable extra.
                if (homeInfoEntity == null) {
                    ToastUtils.showToast("数据获取失败，请刷新后重试", 100);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", homeInfoEntity);
                mystartActivity(AdviserActivity.class, bundle);
            }
            break;
            case R.id.layoutDoctor:
                // doctorId is empty until a response reports a main doctor.
                if (TextUtils.isEmpty(doctorId)) {
                    ToastUtils.showToast("暂无主诊医生", 100);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", doctorId);
                mystartActivity(DoctorInfoActivity.class, bundle);
                break;
            case R.id.btnLijizx://立即咨询
                // Passes doctorId as it stands, which is "" if no main doctor has been loaded.
                getIsVip(doctorId);
                break;
            case R.id.btnXys://许愿树
                mystartActivity(WishHomeActivity.class);
                break;
            case R.id.btnByq:
                mystartActivity(PatientgroupActivity.class);
                break;
        }
    }

    /**
     * 判断是否有主诊医生
     * 是 显示自己固定的主诊医生
     * 否 显示推荐医生列表数据
     */
    private void getUserHomeInfo() {
        // Runs the request on the io scheduler and delivers results on the main thread. Loading
        // starts on subscribe and stops in onError or onComplete, which also end pull-to-refresh.
        NetWorkManager.
                getInstance(getActivity()).
                retrofit.
                create(V4UserHomeInterface.class).
                getUserHomeData().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<HttpResult<UserHomeInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserHomeInfoEntity> value) {
                        // A non-200 state shows the server's message and leaves all earlier state
                        // as it was.
                        if (!"200".equals(value.getState())) {
                            ToastUtils.showToast(value.getMsg(), 100);
                            return;
                        }
                        // Assigned before the null check, so a 200 response with no data clears
                        // the previously loaded entity.
                        homeInfoEntity = value.getData();
                        if (homeInfoEntity == null) {
                            return;
                        }
                        vipVideo = homeInfoEntity.getVipVideo();
                        vipPrice = homeInfoEntity.getVipPrice();
                        vipOriginalPrice = homeInfoEntity.getVipOriginalPrice();

                        // A mainDoctor flag of 1 fills the doctor card from doctorInfoVo, which
                        // this branch does not check for null; any other value shows the
                        // recommendation carousel.
                        if (1 == homeInfoEntity.getMainDoctor()) {//主诊医生
                            UserHomeInfoEntity.DoctorInfoVoBean doctorInfoVo = homeInfoEntity.getDoctorInfoVo();
                            doctorId = doctorInfoVo.getId();//主诊医生ID
                            // 存储主诊医生id
                            SharedPreferencesUtils.setParam("doctorUserId", doctorId);
                            ImageLoadUtils.showImageView(getActivity(), doctorInfoVo.getHeadImg(), ivHead);
                            tvName.setText(doctorInfoVo.getNickname());
                            tvJobName.setText(doctorInfoVo.getLevel());
                            tvInfo.setText(doctorInfoVo.getHospital() + "-" + doctorInfoVo.getDepartment());

                            // Sets the label's visibility from the VIP flag; for non-VIP doctors
                            // the label is hidden and its old text is left in place.
                            tvDocVipTime.setVisibility(1 == doctorInfoVo.getIsVip() ? View.VISIBLE : View.GONE);
                            if (1 == doctorInfoVo.getIsVip()) {//是vip才显示
                                tvDocVipTime.setVisibility(View.VISIBLE);
                                // 当前时间格式化为 yyyy-MM-dd HH:mm:ss
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String dataStr = sdf.format(Long.valueOf(System.currentTimeMillis()));
                                String day = TimeFormatUtil.getTimeDistance(dataStr, doctorInfoVo.getVipExpireTime());//获取确定天数
                                tvDocVipTime.setText("剩余" + day + "天");
                            }

                            // Notices are rebuilt from each reply's content. When there are no
                            // replies, one default reminder is used, so the strip is never left
                            // empty.
                            notices.clear();
                            List<UserHomeInfoEntity.DoctorMessageReplyListBean> doctorMessages = homeInfoEntity.getDoctorMessageReplyList();
                            if (doctorMessages != null && doctorMessages.size() > 0) {
                                for (int i = 0; i < doctorMessages.size(); i++) {
                                    notices.add(doctorMessages.get(i).getContent());
                                }
                            } else {
                                notices.add("及时提交各类报告（出院小结、各类化验单、CT检查等），有助于医生全面了解您的病情，做出最准确的治疗决策！");
                            }
                            tvNoTice.setTextList(notices);

                            // 存储主诊医生是否为会员
                            SharedPreferencesUtils.setParam("vip_status", 1 == doctorInfoVo.getIsVip());
                            // The "vip_status" flag stored just before this is also overwritten
                            // later by getIsVip.
                            layoutDoctor.setVisibility(View.VISIBLE);
                            banner.setVisibility(View.GONE);
                        } else {
                            // doctorId is not reset here, so it keeps any value from an earlier
                            // load.
                            layoutDoctor.setVisibility(View.GONE);
                            banner.setVisibility(View.VISIBLE);
                            //推荐医生
                            List<UserHomeInfoEntity.DoctorListBean> doctorList = homeInfoEntity.getDoctorList();
                            setRecommendData(doctorList);
                        }

                        // Membership controls several views: tvTejia is invisible for members,
                        // layoutSf is shown only to them, and only members get the follow-up
                        // carousel rebound.
                        isVip = homeInfoEntity.getVip();
                        tvTejia.setVisibility(1 == isVip ? View.INVISIBLE : View.VISIBLE);
                        layoutSf.setVisibility(1 == isVip ? View.VISIBLE : View.GONE);

                        if (1 == isVip) {//是vip
                            setsfVipData(datas, homeInfoEntity);
                        }

                        // Runs on every successful load, refreshes included, so
                        // FollowDomainActivity opens again each time while tag stays 0.
                        if (0 == homeInfoEntity.getTag()) {//未设置标签
                            mystartActivity(FollowDomainActivity.class);
                        }

                        // The header image changes only when a URL is present, but the nickname
                        // and head image are stored either way.
                        if (!TextUtils.isEmpty(homeInfoEntity.getPatientHeadImg())) {
                            ImageLoadUtils.showImageViewCircle(getActivity(), homeInfoEntity.getPatientHeadImg(), ivPatientHeadImg);
                        }
                        // 存储nickname
                        SharedPreferencesUtils.setParam("nickName", homeInfoEntity.getPatientNickname());
                        // 存储头像
                        SharedPreferencesUtils.setParam("nickHead", homeInfoEntity.getPatientHeadImg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        stopLoading();
                        refreshLayout.finishRefresh();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * @param userId
     * @desc 判断是否为会员，然后打开与医生的会话
     */
    private void getIsVip(final String userId) {

        // The request pairs the doctor's id with the stored patient id, or "" if none is stored.
        String patientUserId = (String) SharedPreferencesUtils.getParam("userId", "");
        final HashMap<String, String> map = new HashMap<>();
        map.put("doctorUserId", userId);
        map.put("userId", patientUserId);

        NetWorkManager.
                getInstance(getActivity()).
                retrofit.
                create(UserHomeInterface.class).
                isVip(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> value) {
                        // A non-200 state leaves the stored "vip_status" unchanged, and onComplete
                        // still opens the chat.
                        if (!"200".equals(value.getState())) {
                            return;
                        }
                        // 存储是否为vip
                        SharedPreferencesUtils.setParam("vip_status", "1".equals(value.getData()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        SharedPreferencesUtils.setParam("vip_status", false);
                    }

                    // After a successful response the chat with the given doctor opens whatever
                    // the membership result was.
                    @Override
                    public void onComplete() {
                        stopLoading();
                        SessionHelper.startP2PSession(getActivity(), userId);
                    }
                });
    }

    /**
     * Action 100 reloads the home data and action 1111 ends the load-more animation; any other
     * action is ignored.
     */
    @Subscribe
    public void onEvent(EventBusMsg msg) {
        if (msg.getAction() == 100) {
            getUserHomeInfo();
        } else if (msg.getAction() == 1111) {
            // refreshLayout is checked for null before load-more is finished.
            if (refreshLayout != null)
                refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so this fragment receives no further events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
