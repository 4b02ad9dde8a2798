// Stand-in for MPAndroidChart 2.2.5 (modified fork) ChartAnimator: the animation phases, which stay at 1 (charts are not animated).
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
