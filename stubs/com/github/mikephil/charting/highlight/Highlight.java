// MPAndroidChart stand-in (the library is served by no registry here): a highlighted x position of one data set.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final int dataSetIndex;
    private final int stackIndex;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
    }

    public float getX() { return x; }

    public int getDataSetIndex() { return dataSetIndex; }

    public int getStackIndex() { return stackIndex; }
}
