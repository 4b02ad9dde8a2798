// Stand-in for MPAndroidChart 2.2.5 (modified fork) Range: a from-to value range of a stacked bar entry.
package com.github.mikephil.charting.highlight;

public final class Range {

    public float from;
    public float to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }
}
