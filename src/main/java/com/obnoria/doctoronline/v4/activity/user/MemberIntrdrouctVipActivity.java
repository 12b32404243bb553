/*
 * Shows a two-page member screen in a ViewPager2 whose neighbouring page peeks in at the side, and
 * switches to the second page shortly after opening. initView builds the two fragments in a fixed
 * order, adds a margin transformer and an offset transformer, and sets the adapter. The page
 * callback casts the fragments back by index, so the order of the fragments list must match those
 * casts. initData fetches the user's home data and posts it as a sticky EventBus message with code
 * 1104.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.v4.fragment.user.MemberIntrdrouctContentFragment;
import com.obnoria.doctoronline.v4.fragment.user.MemberIntrdrouctFragment;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 会员详情中心
 **/
public class MemberIntrdrouctVipActivity extends BaseCommonActivity {


    @BindView(R.id.btn_title_left)
    ImageView btnTitleLeft;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.vPager)
    ViewPager2 vPager;

    //所有页面
    private List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_memberintrdrouct_vip;
    }

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, false);

        fragments.add(new MemberIntrdrouctFragment());
        // The content page receives the activity's intent extras through its constructor.
        fragments.add(new MemberIntrdrouctContentFragment(getIntent().getExtras()));

        //每一页左右空隙
        int pageMarginWorth = 10;
        //要显示的上一页和下一页的宽度
        int nextItemVisibleWorth = 20;
        //两个ItemView到ViewPager两侧的距离
        int currentItemHorizontalMarginWorth = 30;

        // The dp values are converted to pixels once here, because the transformer below works in
        // pixels and runs on every scroll frame.
        final int pageMargin = DisplayUtil.dip2px(this, pageMarginWorth);
        final int nextItemVisible = DisplayUtil.dip2px(this, nextItemVisibleWorth);
        final int currentItemHorizontalMargin = DisplayUtil.dip2px(this, currentItemHorizontalMarginWorth);


        /*初始化间隙**/
        // 全局保留ViewPager2界面间隙
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();


        // The composite applies its transformers in the order added: first the margin, then the
        // offset transformer, which adds to the translation the margin transformer has already
        // set.
        compositePageTransformer.addTransformer(new MarginPageTransformer(pageMargin));
        vPager.setPageTransformer(compositePageTransformer);

        // Adding this after setPageTransformer still takes effect because the pager holds the same
        // composite object.
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                LogUtil.e("TAG", "=====滑动的位置===" + position + "===" + vPager.getScrollState());
                // Shifts each page toward the centre in proportion to its position; if dip2px
                // gives 30 and 20 pixels, the factor is -(60 + 20) = -80, so the next page at
                // position 1 moves 80 px back toward the current one and the previous page at -1
                // moves 80 px forward, leaving part of each visible beside it.
                float v = position * -(2 * currentItemHorizontalMargin + nextItemVisible);

                if (vPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // In right-to-left layouts the pages run the other way, so the shift is
                    // subtracted.
                    if (ViewCompat.getLayoutDirection(vPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        page.setTranslationX(page.getTranslationX() - v);
                    } else {
                        page.setTranslationX(page.getTranslationX() + v);
                    }
                } else {
                    // Vertical orientation applies the same offset on the Y axis.
                    page.setTranslationY(page.getTranslationY() + v);
                }

            }
        });


        myPagerAdapter = new MyPagerAdapter(this);
        vPager.setAdapter(myPagerAdapter);
        // 设置预加载页面，防止漏掉上下页面
        vPager.setOffscreenPageLimit(3);

        // 添加页面变化监听器
        vPager.registerOnPageChangeCallback(new OnPageChangeCallback());

        //声明当前页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The switch to page 1 runs 100 ms after initView, so the screen settles on the
                // content page, and onPageSelected fires for it.
                vPager.setCurrentItem(1);
            }
        }, 100);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        //获取用户详细信息
        getUserHomeInfo();
    }

    @OnClick({R.id.btn_title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

        }
    }

    private class OnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // These casts depend on the order in which initView added the fragments.
            MemberIntrdrouctFragment memberIntrdrouctFragment = (MemberIntrdrouctFragment) fragments.get(0);
            MemberIntrdrouctContentFragment memberIntrdrouctContentFragment = (MemberIntrdrouctContentFragment) fragments.get(1);

            // On page 0 the intro fragment scrolls to the top, is marked shown and has its scroll
            // view's scrolling enabled again.
            if (memberIntrdrouctFragment != null && position == 0) {

                memberIntrdrouctFragment.scrollToTop();
                memberIntrdrouctFragment.setShow(true);
                memberIntrdrouctFragment.getScrollView().setScrollingEnabled(true);
            } else {
                memberIntrdrouctFragment.setShow(false);

            }

            // On page 1 the intro fragment is scrolled to its end and its scrolling locked, while
            // the content fragment is marked shown.
            if (memberIntrdrouctContentFragment != null && position == 1) {
                memberIntrdrouctFragment.scrollToEnd();
                memberIntrdrouctContentFragment.setShow(true);
                memberIntrdrouctFragment.getScrollView().setScrollingEnabled(false);
            } else {
                memberIntrdrouctContentFragment.setShow(false);
            }

        }
    }


    private class MyPagerAdapter extends FragmentStateAdapter {
        public MyPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the instances built in initView rather than creating new ones, so the
            // fragments list and the pager share the same objects.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }


    /**
     * 获取用户详细信息
     */
    private void getUserHomeInfo() {
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .getUserHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserHomeInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator shows from subscription until onError or
                        // onComplete stops it.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserHomeInfoEntity> result) {
                        // Any state other than "200" shows the server message and posts nothing.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 100);
                            return;
                        }

                        UserHomeInfoEntity entity = result.getData();
                        if (entity == null) return;

                        // Posted sticky, so a subscriber that registers after the response still
                        // receives the latest entity when it registers.
                        EventBus.getDefault().postSticky(new EventBusMsg(1104, entity));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
