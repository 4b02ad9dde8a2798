// Stand-in for MPAndroidChart 2.2.5 (modified fork) IDataSet: what renderers and charts read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    /** Recomputes getYMin/getYMax over the entries whose x index lies in [start, end]. */
    void calcMinMax(int start, int end);

    float getYMin();

    float getYMax();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry at this x index, or the nearest one if none is exactly there; null if empty. */
    T getEntryForXIndex(int xIndex);

    int getEntryIndex(T e);

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    int getHighLightColor();

    boolean isHighlightEnabled();

    ValueFormatter getValueFormatter();

    int getValueTextColor(int index);

    float getValueTextSize();

    boolean isDrawValuesEnabled();

    void setVisible(boolean visible);

    boolean isVisible();
}
