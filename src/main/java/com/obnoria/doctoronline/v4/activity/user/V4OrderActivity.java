/*
 * Hosts four order lists in a ViewPager beneath four tab rows, each list a V4OrderListFragment
 * built with a different filter string. A tap on a tab row and a swipe of the pager both end in
 * checkIndex, which moves the pager to that page and restyles all four tabs so only the chosen one
 * is highlighted. The list order in initData, the tab numbers in onClick and the cases in
 * checkIndex must stay aligned, because the page position is the only link between them.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.fragment.user.V4OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class V4OrderActivity extends BaseCommonActivity {
    @BindView(R.id.linOrderAll)
    LinearLayout linOrderAll;
    @BindView(R.id.linOrderSf)
    LinearLayout linOrderSf;
    @BindView(R.id.linOrderAdviser)
    LinearLayout linOrderAdviser;
    @BindView(R.id.linOrderConsult)
    LinearLayout linOrderConsult;

    @BindView(R.id.tvOrderAll)
    TextView tvOrderAll;
    @BindView(R.id.tvOrderSf)
    TextView tvOrderSf;
    @BindView(R.id.tvOrderAdviser)
    TextView tvOrderAdviser;
    @BindView(R.id.tvOrderConsult)
    TextView tvOrderConsult;

    @BindView(R.id.vPager)
    ViewPager vPager;

    /**
     * Indicator views under the four tabs; checkIndex shows only the one whose number matches the
     * page, v1 for page 0 through v4 for page 3.
     */
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;

    /**
     * Filled in initData; the adapter reads pages from this list by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonViewPagerAdapter viewPagerAdapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_order;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true, -1);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // Page order: index 0 gets the empty filter, 1 gets "1", 2 gets "2" and 3 gets "0", so the
        // fourth tab (consult) pairs with filter "0".
        fragments.add(new V4OrderListFragment(""));
        fragments.add(new V4OrderListFragment("1"));
        fragments.add(new V4OrderListFragment("2"));
        fragments.add(new V4OrderListFragment("0"));
        // Built only after all four fragments are added, so the pager starts with four pages.
        viewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(),fragments);
        vPager.setAdapter(viewPagerAdapter);
        // Keeps the tabs in step with swipes; only onPageSelected is used, and the other two
        // callbacks are left empty.
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When a tab tap calls checkIndex, setCurrentItem changes the page and this
                // callback runs checkIndex again for the same position; both runs apply identical
                // styling.
                checkIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.linOrderAll, R.id.linOrderSf, R.id.linOrderAdviser, R.id.linOrderConsult})
    public void onClick(View view) {
        // The back button closes the activity; each tab row maps to its fixed page number: All 0,
        // Sf 1, Adviser 2, Consult 3.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.linOrderAll:
                checkIndex(0);
                break;
            case R.id.linOrderSf:
                checkIndex(1);
                break;
            case R.id.linOrderAdviser:
                checkIndex(2);
                break;
            case R.id.linOrderConsult:
                checkIndex(3);
                break;
        }
    }

    /**
     * Selects a page and restyles the tabs: the chosen label gets black_33 and the rest black_55,
     * the chosen row gets the bg_arc_10_white background and the others none, and only the
     * matching indicator is VISIBLE while the rest are GONE so they take no space. For example,
     * checkIndex(2) moves to the third page, darkens tvOrderAdviser and shows only v3. A position
     * outside 0 to 3 reaches no case, so the tabs keep their previous look.
     */
    private void checkIndex(int position) {
        vPager.setCurrentItem(position);
        switch (position) {
            case 0:
                tvOrderAll.setTextColor(ContextCompat.getColor(this, R.color.black_33));
                tvOrderSf.setTextColor(ContextCompat.getColor(this, R.color.black_55));
                tvOrderAdviser.setTextColor(ContextCompat.getColor(this, R.color.black_55));
                tvOrderConsult.setTextColor(ContextCompat.getColor(this, R.color.black_55));

                linOrderAll.setBackgroundResource(R.drawable.bg_arc_10_white);
                linOrderSf.setBackground(null);
                linOrderAdviser.setBackground(null);
                linOrderConsult.setBackground(null);

                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);


                break;
            case 1:
                tvOrderAll.setTextColor(ContextCompat.getColor(this, R.color.black_55));
                tvOrderSf.setTextColor(ContextCompat.getColor(this, R.color.black_33));
                tvOrderAdviser.setTextColor(ContextCompat.getColor(this, R.color.black_55));
                tvOrderConsult.setTextColor(ContextCompat.getColor(this, R.color.black_55));

                linOrderAll.setBackground(null);
                linOrderSf.setBackgroundResource(R.drawable.bg_arc_10_white);
                linOrderAdviser.setBackground(null);
                linOrderConsult.setBackground(null);

                v1.setVisibility(View.GONE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderAll.setTextColor(ContextCompat.getColor(this, R.color.black_55));
                tvOrderSf.setTextColor(ContextCompat.getColor(this, R.color.black_55));
                tvOrderAdviser.setTextColor(ContextCompat.getColor(this, R.color.black_33));
                tvOrderConsult.setTextColor(ContextCompat.getColor(this, R.color.black_55));

                linOrderAll.setBackground(null);
                linOrderSf.setBackground(null);
                linOrderAdviser.setBackgroundResource(R.drawable.bg_arc_10_white);
                linOrderConsult.setBackground(null);

                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.VISIBLE);
                v4.setVisibility(View.GONE);
                break;
            case 3:
                tvOrderAll.setTextColor(ContextCompat.getColor(this, R.color.black_55));
                tvOrderSf.setTextColor(ContextCompat.getColor(this, R.color.black_55));
                tvOrderAdviser.setTextColor(ContextCompat.getColor(this, R.color.black_55));
                tvOrderConsult.setTextColor(ContextCompat.getColor(this, R.color.black_33));

                linOrderAll.setBackground(null);
                linOrderSf.setBackground(null);
                linOrderAdviser.setBackground(null);
                linOrderConsult.setBackgroundResource(R.drawable.bg_arc_10_white);

                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.VISIBLE);
                break;
        }
    }
}
