/*
 * Keeps the canExpand, canExpandOpt and needGoneView flags itself, so values set before
 * setAdapter(adapter, listener) reach the wrapper created there; setters called later also forward
 * to the current wrapper. Each call of setAdapter(adapter, listener) makes a new wrapper, so no
 * row is open after it.
 */
package com.selsalio.client.ui.slideexpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selsalio.client.R;

/**
 * ListView whose rows open and close: setAdapter(adapter, listener) wraps the adapter in a
 * SlideExpandableListAdapter (toggle R.id.expandable_toggle_button, hidden area R.id.expandable,
 * arrow R.id.expandable_toggle_ivjiantou).
 */
public class ActionSlideExpandableListView extends ListView {
    /**
     * Null until setAdapter(adapter, listener) is called; getExpandableAdapter returns it as it
     * stands.
     */
    private AbstractSlideExpandableListAdapter expandableAdapter;
    private boolean canExpand = true;
    private boolean canExpandOpt = false;
    private boolean needGoneView = false;

    public ActionSlideExpandableListView(Context context) {
        super(context);
    }

    public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter, AbstractSlideExpandableListAdapter.OnAnimateStartListener listener) {
        // The wrapper gets the arrow id R.id.expandable_toggle_ivjiantou.
        expandableAdapter = new SlideExpandableListAdapter(adapter, R.id.expandable_toggle_ivjiantou);
        expandableAdapter.setOnAnimateStartListener(listener);
        expandableAdapter.setCanExpand(canExpand);
        expandableAdapter.setCanExpandOpt(canExpandOpt);
        expandableAdapter.setNeedGoneView(needGoneView);
        // The cast picks the setAdapter(BaseAdapter) overload, so a subclass overriding it also
        // sees the wrapper.
        setAdapter((BaseAdapter) expandableAdapter);
    }

    /**
     * Subclasses that track their adapter override this one.
     */
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    public AbstractSlideExpandableListAdapter getExpandableAdapter() {
        return expandableAdapter;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
        if (expandableAdapter != null) {
            expandableAdapter.setCanExpand(canExpand);
        }
    }

    public void setCanExpandOpt(boolean canExpandOpt) {
        this.canExpandOpt = canExpandOpt;
        if (expandableAdapter != null) {
            expandableAdapter.setCanExpandOpt(canExpandOpt);
        }
    }

    /**
     * Changes the flag for the current wrapper and for any wrapper made later; it affects only
     * animations started after the call.
     */
    public void setNeedGonoView(boolean needGoneView) {
        this.needGoneView = needGoneView;
        if (expandableAdapter != null) {
            expandableAdapter.setNeedGoneView(needGoneView);
        }
    }

    public boolean isNeedGoneView() {
        return needGoneView;
    }
}
