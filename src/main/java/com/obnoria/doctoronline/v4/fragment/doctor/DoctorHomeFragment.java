/*
 * Builds the doctor home screen. It has a profile header with a follow-up count, a fixed
 * three-image banner, a short risk list, and a two-tab pager of news and visit fragments under a
 * sticky tab strip. initData wires the risk adapter and the pager, then starts two independent
 * Retrofit calls whose results are applied on the main thread. Each call's completion or error
 * clears the loading state and stops the pull-to-refresh animation. Pull-to-refresh reruns both
 * calls and tells only the visible tab's fragment to reload, so it depends on initMagicIndicator
 * having created those fragments. Tapping a risk row opens a detail dialog filled from that row's
 * data.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.common.myapplibrary.view.StickyNavLayout;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.doctorbook.FriendGroupActivity;
import com.obnoria.doctoronline.activity.doctor.home.ArticleListActivity;
import com.obnoria.doctoronline.activity.doctor.home.DoctorLeavingActivity;
import com.obnoria.doctoronline.activity.doctor.personal.PersonalInfoActivity;
import com.obnoria.doctoronline.v4.activity.doctor.DangerMoreActivity;
import com.obnoria.doctoronline.v4.activity.doctor.ToolsActivity;
import com.obnoria.doctoronline.v4.v4api.V4DoctorHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.DoctorInfoEntity;
import com.obnoria.doctoronline.v4.v4entity.RecommendDoctorEntity;
import com.obnoria.doctoronline.v4.v4entity.RiskListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 医生端-首页
 */
public class DoctorHomeFragment extends BaseFrament {

