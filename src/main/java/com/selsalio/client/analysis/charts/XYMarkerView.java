package com.selsalio.client.analysis.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selsalio.client.R;

import java.text.DecimalFormat;

/**
 * Marker that shows the highlighted entry's value as a whole number, centred horizontally and
 * placed above the point.
 */
public class XYMarkerView extends MarkerView {

    private TextView tvContent;
    @SuppressWarnings("unused")
    private DecimalFormat format;

    public XYMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        tvContent = (TextView) findViewById(R.id.tvContent);
        format = new DecimalFormat("###.0");
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The int cast truncates toward zero: 12.9 shows "12" and -3.7 shows "-3". The format
        // field is not used for this text.
        tvContent.setText("" + (int) e.getVal()); // set the entry-value as the
                                                  // display text
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}
