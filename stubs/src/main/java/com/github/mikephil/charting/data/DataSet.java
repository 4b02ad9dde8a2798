// Stand-in for MPAndroidChart 2.2.5 (modified fork) DataSet (with BaseDataSet): a labelled, x-sorted list of entries, its style, and its real min and max.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
        private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    };

    protected List<T> mYVals;
    protected float mYMin = 0f;
    protected float mYMax = 0f;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();
    private List<Integer> mValueColors = new ArrayList<Integer>();
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private ValueFormatter mValueFormatter;
    private float mValueTextSize = Utils.convertDpToPixel(9f);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;
    private boolean mVisible = true;

    public DataSet(List<T> yVals, String label) {
        mLabel = label;
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
        calcMinMax(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /** The lowest value an entry covers (candles override it with their low). */
    protected float entryMin(T e) {
        return e.getVal();
    }

    protected float entryMax(T e) {
        return e.getVal();
    }

    /** With no entry in the range, min stays above max, which ChartData skips. */
    @Override
    public void calcMinMax(int start, int end) {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mYVals) {
            // Here start and end are compared with each entry's x index, whereas the library's
            // DataSet reads them as positions in the entry list. The library also skips null
            // entries and NaN values, which this stub does not, so a NaN value makes both min and
            // max NaN through Math.min and Math.max.
            if (e.getXIndex() < start || e.getXIndex() > end)
                continue;
            mYMin = Math.min(mYMin, entryMin(e));
            mYMax = Math.max(mYMax, entryMax(e));
        }
    }

    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public int getEntryCount() { return mYVals.size(); }

    @Override
    public T getEntryForIndex(int index) {
        return index >= 0 && index < mYVals.size() ? mYVals.get(index) : null;
    }

    @Override
    public T getEntryForXIndex(int xIndex) {
        int low = 0, high = mYVals.size() - 1;
        if (high < 0)
            return null;
        while (low < high) {
            int mid = (low + high) / 2;
            if (mYVals.get(mid).getXIndex() < xIndex)
                low = mid + 1;
            else
                high = mid;
        }
        if (low > 0 && mYVals.get(low).getXIndex() != xIndex
                && Math.abs(mYVals.get(low - 1).getXIndex() - xIndex) < Math.abs(mYVals.get(low).getXIndex() - xIndex))
            low--;
        return mYVals.get(low);
    }

    @Override
    public int getEntryIndex(T e) {
        return mYVals.indexOf(e);
    }

    @Override public String getLabel() { return mLabel; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }

    @Override public int getColor() { return mColors.get(0); }
    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }
    @Override public List<Integer> getColors() { return mColors; }

    public void setColor(int color) {
        mColors = new ArrayList<Integer>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int[] colors) {
        mColors = new ArrayList<Integer>();
        for (int c : colors)
            mColors.add(c);
    }

    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    @Override
    public ValueFormatter getValueFormatter() {
        return mValueFormatter == null ? DEFAULT_FORMATTER : mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }

    @Override public int getValueTextColor(int index) { return mValueColors.get(index % mValueColors.size()); }

    public void setValueTextColor(int color) {
        mValueColors = new ArrayList<Integer>();
        mValueColors.add(color);
    }

    public void setValueTextColors(List<Integer> colors) { mValueColors = colors; }
    @Override public float getValueTextSize() { return mValueTextSize; }
    public void setValueTextSize(float size) { mValueTextSize = Utils.convertDpToPixel(size); }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    @Override public void setVisible(boolean visible) { mVisible = visible; }
    @Override public boolean isVisible() { return mVisible; }
}
