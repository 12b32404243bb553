/*
 * Shows a three-page ViewPager of child fragments under a row of three tab layouts, and keeps the
 * tab styling in step with the selected page. initView builds the page list and adapter and adds a
 * page-change listener. It then moves to the start position taken from the Bundle constructor. Tab
 * clicks go through onClick to setCurrentItem, and each page change, from a swipe or a click,
 * reaches checkIndex, which restyles the tabs. setShow toggles a separate text view and only works
 * once the views are bound.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.obnoria.doctoronline.R;

import java.util.ArrayList;
import java.util.List;

public class MemberIntrdrouctContentFragment extends BaseFrament {


    /**
     * Tab containers for pages 0, 1 and 2; onClick handles clicks on them and checkIndex swaps
     * their backgrounds.
     */
    @BindView(R.id.linOrderSf)
    LinearLayout linOrderSf;
    @BindView(R.id.linOrderAdviser)
    LinearLayout linOrderAdviser;
    @BindView(R.id.linOrderConsult)
    LinearLayout linOrderConsult;
    /**
     * Tab labels; checkIndex gives the selected one black_33 and the other two black_55.
     */
    @BindView(R.id.tvOrderSf)
    TextView tvOrderSf;
    @BindView(R.id.tvOrderAdviser)
    TextView tvOrderAdviser;
    @BindView(R.id.tvOrderConsult)
    TextView tvOrderConsult;
    /**
     * v2, v3 and v4 are the indicators for pages 0, 1 and 2; after checkIndex runs for index 0 to
     * 2, exactly one of them is visible.
     */
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.vPager2)
    ViewPager vPager2;
    @BindView(R.id.tvMemberPull)
    TextView tvMemberPull;

    /**
     * Page opened when the view is first built, read from the "postion" key of the Bundle; a
     * Bundle holding postion 2 opens the third page, and no Bundle or no key gives 0.
     */
    private int postion = 0;
    private CommonViewPagerAdapter viewPagerAdapter;
    /**
     * The order pages are added in initView fixes the index mapping that onClick and checkIndex
     * rely on.
     */
    private List<Fragment> fragments=new ArrayList<>();

    /**
     * tvMemberPull is assigned by the view binding, so this must run after the view is bound.
     */
    public void setShow(boolean isShow){
        if (isShow){
            tvMemberPull.setVisibility(View.VISIBLE);
        }else {
            tvMemberPull.setVisibility(View.GONE);
        }
    }

    public MemberIntrdrouctContentFragment() {
    }

    /**
     * Only a non-null Bundle changes the start page; without one the field keeps its default of 0.
     */
    public MemberIntrdrouctContentFragment(Bundle bundle) {
        if (bundle!=null){
            postion=bundle.getInt("postion",0);
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_member_intrdrouct_content;
    }

    @Override
    protected void initView() {

        // Clearing first keeps the list at three pages if initView runs again for a recreated
        // view, instead of appending a second set.
        fragments.clear();
        fragments.add(new V4RiskEstimateFragment());//风险评估
        fragments.add(new V4ReportInterpretationFragment());//报告解读
        fragments.add(new ReviewPlanFragment());//复查提醒
        viewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), fragments);
        vPager2.setAdapter(viewPagerAdapter);
        // A limit of 3 with three pages keeps every child fragment alive while swiping rather than
        // destroying off-screen ones.
        vPager2.setOffscreenPageLimit(3);
        vPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                checkIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Called after the listener is registered so that moving to a non-zero start page reaches
        // checkIndex and styles the matching tab.
        vPager2.setCurrentItem(postion);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    /**
     * Each tab maps to a fixed page index; the page change then reaches checkIndex through the
     * listener, so no styling is done here.
     */
    @OnClick({R.id.linOrderSf, R.id.linOrderAdviser, R.id.linOrderConsult})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linOrderSf://风险评估
                vPager2.setCurrentItem(0);
                break;
            case R.id.linOrderAdviser://报告解读
                vPager2.setCurrentItem(1);

                break;
            case R.id.linOrderConsult://复查提醒
                vPager2.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
    /**
     * Marks tab i as selected with label black_33, the rounded white background and its indicator
     * visible, and resets the other two to black_55, no background and hidden indicators. For
     * example, i = 1 highlights linOrderAdviser and shows v3. An index outside 0 to 2 only moves
     * the pager.
     */
    private void checkIndex(int i){
        vPager2.setCurrentItem(i);
        switch (i) {
            case 0:
                tvOrderSf.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_33));
                tvOrderAdviser.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_55));
                tvOrderConsult.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_55));
                linOrderSf.setBackgroundResource(R.drawable.bg_arc_10_white);
                linOrderAdviser.setBackground(null);
                linOrderConsult.setBackground(null);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                break;
            case 1:
                tvOrderSf.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_55));
                tvOrderAdviser.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_33));
                tvOrderConsult.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_55));

                linOrderSf.setBackground(null);
                linOrderAdviser.setBackgroundResource(R.drawable.bg_arc_10_white);
                linOrderConsult.setBackground(null);

                v2.setVisibility(View.GONE);
                v3.setVisibility(View.VISIBLE);
                v4.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderSf.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_55));
                tvOrderAdviser.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_55));
                tvOrderConsult.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_33));
                linOrderSf.setBackground(null);
                linOrderAdviser.setBackground(null);
                linOrderConsult.setBackgroundResource(R.drawable.bg_arc_10_white);

                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.VISIBLE);
                break;
        }
    }
}
