/*
 * Shows a time string set beforehand, ignoring the entry; with zero offsets it draws exactly where
 * the caller places it.
 */
package com.selsalio.client.analysis.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selsalio.client.R;

public class MyMarkerViewBottom extends MarkerView
{

	private TextView markerTv;
	private String time;

	public MyMarkerViewBottom(Context context, int layoutResource)
	{
		super(context, layoutResource);
		// Ten sp, the TextView default unit.
		markerTv = (TextView) findViewById(R.id.marker_tv);
		markerTv.setTextSize(10);
	}

	public void setData(String time)
	{
		// Shown only at the next refreshContent call.
		this.time = time;
		
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight)
	{
		markerTv.setText(time);
	}

	@Override
	public int getYOffset(float yPos)
	{
		return 0;
	}

	@Override
	public int getXOffset(float xPos)
	{
		return 0;
	}
}
