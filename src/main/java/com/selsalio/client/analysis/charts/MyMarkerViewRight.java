/*
 * Shows a stored number either as a percentage or as a plain two-decimal value, chosen by type,
 * ignoring the entry, with zero offsets.
 */
package com.selsalio.client.analysis.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selsalio.client.R;

import java.text.DecimalFormat;

public class MyMarkerViewRight extends MarkerView {

	private DecimalFormat mFormat;
	private TextView markerTv;
	private float num;

	/**
	 * TYPE_PRE, the default, shows a percentage; any other type shows the plain number.
	 */
	public static final int TYPE_PRE = 0;
	public static final int TYPE_TEXT = 1;

	private int type;

	public MyMarkerViewRight(Context context, int layoutResource) {
		super(context, layoutResource);

		type = TYPE_PRE;

		mFormat = new DecimalFormat("#0.00");
		markerTv = (TextView) findViewById(R.id.marker_tv);
		markerTv.setTextSize(10);
	}

	public void setData(float d) {
		num = d;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		if (getType() == TYPE_PRE) {
			// The fraction is multiplied by 100: 0.0123 shows "1.23%".
			markerTv.setText(mFormat.format(num * 100) + "%");
		} else {
			markerTv.setText(mFormat.format(num));
		}
	}

	@Override
	public int getYOffset(float yPos) {
		return 0;
	}

	@Override
	public int getXOffset(float xPos) {
		return 0;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
