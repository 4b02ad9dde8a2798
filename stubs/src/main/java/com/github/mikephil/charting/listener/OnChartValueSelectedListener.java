// Stand-in for MPAndroidChart 2.2.5 (modified fork) OnChartValueSelectedListener: told when a value is highlighted by touch or deselected.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
