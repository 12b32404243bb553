/*
 * Banner view that builds a ViewPager and a row of dot indicators in code. It fills the pager from
 * a list through MZViewHolder objects made by a creator and highlights the dot of the selected
 * page. start posts a self-repeating Runnable on this view that advances one page every
 * delayedTime ms and wraps from the last page to the first; onDetachedFromWindow removes it.
 * setPages replaces the data, the adapter and the dots together, and there is nothing to page
 * through until it has been called.
 */
package com.common.myapplibrary.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 翻页，start 后每 delayedTime 毫秒自动翻到下一页（末页后回到首页），底部圆点指示器。
 */
public class MZBannerView<T> extends RelativeLayout {

    public enum IndicatorAlign { LEFT, CENTER, RIGHT }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Read by the loop, the adapter and the dot builder; setPages replaces the reference and never
     * leaves it null.
     */
    private List<T> data = new ArrayList<>();
    private BannerPageClickListener pageClickListener;
    /**
     * Milliseconds between automatic page turns; it is read again at each repost, so
     * setDelayedTime takes effect from the next tick.
     */
    private int delayedTime = 3000;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing turns, but the loop still reposts. With 3 pages, from
            // page 2 the next index is (2 + 1) % 3 = 0, the first page.
            if (data.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
            }
            // Reposted after every tick, so one start keeps the loop going until
            // onDetachedFromWindow or another start removes it.
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id gives the pager an id, which view state saving needs.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // 10 dp margins converted to pixels; for example, density 3 gives 30 px.
        lp.bottomMargin = lp.leftMargin = lp.rightMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setPages(List<T> pages, final MZHolderCreator creator) {
        // The list is kept by reference; a null list becomes an empty one, so getCount and the
        // loop see a size of 0.
        data = pages == null ? new ArrayList<T>() : pages;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page instantiation gets a new holder and view; nothing is reused, and
                // destroyItem only removes the view.
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                // position is final and captured, so the click listener reports the page this view
                // was created for.
                holder.onBind(container.getContext(), position, data.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageClickListener != null) {
                            pageClickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The dots are rebuilt to match the new data, one per page.
        indicator.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView dot = new TextView(getContext());
            dot.setText("●");
            dot.setTextSize(8);
            dot.setPadding(4, 0, 4, 0);
            indicator.addView(dot);
        }
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((TextView) indicator.getChildAt(i)).setTextColor(i == position ? Color.WHITE : 0x80FFFFFF);
        }
    }

    public void start() {
        // Removing first keeps repeated start calls from stacking several loops that would each
        // turn pages.
        removeCallbacks(loop);
        postDelayed(loop, delayedTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while the view is detached; start must be called again after it is
        // reattached.
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        // Relies on the RelativeLayout params set in the constructor; all three horizontal rules
        // are cleared first, so the new one cannot clash with an old one.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.addRule(align == IndicatorAlign.LEFT ? ALIGN_PARENT_LEFT : align == IndicatorAlign.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicator.setLayoutParams(lp);
    }

    /** 设置翻页动画时长（替换 ViewPager 的 Scroller） */
    public void setDuration(final int duration) {
        try {
            // Reads ViewPager's private mScroller field by name; if that fails, the catch below
            // leaves the default scroller in place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // The given duration replaces the one ViewPager computes, so every scroll,
                    // whether a swipe settling or a setCurrentItem, takes the same time.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            // 取不到 Scroller 时保持默认时长
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
