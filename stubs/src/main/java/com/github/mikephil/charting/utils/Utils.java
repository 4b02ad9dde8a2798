// Stand-in for MPAndroidChart 2.2.5 (modified fork) Utils: dp/px conversion, text measuring and touch helpers.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public final class Utils {

    private static int mMinimumFlingVelocity = 50;
    private static int mMaximumFlingVelocity = 8000;

    private Utils() {
    }

    public static void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        // A null text measures as empty in this stub. The library passes the text straight to
        // Paint.measureText and getTextBounds, and Android throws on null.
        return (int) paint.measureText(text == null ? "" : text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        String t = text == null ? "" : text;
        paint.getTextBounds(t, 0, t.length(), r);
        return r.height();
    }

    public static int getMinimumFlingVelocity() {
        return mMinimumFlingVelocity;
    }

    public static int getMaximumFlingVelocity() {
        return mMaximumFlingVelocity;
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    /** When a pointer goes up, forgets the velocity if the remaining pointers move against it. */
    public static void velocityTrackerPointerUpCleanUpIfNecessary(MotionEvent ev, VelocityTracker tracker) {
        tracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
        int upIndex = ev.getActionIndex();
        int id1 = ev.getPointerId(upIndex);
        float x1 = tracker.getXVelocity(id1);
        float y1 = tracker.getYVelocity(id1);
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i == upIndex)
                continue;
            int id2 = ev.getPointerId(i);
            if (x1 * tracker.getXVelocity(id2) + y1 * tracker.getYVelocity(id2) < 0) {
                tracker.clear();
                break;
            }
        }
    }
}
