/*
 * Hosts the address book with two tabs, patients and doctors, in a ViewPager driven by a
 * MagicIndicator title strip. initView makes the title bar immersive, builds the add popup and a
 * badge on the indicator, and creates the pages before registering for EventBus. addListener
 * connects the popup choice and page changes. The add button is shown only on the doctor tab, and
 * search opens the search screen for the current tab. EventBus action 1106 updates the badge using
 * the same text rule as the doctor tab.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.yancy.gallerypick.utils.ScreenUtils;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.doctorbook.AddFriendsActivity;
import com.obnoria.doctoronline.activity.doctor.doctorbook.CreateGroupActivity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.listener.OnCallback;
import com.obnoria.doctoronline.popup.PopupDoctorAdd;
import com.obnoria.doctoronline.v4.activity.doctor.SearchMaillDoctorActivity;
import com.obnoria.doctoronline.v4.activity.doctor.SearchMaillPatientActivity;
import com.obnoria.doctoronline.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 通讯录
 */
public class MaillistFragment extends BaseFrament {

    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPagerCompat viewpager;
    @BindView(R.id.btnAdd)
    ImageView btnAdd;
    @BindView(R.id.btnSearch)
    ImageView btnSearch;
    /**
     * Built with half the screen width and the full screen width. Its callback value decides which
     * screen the add button leads to.
     */
    private PopupDoctorAdd popupDoctorAdd;
    /**
     * The order must match the page order in initMagicIndicator, with patients at 0 and doctors at
     * 1. onPageSelected and the search switch rely on these indexes.
     */
    private String[] navs = {"患者通讯录", "医生通讯录"};
    private Badge badgeNew = null;


    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_doctor_maillist;
    }

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
        // Created in initView so that addListener, which runs on it, and myClick can use it.
        popupDoctorAdd = new PopupDoctorAdd(getActivity(), ScreenUtils.getScreenWidth(getActivity()) / 2, ScreenUtils.getScreenWidth(getActivity()));
        // The badge sits at the top end of the indicator, offset 20 dp horizontally and 15 dp
        // vertically, with 8 sp text.
        badgeNew = new QBadgeView(getActivity()).bindTarget(magicIndicator).setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(20, 15, true)
                .setBadgeTextSize(8, true);
        initMagicIndicator();
        // Registered after badgeNew exists, so a sticky 1106 event delivered during registration
        // finds the badge ready.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        // A popup result of 1 opens group creation and any other value opens add friends. The
        // start is posted 300 ms later on a Handler bound to the calling thread's looper.
        popupDoctorAdd.setCallback(new OnCallback<Integer>() {
            @Override
            public void callback(final Integer integer) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (integer == 1) {
                            mystartActivity(CreateGroupActivity.class);
                        } else {
                            mystartActivity(AddFriendsActivity.class);
                        }
                    }
                }, 300);
            }
        });
        // Page 0 hides the add button but keeps its space (INVISIBLE), and page 1 shows it. This
        // listener is not called for the starting page, so the starting visibility comes from the
        // layout.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        btnAdd.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        btnAdd.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initMagicIndicator() {
        // Fresh page fragments are built on each call, held by a child-fragment-manager adapter,
        // in the same order as navs.
        final List<Fragment> list = new ArrayList<>();
        list.add(new MaillistPatientFragment());
        list.add(new MaillistDoctorFragment());
        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), list);
        viewpager.setAdapter(commonViewPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows navs, which gives two tabs.
                return navs == null ? 0 : navs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title scales as it is selected, moves from grey #666666 to the darker
                // #333333 color, and jumps to its page when tapped.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(navs[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline indicator under the titles.
                return null;
            }
        });

        // With adjust mode off, titles keep their natural width instead of being stretched to fill
        // the strip.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the title strip and the pager in step in both directions.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @OnClick({R.id.btnAdd, R.id.btnSearch})
    public void myClick(View v) {
        // Taps that come too quickly after the previous one are dropped.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnAdd:
                // The popup is shown below the add button, and only when it is not already open.
                if (popupDoctorAdd != null && !popupDoctorAdd.isShowing()) {
                    popupDoctorAdd.showPopupWindow(btnAdd);
                }
                break;
            case R.id.btnSearch:
                // Search follows the current tab: 0 searches patients and 1 searches doctors.
                switch (viewpager.getCurrentItem()) {
                    case 0://搜索患者
                        mystartActivity(SearchMaillPatientActivity.class);
                        break;
                    case 1://搜索医生
                        mystartActivity(SearchMaillDoctorActivity.class);
                        break;
                }
                break;
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(EventBusMsg msg) {
        // Only action 1106 is handled here. The text "0" sets the number to 0, and any other text
        // is shown as is.
        if (msg.getAction() == 1106) {
            String msgs = msg.getMsg();
            if ("0".equals(msgs))
                badgeNew.setBadgeNumber(0);
            else
                badgeNew.setBadgeText(msgs);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
