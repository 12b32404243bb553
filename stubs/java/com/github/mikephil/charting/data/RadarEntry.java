// Stand-in for MPAndroidChart's RadarEntry: a value whose spoke is its position in the data set.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0, value);
    }
}
