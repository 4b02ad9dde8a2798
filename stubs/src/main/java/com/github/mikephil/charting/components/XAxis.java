// Stand-in for MPAndroidChart 2.2.5 (modified fork) XAxis: the x labels, their position and skipping, plus the fork's min/max-only mode and visible-range fields.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private List<String> mValues = new ArrayList<String>();
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private float mLabelRotationAngle = 0f;
    /** -1: chosen from the label width. */
    private int mLabelsToSkip = -1;
    private boolean mShowOnlyMinMax = false;
    private int mFirstinBounds = -1;
    private int mLastinBounds = -1;
    private boolean mCanTranLeft = true;
    private boolean mCanTranRight = true;

    public XAxis() {
        mYOffset = com.github.mikephil.charting.utils.Utils.convertDpToPixel(4f);
    }

    public void setValues(List<String> values) { mValues = values == null ? new ArrayList<String>() : values; }
    public List<String> getValues() { return mValues; }
    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public XAxisPosition getPosition() { return mPosition; }
    public float getLabelRotationAngle() { return mLabelRotationAngle; }
    public void setLabelsToSkip(int count) { mLabelsToSkip = Math.max(0, count); }
    public int getLabelsToSkip() { return mLabelsToSkip; }

    /** Fork: draw only the first and last label inside the view port. */
    public void setShowOnlyMinMax(boolean enabled) { mShowOnlyMinMax = enabled; }
    public boolean isShowOnlyMinMaxEnabled() { return mShowOnlyMinMax; }

    /** Fork: the first and last x index inside the view port at the last draw, -1 before any. */
    public int getFirstinBounds() { return mFirstinBounds; }
    public void setFirstinBounds(int index) { mFirstinBounds = index; }
    public int getLastinBounds() { return mLastinBounds; }
    public void setLastinBounds(int index) { mLastinBounds = index; }

    /** Fork: whether the content can still be moved to show more on the left / right. */
    public void setCanTranLeft(boolean can) { mCanTranLeft = can; }
    public boolean isCanTranLeft() { return mCanTranLeft; }
    public void setCanTranRight(boolean can) { mCanTranRight = can; }
    public boolean isCanTranRight() { return mCanTranRight; }
}
