/*
 * Shows a three-page image pager with a start button that appears only on the last page. initView
 * finds the views, turns the images array into a list and configures the banner. addListener shows
 * or hides the button as each page is selected, and a tap on the button opens SelectRoleActivity.
 * Each BannerViewHolder inflates layout_image and sets the drawable id for its page.
 */
package com.obnoria.doctoronline.activity.splash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.SelectRoleActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseCommonActivity implements View.OnClickListener{

    private MZBannerView viewPager;
    private Button start;
    /**
     * Array order sets the page order, and its length decides which page reveals the start button.
     */
    private int[] images={R.drawable.welcome_01,R.drawable.welcome_02,R.drawable.welcome_03};

    @Override
    public int findViewByLayout() {

        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        StatuBarUtils.setImmerseLayout(this,false);
        viewPager= (MZBannerView) findViewById(R.id.splase_viewpager);
        start= (Button) findViewById(R.id.splase_start_btn);
        List<Integer> mdatas=addData();
        initBanner(mdatas);
    }

    @Override
    protected void addListener() {
        start.setOnClickListener(this);
        viewPager.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With three images only position 2 shows the button; positions 0 and 1 hide it
                // again if the user swipes back.
                if (position==images.length-1){
                    start.setVisibility(View.VISIBLE);
                }else {
                    start.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Boxes each drawable id into a list because setPages takes a List.
     */
    private List<Integer> addData() {
        List<Integer> mHidlist=new ArrayList<>();
       for (int i=0;i<images.length;i++){
           mHidlist.add(images[i]);
       }

        return mHidlist;
    }


    private void initBanner(List<Integer> mdatas) {
        // Pages advance every 3000 ms, and each page change animates for 1000 ms.
        viewPager.setDelayedTime(3000);
        viewPager.setIndicatorVisible(false);
        //设置指示器的位置
        viewPager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        //控制播放动画时长
        viewPager.setDuration(1000);
        // The listener body is empty, so tapping a page does nothing.
        viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

            }
        });
        viewPager.setPages(mdatas, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();

            }
        });
        viewPager.start();

    }

    @Override
    public void onClick(View v) {
        // The only click source registered is the start button; this activity is not finished
        // here.
        mystartActivity(SelectRoleActivity.class);

    }


    /**
     * The holder keeps the ImageView from createView for onBind, so createView must run first and
     * each holder serves one page view.
     */
    private  class BannerViewHolder implements MZViewHolder<Integer> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            // Inflating with a null parent means the root takes no layout params from a parent.
            View views= LayoutInflater.from(context).inflate(R.layout.layout_image,null);
            imageView= (ImageView) views.findViewById(R.id.gimg);
            return views;
        }

        @Override
        public void onBind(Context context, int i, Integer data) {
            imageView.setImageResource(data);
        }
    }
}
