/*
 * Animates the height in the view's layout params on each frame, from 0 up to the end height or
 * from the end height down to 0. The end height is fixed when given (0 or more); otherwise an
 * opening view is measured against its parent's width and a closing view uses its current height.
 */
package com.selsalio.client.ui.slideexpandable;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens (type 0) or closes (type 1) a view by animating its height. An opening view grows to the
 * height it needs, or to the height given; a closing view shrinks to nothing and, when
 * setNeedGoneView(true) was called, ends GONE.
 */
public class ExpandCollapseAnimation extends Animation {
    public static final int EXPAND = 0;
    public static final int COLLAPSE = 1;

    private final View mAnimatedView;
    private final int mType;
    private final int mEndHeight;
    private final boolean fixedHeight;
    private boolean needGoneView = false;

    public ExpandCollapseAnimation(View view, int type) {
        this(view, type, -1);
    }

    public ExpandCollapseAnimation(View view, int type, int height) {
        mAnimatedView = view;
        mType = type;
        // -1, as passed by the two-argument constructor, means no fixed height.
        fixedHeight = height >= 0;
        if (fixedHeight) {
            mEndHeight = height;
        } else if (type == EXPAND) {
            View parent = (View) view.getParent();
            // The content width of the parent; with no parent, or one not yet laid out, it is 0
            // and the view is measured with no width limit.
            int width = parent == null ? 0 : parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0),
                    width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mEndHeight = view.getMeasuredHeight();
        } else {
            mEndHeight = view.getHeight();
        }
        // An opening view is set to height 0 and made visible here, before the first frame.
        if (type == EXPAND) {
            setHeight(0);
            view.setVisibility(View.VISIBLE);
        }
    }

    public int getType() {
        return mType;
    }

    public void setNeedGoneView(boolean needGoneView) {
        this.needGoneView = needGoneView;
    }

    private void setHeight(int height) {
        // Without layout params the height cannot be set, and the view keeps its size.
        ViewGroup.LayoutParams lp = mAnimatedView.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            mAnimatedView.requestLayout();
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // For a closing view with end height 200, time 0.25 gives 1 - 0.25 = 0.75, so the
            // height is 150.
            float share = mType == EXPAND ? interpolatedTime : 1 - interpolatedTime;
            setHeight((int) (mEndHeight * share));
        } else if (mType == EXPAND) {
            // A measured opening view ends at WRAP_CONTENT, so it still resizes when its content
            // changes later.
            setHeight(fixedHeight ? mEndHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (needGoneView) {
            mAnimatedView.setVisibility(View.GONE);
            // The height is put back after GONE, so the view has its size again when it is shown
            // next.
            setHeight(fixedHeight ? mEndHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Without needGoneView the closed view stays VISIBLE at height 0.
            setHeight(0);
        }
    }
}
