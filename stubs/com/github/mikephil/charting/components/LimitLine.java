// MPAndroidChart stand-in (the library is served by no registry here): a marker line at one axis value.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    private final float limit;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() { return limit; }
}
