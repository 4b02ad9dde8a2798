/*
 * Keeps several charts' zoom and scroll in step with one source chart. Every gesture callback
 * copies the source's touch matrix into each non-null, visible destination. A single tap
 * additionally asks the optional toFullListenrer to show the chart fullscreen. Setting the public
 * canContent to false pauses all syncing.
 */
package com.selsalio.client.analysis.charts;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class CoupleChartGestureListener implements OnChartGestureListener {
    /**
     * While false, syncCharts returns immediately for every pair.
     */
    public boolean canContent = true;
	private static final String TAG = "CoupleChartGestureListener";
	private MyCombinedChart srcChart;
	private MyCombinedChart[] dstCharts;
    private ToFullListenrer toFullListenrer;

	public CoupleChartGestureListener(ToFullListenrer toFullListenrer, MyCombinedChart srcCombinedChart,
			MyCombinedChart[] dstCombinedCharts) {
        this.toFullListenrer = toFullListenrer;
		srcChart = srcCombinedChart;
		dstCharts = dstCombinedCharts;
	}

    /**
     * Leaves toFullListenrer null, so a single tap only syncs.
     */
    public CoupleChartGestureListener(MyCombinedChart srcCombinedChart,
                                      MyCombinedChart[] dstCombinedCharts) {
        srcChart = srcCombinedChart;
        dstCharts = dstCombinedCharts;
    }

	@Override
	public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
		syncCharts();
	}

	@Override
	public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
		syncCharts();
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
		syncCharts();
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
		syncCharts();
	}

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        syncCharts();
        if (toFullListenrer != null) {
            toFullListenrer.toFull(true);
        }
    }

    @Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		syncCharts();
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		syncCharts();
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		syncCharts();
	}

	public void syncCharts(Chart<?> srcCombinedChart, Chart<?> dstCombinedChart) {
        if (!canContent)
            return;
		// The touch matrix is 3x3, read as 9 floats.
		float[] curSrcMatrixValues = new float[9];
		float[] curDstMatrixValues = new float[9];

		srcCombinedChart.getViewPortHandler().getMatrixTouch().getValues(curSrcMatrixValues);

		// Hidden destinations are skipped and keep their old zoom until a later gesture after they
		// become visible.
		if (dstCombinedChart.getVisibility() == View.VISIBLE) {
			Matrix dstMatrix;
			float[] dstWeightValues;
			dstMatrix = dstCombinedChart.getViewPortHandler().getMatrixTouch();
			dstMatrix.getValues(curDstMatrixValues);

			// change the destination chart by scaling and moving
			dstWeightValues = curDstMatrixValues;
			// All nine values are copied, so the destination takes the source's exact scale and
			// translation. For example, scaleX 2.0 and transX -300 both carry over.
			dstWeightValues[0] = curSrcMatrixValues[0];
			dstWeightValues[1] = curSrcMatrixValues[1];
			dstWeightValues[2] = curSrcMatrixValues[2];
			dstWeightValues[3] = curSrcMatrixValues[3];
			dstWeightValues[4] = curSrcMatrixValues[4];
			dstWeightValues[5] = curSrcMatrixValues[5];
			dstWeightValues[6] = curSrcMatrixValues[6];
			dstWeightValues[7] = curSrcMatrixValues[7];
			dstWeightValues[8] = curSrcMatrixValues[8];

			dstMatrix.setValues(dstWeightValues);
            // The handler then applies its own scale and translation limits to the copied matrix
            // and redraws the destination.
            dstCombinedChart.getViewPortHandler().refresh(dstMatrix, dstCombinedChart, true);
		}
	}

    public void syncCharts() {
        // dstCharts itself must not be null; null entries are skipped.
        for (MyCombinedChart chart:dstCharts){
            if (chart != null) {
                syncCharts(srcChart, chart);
            }
        }
    }

	public interface ToFullListenrer {
		/**
		 * 进入全屏显示图表
		 * @param isFromUser
		 */
		void toFull(boolean isFromUser);
	}
}
