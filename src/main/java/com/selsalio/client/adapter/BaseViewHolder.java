/*
 * Caches child-view lookups per row: a SparseArray kept in the view's tag maps each id to its
 * child, so findViewById runs once per id per row.
 */
package com.selsalio.client.adapter;

import android.util.SparseArray;
import android.view.View;

@SuppressWarnings("unchecked")
public class BaseViewHolder {
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null){
	        viewHolder = new SparseArray<View>();
	        view.setTag(viewHolder);
	    }
	    View childView = viewHolder.get(id);
	    if (childView == null) {
	         childView = view.findViewById(id);
	         viewHolder.put(id, childView);
	    }
		return (T) childView;
	}
}
