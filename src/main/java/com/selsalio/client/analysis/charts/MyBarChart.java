/*
 * Bar chart that installs a custom x-axis renderer and a MyFenBuBarChartRenderer paired with a
 * MyBarTopView. It never draws markers. The renderer setup happens inside init, which the
 * superclass constructor calls.
 */
package com.selsalio.client.analysis.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.selsalio.client.R;

import java.util.ArrayList;

public class MyBarChart extends BarChart {

    ArrayList<String> data;
    /**
     * Must stay without an initializer: init assigns it while the superclass constructor is still
     * running, and an initializer would run afterwards and reset it to null.
     */
    private MyBarTopView topView;

	public MyBarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBarChart(Context context) {
		super(context);
	}
	
	public void setHighlightValue(Highlight h){
		// Replaces all highlights with this one and triggers neither a redraw nor a selection
		// callback.
		mIndicesToHighlight = new Highlight[]{h};
	}
	
	public void initFenBuBarChartRenderer() {
	    mRenderer = new MyFenBuBarChartRenderer(this,mAnimator,mViewPortHandler);
		
		topView = new MyBarTopView(getContext(), R.layout.ds_barcharts_topview);
        setTopView(topView);
	}

    @Override
    protected void init() {
        super.init();
        mXAxisRenderer = new MyXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer,this);
        initFenBuBarChartRenderer();
        // Passes the left axis's top spacing to the renderer as its maxheight.
        if (mRenderer instanceof MyFenBuBarChartRenderer) {
            ((MyFenBuBarChartRenderer) mRenderer).maxheight = getAxisLeft().getSpaceTop();
        }
    }

    public MyBarTopView getTopView() {
        return topView;
    }

    public void setTopView(MyBarTopView topView) {
        this.topView = topView;
        ((MyFenBuBarChartRenderer)mRenderer).setTopView(getTopView());
	}

    /**
     * Left empty, so markers are never drawn on this chart even when a marker view is set.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
    }
}
