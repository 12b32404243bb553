// Stand-in for MPAndroidChart's RadarData.
package com.github.mikephil.charting.data;

public class RadarData extends ChartData<RadarDataSet> {
    public RadarData(RadarDataSet set) {
        dataSets.add(set);
    }
}
