// Stand-in for MPAndroidChart 2.2.5 (modified fork) AbstractBuffer: a float buffer that a renderer fills from a data set.
package com.github.mikephil.charting.buffer;

public abstract class AbstractBuffer<T> {

    /** The values written by the last feed; size() of them are valid. */
    public float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public AbstractBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    /** Number of valid floats in the buffer after the last feed. */
    public int size() {
        return index;
    }

    protected void ensureCapacity(int size) {
        if (buffer.length < size)
            buffer = new float[size];
    }

    public abstract void feed(T data);
}
