// Stand-in for MPAndroidChart 2.x (not the real library), written for this app: only the members ThemenErgebnisseAdapter uses.
package com.github.mikephil.charting.data;

/**
 * One value of a data set and the index of its x label.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
