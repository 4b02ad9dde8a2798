/*
 * TextView subclass with only a Context constructor, so it cannot be inflated from XML.
 */
package com.selsalio.client.analysis.charts;

import android.content.Context;
import android.widget.TextView;

public class LineChartCircleView extends TextView {

	public LineChartCircleView(Context context) {
		super(context);
	}
}
