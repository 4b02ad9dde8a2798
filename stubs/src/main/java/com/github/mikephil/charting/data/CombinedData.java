// Stand-in for MPAndroidChart 2.2.5 (modified fork) CombinedData: one data object per chart type, whose data sets it lists in the order they were set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private final List<ChartData<?>> mParts = new ArrayList<ChartData<?>>();
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;
    private BubbleData mBubbleData;

    public CombinedData(List<String> xVals) {
        super(xVals, null);
    }

    public void setData(LineData data) { replace(mLineData, data); mLineData = data; }
    public void setData(BarData data) { replace(mBarData, data); mBarData = data; }
    public void setData(CandleData data) { replace(mCandleData, data); mCandleData = data; }
    public void setData(BubbleData data) { replace(mBubbleData, data); mBubbleData = data; }

    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }
    public CandleData getCandleData() { return mCandleData; }
    public BubbleData getBubbleData() { return mBubbleData; }

    /** This stand-in holds no scatter data: the app never sets any. */
    public ScatterData getScatterData() { return null; }

    private void replace(ChartData<?> old, ChartData<?> data) {
        int at = old == null ? -1 : mParts.indexOf(old);
        if (at >= 0 && data != null)
            mParts.set(at, data);
        else if (at >= 0)
            mParts.remove(at);
        else if (data != null)
            mParts.add(data);
        mDataSets.clear();
        for (ChartData<?> part : mParts)
            mDataSets.addAll(part.getDataSets());
        calcMinMax(0, Integer.MAX_VALUE);
    }
}
