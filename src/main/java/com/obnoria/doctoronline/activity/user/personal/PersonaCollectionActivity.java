/*
 * Shows the user's saved items in a two-page swipeable pager, with the article list at page 0 and
 * the doctor list at page 1, under a pair of tab labels. initData fills the pager. Both tab clicks
 * and swipes lead to tabLeft or tabRight, which restyle the two labels so that the selected one is
 * larger, bold and underlined. The back button closes the screen.
 */
package com.obnoria.doctoronline.activity.user.personal;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.fragment.user.CollectionArticleFragment;
import com.obnoria.doctoronline.fragment.user.CollectionDoctorFragment;

import java.util.ArrayList;
import java.util.List;

/***********************
 * Description ：我的收藏
 ************************/

public class PersonaCollectionActivity extends BaseCommonActivity {
    @BindView(R.id.btn_title_left)
    ImageView btnTitleLeft;
    @BindView(R.id.tabDoctor)
    TextView tabDoctor;
    @BindView(R.id.tabArticle)
    TextView tabArticle;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.pageContent)
    ViewPagerCompat pageContent;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_personal_collection;
    }

    /**
     * The order here sets the page indices: index 0 is the article list, which matches tabArticle
     * and tabLeft, and index 1 is the doctor list, which matches tabDoctor and tabRight.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
    }

    @Override
    protected void initData() {
        fragments.add(new CollectionArticleFragment());
        fragments.add(new CollectionDoctorFragment());
        CommonViewPagerAdapter mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        pageContent.setAdapter(mAdapter);
        // Makes the article label bold to match page 0, which the pager shows first.
        tabArticle.getPaint().setFakeBoldText(true);
    }


    @OnClick({R.id.btn_title_left, R.id.tabDoctor, R.id.tabArticle})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            // A tab click restyles the labels first and then moves the pager. When the page
            // actually changes, onPageSelected applies the same style again.
            case R.id.tabDoctor:
                tabRight();
                pageContent.setCurrentItem(1);
                break;
            case R.id.tabArticle:
                tabLeft();
                pageContent.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void addListener() {
        pageContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tabLeft();
                        break;
                    case 1:
                        tabRight();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Style for page 0: the article label is 18 sp, bold and underlined, and the doctor label is
     * 16 sp and plain, with its underline removed.
     */
    private void tabLeft() {
        tabDoctor.setTextSize(16);
        tabArticle.setTextSize(18);
        tabDoctor.getPaint().setFakeBoldText(false);
        tabArticle.getPaint().setFakeBoldText(true);
        tabDoctor.setCompoundDrawables(null, null, null, null);
        tabArticle.setCompoundDrawables(null, null, null, getIcon());
    }

    /**
     * Mirror of tabLeft for page 1, with the doctor label selected instead.
     */
    private void tabRight() {
        tabDoctor.setTextSize(18);
        tabArticle.setTextSize(16);
        tabDoctor.getPaint().setFakeBoldText(true);
        tabArticle.getPaint().setFakeBoldText(false);
        tabDoctor.setCompoundDrawables(null, null, null, getIcon());
        tabArticle.setCompoundDrawables(null, null, null, null);
    }

    private Drawable getIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_tab_underline);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // its minimum size here. Without them the underline would have zero size and would not
        // show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

}
