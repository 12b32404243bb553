// Stand-in for MPAndroidChart's ILineDataSet: the type LineData takes; LineDataSet is the only one.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
