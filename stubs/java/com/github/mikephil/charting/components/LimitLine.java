// Stand-in for MPAndroidChart's LimitLine: a horizontal line at a value with a label.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    public final float limit;
    public final String label;
    public float lineWidth = 2f;
    public int lineColor = Color.RED;
    /** dash and gap lengths in dp, null for a solid line */
    public float[] dash;
    public float dashPhase;
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength};
        dashPhase = phase;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }
}
