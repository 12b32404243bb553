// Stand-in for MPAndroidChart's Legend. The stand-in charts draw it as one centred row of circles
// and data set labels at the top, which is the only layout the app asks for.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendOrientation { HORIZONTAL }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendForm { CIRCLE }

    public float xEntrySpace = 6f;

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setForm(LegendForm form) {
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    /** One row only, so the space between rows is not used. */
    public void setYEntrySpace(float space) {
    }
}
