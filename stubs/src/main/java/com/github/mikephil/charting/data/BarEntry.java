// Stand-in for MPAndroidChart 2.2.5 (modified fork) BarEntry: the value of one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
