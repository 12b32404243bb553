// Stands in for MagicIndicator's CommonNavigator: a row of the adapter's title views (sharing the width in adjust
// mode, else at natural width in a horizontal scroller) with the adapter's indicator drawn behind them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private HorizontalScrollView scroller;
    private int selected;

    public CommonNavigator(Context context) {
        this(context, null);
    }

    public CommonNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the adapter, so it shows after the next build(); the library's navigator also
     * observes the adapter and rebuilds on notifyDataSetChanged.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void build() {
        removeAllViews();
        titles.clear();
        Context c = getContext();
        int n = adapter == null ? 0 : adapter.getCount();
        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < n; i++) {
            View title = (View) adapter.getTitleView(c, i);
            titles.add(title);
            row.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        FrameLayout box = new FrameLayout(c);
        indicator = adapter == null ? null : adapter.getIndicator(c);
        if (indicator instanceof View) box.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (indicator != null) indicator.onPositionDataProvide(titles);
        int width = adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        box.addView(row, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scroller = null;
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scroller = new HorizontalScrollView(c);
            scroller.setHorizontalScrollBarEnabled(false);
            scroller.addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(Math.min(selected, Math.max(0, n - 1)));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int n = titles.size();
        if (position < 0 || position >= n) return;
        ((IPagerTitleView) titles.get(position)).onLeave(position, n, positionOffset, true);
        if (position + 1 < n) ((IPagerTitleView) titles.get(position + 1)).onEnter(position + 1, n, positionOffset, true);
    }

    public void onPageSelected(int position) {
        selected = position;
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected(i, n);
                title.onEnter(i, n, 1, true);
            } else {
                title.onDeselected(i, n);
                title.onLeave(i, n, 1, true);
            }
        }
        if (indicator != null) indicator.onPageSelected(position);
        if (scroller != null && position < n) {
            View t = titles.get(position);
            scroller.smoothScrollTo(t.getLeft() - (scroller.getWidth() - t.getWidth()) / 2, 0);
        }
    }
}
