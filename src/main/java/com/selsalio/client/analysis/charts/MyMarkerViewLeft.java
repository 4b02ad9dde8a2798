/*
 * Shows a stored number with a format that can be changed, ignoring the entry, with zero offsets.
 * MyCombinedChart changes the format by chart type before each draw.
 */
package com.selsalio.client.analysis.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selsalio.client.R;

import java.text.DecimalFormat;

public class MyMarkerViewLeft extends MarkerView
{
	/**
	 * The default format, used until setFormatStr is called.
	 */
	private String formatStr	= "#0.00";
	private DecimalFormat mFormat;
	private TextView markerTv;
	private float num;

	public MyMarkerViewLeft(Context context, int layoutResource)
	{
		super(context, layoutResource);
		mFormat = new DecimalFormat(formatStr);
		markerTv = (TextView) findViewById(R.id.marker_tv);
		markerTv.setTextSize(10);
	}

	public void setData(float d)
	{
		num = d;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight)
	{
		markerTv.setText(mFormat.format(num));
	}

	public String getFormatStr()
	{
		return formatStr;
	}

	/**
	 * Rebuilds the formatter at once: 12.36 shows "12.4" with "#######0.#" and "12.36" with
	 * "#######0.00".
	 */
	public void setFormatStr(String formatStr)
	{
		this.formatStr = formatStr;
		mFormat = new DecimalFormat(formatStr);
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
