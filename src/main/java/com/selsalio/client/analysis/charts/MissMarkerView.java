/*
 * Chart marker showing "遗漏" followed by a number set through setData, regardless of which entry is
 * highlighted. Both offsets are zero, so the marker is not shifted from the highlighted point.
 */
package com.selsalio.client.analysis.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selsalio.client.R;

/**
 * 创建一个类，extend MarkerView，它自己就是一个layout
 */
@SuppressLint("ViewConstructor")
public class MissMarkerView extends MarkerView {

	private TextView markerTv;
	/**
	 * Stays 0 until setData is called; set it before the marker is drawn.
	 */
	private  int num;

	public MissMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		markerTv = findViewById(R.id.marker_tv);
        markerTv.setTextSize(10);
	}
	public void setData(int data) {
		num=data;
	}
	@SuppressWarnings("SpellCheckingInspection")
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// The highlighted entry is ignored; only the stored number is shown.
		markerTv.setText("遗漏"+num);
	}
	@Override
	public int getXOffset(float xpos) {
		return 0;
	}
	
	@Override
	public int getYOffset(float ypos) {
		return 0;
	}
}