    @BindView(R.id.btnBroadcast) TextView btnBroadcast;
    @BindView(R.id.btnArticle) TextView btnArticle;
    @BindView(R.id.btnGroup) TextView btnGroup;
    @BindView(R.id.btnTools) TextView btnTools;
    /**
     * Pull-to-refresh container. The sticky layout's scroll listener enables or disables it, and
     * the end callbacks of both network calls stop its animation.
     */
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.stickLayout) StickyNavLayout stickLayout;
    @BindView(R.id.id_stickynavlayout_indicator) MagicIndicator magicIndicator;
    /**
     * Pager holding the two dynamic tabs; its current item decides which fragment reloads on
     * refresh.
     */
    @BindView(R.id.id_stickynavlayout_viewpager) ViewPagerCompat viewpager;
    @BindView(R.id.ivHead) ImageView ivHead;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.tvJob) TextView tvJob;
    @BindView(R.id.tvHospital) TextView tvHospital;
    @BindView(R.id.tvTotalNum) TextView tvTotalNum;
    @BindView(R.id.tvFollowNum) TextView tvFollowNum;
    @BindView(R.id.recyclerDanger) MyRecyclerView recyclerDanger;
    @BindView(R.id.banner) XBanner banner;
    @BindView(R.id.layoutHead) FrameLayout layoutHead;

    /**
     * Created in initData. getRiskList and row binding both use it, so neither may run before
     * initData.
     */
    private DangerListAdapter adapter = null;
    /**
     * Tab titles; index i labels page i of the pager, so this order must match the order fragments
     * are added in initMagicIndicator.
     */
    private  String[] navs = {"最新动态", "近期来访"};
    private List<RiskListEntity.ListBean> datas = new ArrayList<>();
    /**
     * Local drawables for the banner. The banner's page count comes from this array's length, and
     * its positions index back into it.
     */
    private Integer[] banners = {R.drawable.v4_img_banner_1, R.drawable.v4_img_banner_2, R.drawable.v4_img_banner_3};

    /**
     * Both are set in initMagicIndicator and reused by the refresh listener to reload the visible
     * tab.
     */
    private DynamicNewsFragment dynamicNewsFragment;
    private DynamicVisitFragment dynamicVisitFragment;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_doctor_home;
    }

    @Override
    protected void initView() {
        // Turns on the base class's immersive layout here; onFragmentVisibleChange turns it on
        // again each time the fragment becomes visible.
        setImmerseLayout(true);

        // Sizes the banner through ViewHeightUtil with these numbers; their meaning is defined by
        // that helper.
        ViewHeightUtil.setViewHeight(getActivity(), banner, 30, 1, 315, 116);
    }

    @Override
    protected void initData() {
        // The adapter starts on the empty datas list, so the risk list shows no rows until
        // getRiskList delivers the first page.
        adapter = new DangerListAdapter(getActivity(), datas, R.layout.item_v4_doctor_danger);
        recyclerDanger.setAdapter(adapter);
        // The pager fragments must exist before any refresh, because the refresh listener calls
        // into them directly.
        initMagicIndicator();
        // The two requests run independently; neither waits for the other, and their results may
        // arrive in either order.
        getHomeinfo();
        getRiskList();
        setBannerData();
    }

    @Override
    protected void addListener() {
        stickLayout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void scrollPercent(float percent) {
                // Pull-to-refresh is allowed only when the sticky layout reports a percent of
                // exactly 0; any other value, such as 0.25, disables it.
                refreshLayout.setEnabled(0f == percent);
            }

            @Override
            public void isStick(boolean b) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                getHomeinfo();
                // Header and risk list both reload on every pull. Both requests call finishRefresh
                // when they end, so the animation stops when the first of them finishes or fails.
                getRiskList();
                /**
                 * 0:动态
                 * 1:来访
                 */
                switch(viewpager.getCurrentItem()){
                    case 0://动态
                        dynamicNewsFragment.getMovementList(false);
                        break;
                    case 1://来访
                        dynamicVisitFragment.getFollowList(false);
                        break;
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(isVisible){
            setImmerseLayout(true);
        }
    }

    private void initMagicIndicator() {
        // List order fixes the page index: news at 0 and visits at 1, matching navs and the
        // refresh switch.
        List<Fragment> list = new ArrayList<>();
        dynamicNewsFragment = new DynamicNewsFragment();
        dynamicVisitFragment = new DynamicVisitFragment();
        list.add(dynamicNewsFragment);//动态
        list.add(dynamicVisitFragment);//来访
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getChildFragmentManager(),list);
        viewpager.setAdapter(adapter);
        // White rounded background for the tab strip; the green indicator pill is drawn on top of
        // it.
        magicIndicator.setBackgroundResource(R.drawable.v4_button_circle_white_bg);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return null == navs ? 0 : navs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                // The navigator passes index values from 0 to getCount()-1, so the lookup stays
                // inside navs.
                titleView.setText(navs[index]);
                // Titles are dark grey, and the part covered by the indicator is redrawn in the
                // white clip color, so the selected tab reads white on green.
                titleView.setTextColor(Color.parseColor("#333333"));
                titleView.setClipColor(Color.WHITE);
                // DisplayUtil converts 12 sp to pixels before it is used as the text size.
                titleView.setTextSize(DisplayUtil.sp2px(getActivity(),12));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches pages; the indicator then follows through the
                        // pager binding made at the end of this method.
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float borderWidth = context.getResources().getDimension(R.dimen.dp_32);
                // lineHeight is 0 px, so the indicator is as tall as dp_32 and its corner radius
                // is half of that. For example, a 32 px dimension gives a 32 px tall pill with 16
                // px corners and no vertical offset.
                float lineHeight = UIUtil.dip2px(context, 0);
                indicator.setLineHeight(borderWidth - lineHeight * 2);
                indicator.setRoundRadius((borderWidth - 2 * lineHeight) / 2);
                indicator.setYOffset(lineHeight);
                indicator.setColors(Color.parseColor("#03CB84"));

                return indicator;
            }
        });
        // Adjust mode spreads the two titles evenly across the strip width instead of sizing each
        // to its text.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager's scroll and selection events, so swiping the pager
        // moves the pill.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @OnClick({R.id.layoutInfo, R.id.btnBroadcast, R.id.btnTools, R.id.btnDangerMore, R.id.btnGroup, R.id.btnMore
            ,R.id.btnArticle})
    public void myClick(View view){
        // Repeat taps that come too quickly are dropped before any screen is started.
        if(FastDoubleClick.isFastDoubleClick())return;
        switch (view.getId()){
            case R.id.btnArticle:
                mystartActivity(ArticleListActivity.class);
                break;
            case R.id.layoutInfo:
                mystartActivity(PersonalInfoActivity.class);
                break;
            case R.id.btnBroadcast:
                mystartActivity(DoctorLeavingActivity.class);
                break;
            case R.id.btnTools:
                mystartActivity(ToolsActivity.class);
                break;
            case R.id.btnDangerMore:
            // Both buttons open the same DangerMoreActivity.
            case R.id.btnMore:
                mystartActivity(DangerMoreActivity.class);
                break;
            case R.id.btnGroup:
                mystartActivity(FriendGroupActivity.class);
                break;
        }
    }

    /**
     * 首页信息
     */
    private void getHomeinfo(){
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4DoctorHomeInterface.class)
                .getHomeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DoctorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the loading state; onError or onComplete clears it.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DoctorInfoEntity> baseResult) {
                        // Any state other than the string "200" shows the server message and
                        // leaves the header unchanged.
                        if (!baseResult.getState().equals("200")) {
                            ToastUtils.showToast(baseResult.getMsg(), 1);
                            return;
                        }
                        DoctorInfoEntity entity = baseResult.getData();
                        // A success without data also leaves the header as it was.
                        if(entity == null)return;
                        ImageLoadUtils.showImageView(getActivity(),entity.getHeadImg(),ivHead);
                        tvName.setText(entity.getNickname());
                        tvJob.setText(entity.getLevel());
                        // Hospital and department are joined with a hyphen; for example, hospital
                        // A and department B show "A-B".
                        tvHospital.setText(entity.getHospital() + "-" + entity.getDepartment());
                        tvTotalNum.setText(entity.getMemberNum());
                        // setHtml renders the follow-up count inside a green font tag, so only the
                        // number is colored.
                        StringUtils.setHtml(tvFollowNum,
                                "已帮您完成 <font color = '#16BE89'>"+entity.getFollowNum()+"</font> 随访");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        stopLoading();
                        // Stops the pull-to-refresh animation on failure as well as on completion.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 风险列表
     */
    private void getRiskList(){
        HashMap<String,String> hashMap = new HashMap<>();
        // Asks the server for page 1 with a page size of 3.
        hashMap.put("pageNum","1");
        hashMap.put("pageSize","3");
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4DoctorHomeInterface.class)
                .getRiskList(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RiskListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(HttpResult<RiskListEntity> baseResult) {
                        if (!baseResult.getState().equals("200")) {
                            ToastUtils.showToast(baseResult.getMsg(), 1);
                            return;
                        }
                        // Replaces the rows with this page and hides the list when no rows came
                        // back.
                        adapter.setData(baseResult.getData().getList());
                        recyclerDanger.setVisibility(adapter.getItemCount()>0?View.VISIBLE:View.GONE);
                        // The sticky layout updates its top views after the list has been shown or
                        // hidden, since that changes the height above the tabs.
                        stickLayout.updateTopViews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        stopLoading();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Binds each risk row with an avatar, name, colored level label, source text, and a tap target
     * that opens tipsDialog for that row.
     */
    private class DangerListAdapter extends CommonRecyclerAdapter<RiskListEntity.ListBean> {

        public DangerListAdapter(Context context, List<RiskListEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder,final RiskListEntity.ListBean bean) {
            holder.setCircularImageByUrl(R.id.ivHead,bean.getHeadImg());
            holder.setText(R.id.tvName,bean.getNickname());
            // The divider is made invisible, keeping its space, only on the last row; with three
            // rows, position 2 equals size 3 minus 1.
            holder.getView(R.id.line).setVisibility(holder.getListPosition()==getData().size()-1?View.INVISIBLE:View.VISIBLE);
            TextView tvDangerLevel = holder.getView(R.id.tvDangerLeve);
            // Level codes 0 to 3 map to low, medium, medium-high and high, and levels 2 and 3
            // share the red dot. Any other code sets nothing, so the label keeps what the view
            // showed before.
            switch (bean.getRiskLevel()){
                case "0":
                    tvDangerLevel.setText("低风险");
                    tvDangerLevel.setBackgroundResource(R.drawable.green_point);
                    break;
                case "1":
                    tvDangerLevel.setText("中风险");
                    tvDangerLevel.setBackgroundResource(R.drawable.orange_point);
                    break;
                case "2":
                    tvDangerLevel.setText("中高风险");
                    tvDangerLevel.setBackgroundResource(R.drawable.red_point);
                    break;
                case "3":
                    tvDangerLevel.setText("高风险");
                    tvDangerLevel.setBackgroundResource(R.drawable.red_point);
                    break;
            }

            // Type 0 marks a risk assessment source and type 1 a report interpretation; other
            // codes leave the source text unchanged.
            switch (bean.getType()){
                case "0":
                    holder.setText(R.id.tvOrigin,"来源：风险评估");
                    break;
                case "1":
                    holder.setText(R.id.tvOrigin,"来源：报告解读");
                    break;
            }

            // The listener is registered for R.id.layout only, and it captures the bean being
            // bound, so the dialog shows this row's data.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int listPosition, Object obj) {
                    switch (v.getId()){
                        case R.id.layout:
                            tipsDialog(bean);
                            break;
                    }
                }
            },R.id.layout);
        }
    }

    private void setBannerData(){
        List<RecommendDoctorEntity> list = new ArrayList<>();
        RecommendDoctorEntity entity;
        // Each banner entry is an empty RecommendDoctorEntity. Only the count matters, one per
        // drawable, so the banner gets three pages.
        for(int i=0; i<banners.length; i++){
            entity = new RecommendDoctorEntity();
            list.add(entity);
        }
        banner.setBannerData(R.layout.item_v4_img_banner,list);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView ivImg = view.findViewById(R.id.ivImg);
                // The position indexes banners directly; with three drawables and three
                // placeholder models, positions 0 to 2 load the three images in array order.
                ImageLoadUtils.showImageView(getActivity(),banners[position],ivImg);
            }
        });
    }

    /**
     * 风险详情弹框
     */
    private void tipsDialog(RiskListEntity.ListBean entity){
        // The dialog comes from its own layout, so every view below is looked up inside the
        // dialog, not in the fragment.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_v4_danger_info, Gravity.CENTER);
        ImageView btnColse = dialog.findViewById(R.id.btnColse);
        ImageView ivHead = dialog.findViewById(R.id.ivHead);
        TextView tvName = dialog.findViewById(R.id.tvName);
        TextView tvDangerLevel = dialog.findViewById(R.id.tvDangerLeve);
        TextView tvOrigin = dialog.findViewById(R.id.tvSource);
        TextView tvDangerItem = dialog.findViewById(R.id.tvDangerItem);
        TextView tvRemarks = dialog.findViewById(R.id.tvContent);
        ImageLoadUtils.showImageViewCircle(getActivity(),entity.getHeadImg(),ivHead);
        tvName.setText(entity.getNickname());
        btnColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Repeats the row adapter's level and source mapping so a row and its dialog show matching
        // labels; the two sets of switches must change together.
        switch (entity.getRiskLevel()){
            case "0":
                tvDangerLevel.setText("低风险");
                tvDangerLevel.setBackgroundResource(R.drawable.green_point);
                break;
            case "1":
                tvDangerLevel.setText("中风险");
                tvDangerLevel.setBackgroundResource(R.drawable.orange_point);
                break;
            case "2":
                tvDangerLevel.setText("中高风险");
                tvDangerLevel.setBackgroundResource(R.drawable.red_point);
                break;
            case "3":
                tvDangerLevel.setText("高风险");
                tvDangerLevel.setBackgroundResource(R.drawable.red_point);
                break;
        }

        switch (entity.getType()){
            case "0":
                tvOrigin.setText("来源：风险评估");
                break;
            case "1":
                tvOrigin.setText("来源：报告解读");
                break;
        }

        // Puts the counts one per line in high, medium, low order; for example, 2, 1 and 0 give
        // three lines, the last reading 低风险：0.
        tvDangerItem.setText("高风险："+entity.getHighNum()+"\n"+"中风险："+entity.getMiddleNum()+"\n"+"低风险："+entity.getLowNum());
        tvRemarks.setText(entity.getRiskRemarks());
    }

}
