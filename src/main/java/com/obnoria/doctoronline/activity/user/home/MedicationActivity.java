/*
 * Shows a medication screen with two pages in a swipeable pager: an apply page at index 0 and a
 * history page at index 1, with two text tabs above them. initData builds the pages and then asks
 * the server whether the user has bought drugs. On state "200" with a purchase, it moves the pager
 * to the history page; on any other state it shows the server message. Tab styling follows the
 * page both on swipes, through onPageSelected, and on taps, through myClick; both paths call
 * tabLeft or tabRight.
 */
package com.obnoria.doctoronline.activity.user.home;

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
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.DrugApiEntity;
import com.obnoria.doctoronline.fragment.user.MedicationApplyFragment;
import com.obnoria.doctoronline.fragment.user.MedicationHistoryFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MedicationActivity extends BaseCommonActivity {

    @BindView(R.id.btn_title_left)
    ImageView btnTitleLeft;
    @BindView(R.id.tabApply)
    TextView tabApply;
    @BindView(R.id.tabHistory)
    TextView tabHistory;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.pageContent)
    ViewPagerCompat pageContent;

    /**
     * Order matters: the indices 0 and 1 used in getDetails, onPageSelected and myClick assume the
     * apply page is added first and the history page second.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_medication;
    }

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
    }

    @Override
    protected void initData() {
        fragments.add(new MedicationApplyFragment());
        fragments.add(new MedicationHistoryFragment());
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        pageContent.setAdapter(adapter);
        // Only the bold flag is set here. The 18/16 text sizes and the underline icon appear once
        // tabLeft or tabRight first runs after a page change or a tap.
        tabApply.getPaint().setFakeBoldText(true);
        //获取详情，是否购买过药品。
        getDetails();
    }

    private void getDetails() {
        UserHomeInterface api = NetWorkManager.getInstance(this).retrofit.create(UserHomeInterface.class);
        api.drugApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DrugApiEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator shown here is hidden in onError or onComplete, not
                        // in onNext, so it stays up until the stream ends.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DrugApiEntity> entityHttpResult) {
                        if (entityHttpResult.getState().equals("200")) {
                            // isBuy is read only when the state is "200". Moving to page 1 fires
                            // onPageSelected, which calls tabRight, so the tabs restyle without
                            // extra code here.
                            if (entityHttpResult.getData().isBuy()) {
                                //购买 过，直接跳到 history
                                pageContent.setCurrentItem(1);
                            }
                        } else {
                            ToastUtils.showToast(entityHttpResult.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the loading started in onSubscribe; after an error, onComplete is
                        // not called, so this is the only place it ends on failure.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void addListener() {
        pageContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The pager holds two pages, so 0 and 1 are the only cases; any other index
                // changes nothing.
                switch (i) {
                    case 0:
                        tabLeft();
                        break;
                    case 1:
                        tabRight();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @OnClick({R.id.btn_title_left, R.id.tabApply, R.id.tabHistory})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tabApply:
                // The tab is styled before the page is switched. If the page actually changes,
                // onPageSelected restyles it again with the same result.
                tabLeft();
                pageContent.setCurrentItem(0);
                break;
            case R.id.tabHistory:
                tabRight();
                pageContent.setCurrentItem(1);
                break;
        }
    }

    /**
     * The active tab gets 18 text, bold and the underline icon as its bottom drawable; the other
     * gets 16 text, normal weight and no drawable. tabRight is the mirror image.
     */
    private void tabLeft() {
        tabApply.setTextSize(18);
        tabHistory.setTextSize(16);
        tabApply.getPaint().setFakeBoldText(true);
        tabHistory.getPaint().setFakeBoldText(false);
        tabApply.setCompoundDrawables(null, null, null, getIcon());
        tabHistory.setCompoundDrawables(null, null, null, null);
    }

    private void tabRight() {
        tabApply.setTextSize(16);
        tabHistory.setTextSize(18);
        tabApply.getPaint().setFakeBoldText(false);
        tabHistory.getPaint().setFakeBoldText(true);
        tabApply.setCompoundDrawables(null, null, null, null);
        tabHistory.setCompoundDrawables(null, null, null, getIcon());
    }

    private Drawable getIcon() {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size. A new drawable is built on each call.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_tab_underline);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
