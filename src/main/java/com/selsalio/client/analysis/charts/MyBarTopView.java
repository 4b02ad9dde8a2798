/*
 * Marker view that shows a caller-supplied string in a centered TextView at the highlight point,
 * with no offset; the highlighted entry is ignored, so the text changes only through setValue.
 */
package com.selsalio.client.analysis.charts;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selsalio.client.R;

public class MyBarTopView extends MarkerView {
	private TextView markerTv;					//标记View条中央文字
	private String value="";
	
	@Override
	public int getXOffset(float xpos) {
		// 不偏移
		return 0;
	}

	@Override
	public int getYOffset(float ypos) {
		// 不偏移
		return 0;
	}
	
	public MyBarTopView(Context context, int layoutResource) {
		super(context, layoutResource);

		// The layout resource must contain marker_tv, or every setter here fails on a null view.
		markerTv = (TextView) findViewById(R.id.marker_tv);
	}

	// 高亮时调用，显示当前value
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		markerTv.setGravity(Gravity.CENTER);
		// Shows the stored value, not entry e.
		markerTv.setText(""+value);
	}

	public void setTextSize(float size){
		markerTv.setTextSize(size);
	}
	
	public void setTextViewWidth(int width,int height){
		// The cast requires marker_tv's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) markerTv.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		markerTv.setLayoutParams(layoutParams);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		markerTv.setText(value);
	}
}
