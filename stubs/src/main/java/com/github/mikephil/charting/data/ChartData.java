// Stand-in for MPAndroidChart 2.2.5 (modified fork) ChartData: the x labels and the data sets of a chart, with their real min, max and counts.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<String> mXVals;
    protected List<T> mDataSets;
    protected float mYMin, mYMax;
    protected float mLeftAxisMin, mLeftAxisMax, mRightAxisMin, mRightAxisMax;

    /**
     * This stub does not check that no data set holds more entries than there are x values; the
     * library's ChartData throws an IllegalArgumentException in that case.
     */
    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
        calcMinMax(0, Integer.MAX_VALUE);
    }

    protected static <S> List<S> listOf(S item) {
        List<S> list = new ArrayList<S>();
        if (item != null)
            list.add(item);
        return list;
    }

    /** Min and max over the visible data sets' entries with x index in [start, end], per axis and overall. */
    public void calcMinMax(int start, int end) {
        mYMin = mLeftAxisMin = mRightAxisMin = Float.MAX_VALUE;
        mYMax = mLeftAxisMax = mRightAxisMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (!set.isVisible())
                continue;
            set.calcMinMax(start, end);
            float min = set.getYMin(), max = set.getYMax();
            if (min > max)
                continue;
            mYMin = Math.min(mYMin, min);
            mYMax = Math.max(mYMax, max);
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMin = Math.min(mLeftAxisMin, min);
                mLeftAxisMax = Math.max(mLeftAxisMax, max);
            } else {
                mRightAxisMin = Math.min(mRightAxisMin, min);
                mRightAxisMax = Math.max(mRightAxisMax, max);
            }
        }
        if (mYMin > mYMax) {
            mYMin = mYMax = 0f;
        }
        // an axis without data sets follows the other one
        if (mLeftAxisMin > mLeftAxisMax) {
            mLeftAxisMin = mRightAxisMin <= mRightAxisMax ? mRightAxisMin : mYMin;
            mLeftAxisMax = mRightAxisMin <= mRightAxisMax ? mRightAxisMax : mYMax;
        }
        if (mRightAxisMin > mRightAxisMax) {
            mRightAxisMin = mLeftAxisMin;
            mRightAxisMax = mLeftAxisMax;
        }
    }

    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax;
    }

    public int getXValCount() { return mXVals.size(); }
    public List<String> getXVals() { return mXVals; }
    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public int getIndexOfDataSet(IDataSet<?> set) {
        return mDataSets.indexOf(set);
    }

    public void addDataSet(T set) {
        if (set == null)
            return;
        mDataSets.add(set);
        calcMinMax(0, Integer.MAX_VALUE);
    }

    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets)
            count += set.getEntryCount();
        return count;
    }

    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(h.getXIndex());
    }
}
