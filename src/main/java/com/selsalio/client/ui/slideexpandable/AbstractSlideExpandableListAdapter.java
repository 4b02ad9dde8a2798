package com.selsalio.client.ui.slideexpandable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.selsalio.client.R;

/**
 * Wraps a list adapter so that each row has a toggle that opens and closes a hidden area of the
 * row. At most one row is open: opening a row closes the one open before. The open row survives
 * row recycling. The animation is the OnAnimateStartListener's when one is set, otherwise an
 * ExpandCollapseAnimation.
 */
public abstract class AbstractSlideExpandableListAdapter extends WrapperListAdapterImpl {
    private static final int ANIMATION_DURATION = 330;

    private int lastOpenPosition = -1;
    private View lastOpenView = null;
    private boolean canExpand = true;
    private boolean canExpandOpt = false;
    private boolean needGoneView = false;
    private OnAnimateStartListener animateStartListener;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        super(wrapped);
    }

    public interface OnAnimateStartListener {
        /**
         * type 0 opens and 1 closes target, the hidden area of the row parent; jiantou is the
         * row's arrow.
         */
        void onStart(View parent, View target, int type, View jiantou, int duration, int position);

        void onInitExpand(View parent, View jiantou);

        void onInitCollapse(View parent, View jiantou);
    }

    public abstract View getExpandToggleButton(View parent);

    public abstract View getExpandableView(View parent);

    public abstract View getJianTouView(View parent);

    public void setOnAnimateStartListener(OnAnimateStartListener listener) {
        animateStartListener = listener;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    /**
     * When on, a row whose toggle carries Boolean.FALSE under the tag R.id.tag_second (it has no
     * details) does not open.
     */
    public void setCanExpandOpt(boolean canExpandOpt) {
        this.canExpandOpt = canExpandOpt;
    }

    public void setNeedGoneView(boolean needGoneView) {
        this.needGoneView = needGoneView;
    }

    public int expandedItemIndex() {
        return lastOpenPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = wrapped.getView(position, convertView, parent);
        enableFor(row, position);
        return row;
    }

    private void enableFor(final View row, final int position) {
        final View toggle = getExpandToggleButton(row);
        View target = getExpandableView(row);
        if (target == null) {
            return;
        }
        target.clearAnimation();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (position == lastOpenPosition) {
            target.setVisibility(View.VISIBLE);
            lastOpenView = target;
            if (animateStartListener != null) {
                animateStartListener.onInitExpand(row, getJianTouView(row));
            }
        } else {
            target.setVisibility(View.GONE);
            if (target == lastOpenView) {
                lastOpenView = null;
            }
            if (animateStartListener != null) {
                animateStartListener.onInitCollapse(row, getJianTouView(row));
            }
        }
        if (toggle != null) {
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(row, position);
                }
            });
        }
    }

    private void toggle(View row, int position) {
        View target = getExpandableView(row);
        if (target == null) {
            return;
        }
        if (target.getVisibility() == View.VISIBLE && position == lastOpenPosition) {
            animate(row, target, ExpandCollapseAnimation.COLLAPSE, position);
            lastOpenPosition = -1;
            lastOpenView = null;
        } else {
            expand(row, position);
        }
    }

    /**
     * Opens the row view at this position, closing the row open before.
     */
    public void expand(View row, int position) {
        if (row == null || !canExpand) {
            return;
        }
        View toggle = getExpandToggleButton(row);
        if (canExpandOpt && toggle != null && Boolean.FALSE.equals(toggle.getTag(R.id.tag_second))) {
            return;
        }
        View target = getExpandableView(row);
        if (target == null || (position == lastOpenPosition && target.getVisibility() == View.VISIBLE)) {
            return;
        }
        collapseLastOpen();
        animate(row, target, ExpandCollapseAnimation.EXPAND, position);
        lastOpenPosition = position;
        lastOpenView = target;
    }

    /**
     * Closes the open row, if there is one.
     */
    public void collapseLastOpen() {
        if (lastOpenView != null && lastOpenView.getVisibility() == View.VISIBLE) {
            View row = findRow(lastOpenView);
            animate(row, lastOpenView, ExpandCollapseAnimation.COLLAPSE, lastOpenPosition);
        }
        lastOpenPosition = -1;
        lastOpenView = null;
    }

    private View findRow(View target) {
        View row = target;
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private void animate(View row, View target, int type, int position) {
        if (animateStartListener != null) {
            animateStartListener.onStart(row, target, type, getJianTouView(row), ANIMATION_DURATION, position);
        } else {
            ExpandCollapseAnimation anim = new ExpandCollapseAnimation(target, type);
            anim.setNeedGoneView(needGoneView);
            anim.setDuration(ANIMATION_DURATION);
            target.startAnimation(anim);
        }
    }
}
