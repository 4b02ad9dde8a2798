/*
 * Shows a stored number with two decimals whatever entry is highlighted, with zero offsets.
 * Besides the number it holds x and y position values that callers set and read; drawing here does
 * not use them.
 */
package com.selsalio.client.analysis.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selsalio.client.R;

import java.text.DecimalFormat;

public class MyMarkerViewFixed extends MarkerView
{
	private DecimalFormat mFormat;
	private TextView markerTv;
	private float num;
	private float xpos;
	private float ypos;

	public MyMarkerViewFixed(Context context, int layoutResource)
	{
		super(context, layoutResource);
		// Always two decimals with at least one integer digit: 0.5 shows "0.50" and 3.14159 shows
		// "3.14".
		mFormat = new DecimalFormat("#0.00");
		markerTv = (TextView) findViewById(R.id.marker_tv);
		markerTv.setTextSize(10);
	}

	public void setData(float d)
	{
		// Shown only at the next refreshContent call.
		num = d;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight)
	{
		markerTv.setText(mFormat.format(num));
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
	
	public float getXpos()
	{
		return xpos;
	}

	public void setXpos(float xpos)
	{
		this.xpos = xpos;
	}

	public float getYpos()
	{
		return ypos;
	}

	public void setYpos(float ypos)
	{
		this.ypos = ypos;
	}
}
