/*
 * Shows a screen with a title bar and a pager of three pages, each a DangerMoreFragment built from
 * one label in navs, with a MagicIndicator tab strip that shows the same labels. initData calls
 * initMagicIndicator, which fills the pager first and then builds the tab titles. It then binds
 * the strip to the pager so taps and swipes stay in step. The left title button closes the screen.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.fragment.doctor.DangerMoreFragment;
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

public class DangerMoreActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPagerCompat viewpager;
    /**
     * Order matters: index i is both the i-th page and the i-th tab title, so adding or moving a
     * label changes both together.
     */
    private String[]navs={"全部","风险评估","报告解读"};
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_doctor_danger_more;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        initMagicIndicator();
    }


    private void initMagicIndicator(){
        List<Fragment>fragments=new ArrayList<>();
        // One fragment per label, created in label order, so fragment index and title index always
        // match.
        for(int i=0;i<navs.length;i++){
            fragments.add(new DangerMoreFragment(navs[i]));
        }
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter(){

            @Override
            public int getCount() {
                // The null guard yields zero titles rather than a crash; with navs initialised
                // inline it holds three.
                return navs==null?0:navs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                // index runs from 0 to getCount()-1 and is used both as the label and as the page
                // to open on tap.
                pagerTitleView.setText(navs[index]);
                pagerTitleView.setNormalColor(Color.parseColor("#666666"));
                pagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                pagerTitleView.setTextSize(18);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the second title, for example, passes index 1 and shows the
                        // second fragment.
                        viewpager.setCurrentItem(index);
                    }
                });

                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so only the normal and selected title colors mark
                // the current tab.
                return null;
            }
        });
        // With adjust mode off, titles keep their own width and the strip can scroll instead of
        // splitting the width evenly.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the strip, so the
        // highlighted title follows swipes; it runs after setNavigator so the navigator exists to
        // receive them.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }
    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        switch(view.getId()){
            case R.id.btn_title_left:
                finish();
                break;
        }
    }
}
