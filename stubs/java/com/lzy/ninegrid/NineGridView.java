// Stands in for NineGridView (com.lzy.ninegrid.NineGridView): shows up to nine thumbnails of its adapter in a grid
// (one large, four as 2x2, else three per row), loaded with Glide, and hands a click to the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class NineGridView extends ViewGroup {
    private final int gap;
    private int columns = 3;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        int n = infos == null ? 0 : Math.min(infos.size(), 9);
        columns = n == 4 ? 2 : 3;
        for (int i = 0; i < n; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(image);
            // Loads straight through Glide. NineGridView itself loads thumbnails through the image
            // loader set with NineGridView.setImageLoader, which this stub neither has nor uses.
            Glide.with(image).load(infos.get(i).getThumbnailUrl()).into(image);
        }
        requestLayout();
    }

    private int cell(int width) {
        int c = (width - getPaddingLeft() - getPaddingRight() - 2 * gap) / 3;
        return getChildCount() == 1 ? 2 * c + gap : c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (270 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount(), cell = cell(width), rows = (n + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) getChildAt(i).measure(spec, spec);
        int height = n == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int x = getPaddingLeft() + (i % columns) * (cell + gap), y = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
