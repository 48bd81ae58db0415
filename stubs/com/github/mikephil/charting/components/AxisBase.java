// MPAndroidChart stand-in (the library is served by no registry here): labels, grid and limit lines of an axis.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawLabels(boolean enabled) { this.drawLabels = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }

    public void addLimitLine(LimitLine line) { limitLines.add(line); }

    public List<LimitLine> getLimitLines() { return limitLines; }
}
