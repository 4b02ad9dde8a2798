/*
 * Wraps a ListAdapter and tells the slide-expand base which view in each row is the toggle button,
 * which is the expandable area and, optionally, which is the arrow, by looking each up by id in
 * the row. The shorter constructors default to R.id.expandable_toggle_button and R.id.expandable.
 */
package com.selsalio.client.ui.slideexpandable;

import android.view.View;
import android.widget.ListAdapter;

import com.selsalio.client.R;

public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

	private int toggle_button_id;
	private int expandable_view_id;
	//箭头 id
	private int jiantou_view_id = -1;

	public SlideExpandableListAdapter(ListAdapter adapter, int toggle_button_id, int expandable_view_id) {
		super(adapter);
		this.toggle_button_id = toggle_button_id;
		this.expandable_view_id = expandable_view_id;
	}
	public SlideExpandableListAdapter(ListAdapter adapter, int toggle_button_id, int expandable_view_id, int jiantou_view_id) {
		super(adapter);
		this.toggle_button_id = toggle_button_id;
		this.expandable_view_id = expandable_view_id;
		this.jiantou_view_id = jiantou_view_id;
	}

	
	
	public SlideExpandableListAdapter(ListAdapter adapter) {
		this(adapter, R.id.expandable_toggle_button, R.id.expandable);
	}
	
	
	public SlideExpandableListAdapter(ListAdapter adapter,int jiantou_view_id) {
		this(adapter, R.id.expandable_toggle_button, R.id.expandable,jiantou_view_id);
	}

	@Override
	public View getExpandToggleButton(View parent) {
		return parent.findViewById(toggle_button_id);
	}

	@Override
	public View getExpandableView(View parent) {
		return parent.findViewById(expandable_view_id);
	}
	public int getJiantou_view_id() {
		return jiantou_view_id;
	}
	public void setJiantou_view_id(int jiantou_view_id) {
		this.jiantou_view_id = jiantou_view_id;
	}
	/**
	 * Returns null without a lookup when no arrow id is set; otherwise returns whatever
	 * findViewById finds in the row.
	 */
	@Override
	public View getJianTouView(View parent){
		if (jiantou_view_id == -1) {
			return null;
		}
		return parent.findViewById(jiantou_view_id);
		
	}
}
