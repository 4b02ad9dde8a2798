// Stand-in for MPAndroidChart 2.2.5 (modified fork) Transformer: maps values to pixels (value matrix, then touch matrix, then offset).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

public class Transformer {

    protected Matrix mMatrixValueToPx = new Matrix();
    protected Matrix mMatrixOffset = new Matrix();
    protected ViewPortHandler mViewPortHandler;
    private final Matrix mTmp = new Matrix();
    private final float[] mValues = new float[9];

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** x in [xChartMin, xChartMin + deltaX] fills the content width, y in [yChartMin, yChartMin + deltaY] its height. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX > 0 ? mViewPortHandler.contentWidth() / deltaX : 0f;
        float scaleY = deltaY > 0 ? mViewPortHandler.contentHeight() / deltaY : 0f;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
    }

    /** Works out each x from x alone and each y from y alone (the matrices neither skew nor rotate), so an odd value in one never spoils the other. */
    public void pointValuesToPixel(float[] pts) {
        getValueToPixelMatrix().getValues(mValues);
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mValues[Matrix.MSCALE_X] * pts[i] + mValues[Matrix.MTRANS_X];
            pts[i + 1] = mValues[Matrix.MSCALE_Y] * pts[i + 1] + mValues[Matrix.MTRANS_Y];
        }
    }

    public void pathValueToPixel(Path path) {
        path.transform(mMatrixValueToPx);
        path.transform(mViewPortHandler.getMatrixTouch());
        path.transform(mMatrixOffset);
    }

    public void rectValueToPixel(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        mMatrixValueToPx.mapRect(r);
        mViewPortHandler.getMatrixTouch().mapRect(r);
        mMatrixOffset.mapRect(r);
    }

    public Matrix getValueToPixelMatrix() {
        mTmp.set(mMatrixValueToPx);
        mTmp.postConcat(mViewPortHandler.getMatrixTouch());
        mTmp.postConcat(mMatrixOffset);
        return mTmp;
    }

    public Matrix getPixelToValueMatrix() {
        Matrix inverse = new Matrix();
        getValueToPixelMatrix().invert(inverse);
        return inverse;
    }

    public void pixelsToValue(float[] pixels) {
        getPixelToValueMatrix().mapPoints(pixels);
    }

    /** Pixel positions (x, y pairs) of the entries from index "from" (inclusive) to "to" (exclusive). */
    public float[] generateTransformedValuesBubble(IBubbleDataSet data, float phaseX, float phaseY, int from, int to) {
        int count = Math.max(0, (int) Math.ceil((to - from) * phaseX));
        float[] valuePoints = new float[count * 2];
        for (int j = 0; j < valuePoints.length; j += 2) {
            BubbleEntry e = data.getEntryForIndex(j / 2 + from);
            if (e != null) {
                valuePoints[j] = e.getXIndex();
                valuePoints[j + 1] = e.getVal() * phaseY;
            }
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }
}
