/*
 * Builds the refresh header by code as a vertical, centred stack of two text views: the label from
 * R.string.refresh_header_label and a last-update line. The setters only recolour those two views.
 */
package com.selsalio.client.ui.refreshheaderandfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.selsalio.client.R;
import com.selsalio.client.Utils.IOUtils;

import java.util.Date;

/**
 * Header of ZhcwSmartRefreshLayout: the pull label over the time of the last update.
 */
public class MyHeaderView extends LinearLayout implements RefreshHeader {
    private final TextView titleText;
    private final TextView lastUpdateText;

    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12 dp becomes pixels here; at density 2 the padding is 24 px above and below.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        titleText = new TextView(context);
        titleText.setTextColor(0xff666666);
        titleText.setTextSize(14);
        titleText.setText(R.string.refresh_header_label);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextColor(0xff999999);
        lastUpdateText.setTextSize(12);
        // The time shown is the moment the header was built; nothing in this class updates it.
        lastUpdateText.setText(IOUtils.getLastRefreshDateString(new Date()));
        addView(lastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setLastUpdateTextColor(int color) {
        lastUpdateText.setTextColor(color);
    }
}
