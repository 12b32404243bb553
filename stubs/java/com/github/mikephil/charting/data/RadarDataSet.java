// Stand-in for MPAndroidChart's RadarDataSet: one polygon, optionally filled. The stand-in chart
// has no touch highlighting, so the highlight switches have nothing to turn off.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> {
    public Drawable fillDrawable;
    public int fillAlpha = 85;
    public boolean drawFilled;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }
}
