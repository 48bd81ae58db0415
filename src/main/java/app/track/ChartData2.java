/*
 * Holder with final fields for the chart result built by ChartDataLoader. It keeps the sampled
 * points, three entry lists keyed by sample index, and whether any entry carries a usable value.
 * Equality, hashing and the text form all cover the same five fields.
 */
package app.track;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import mapstyle.StyleUtils;

public final class ChartData2 {

    /**
     * Declared as Object although the constructor takes a List of ChartPoint, so readers must cast
     * it back.
     */
    public final Object points;
    public final ArrayList
<Entry
         > speedEntries;
    public final ArrayList
<Entry
         > altitudeEntries;
    public final ArrayList
<Entry
         > heartRateEntries;
    public final boolean hasData;

    public ChartData2(
            List
        <ChartPoint
             > points,
            ArrayList
    <Entry
             > speedEntries,
            ArrayList
    <Entry
             > altitudeEntries,
            ArrayList
    <Entry
             > heartRateEntries,
            boolean hasData) {
        this.points = points;
        this.speedEntries = speedEntries;
        this.altitudeEntries = altitudeEntries;
        this.heartRateEntries = heartRateEntries;
        this.hasData = hasData;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChartData2)) return false;
        ChartData2 other = (ChartData2) o;
        if (!this.points.equals(other.points)) return false;
        if (!this.speedEntries.equals(other.speedEntries)) return false;
        if (!this.altitudeEntries.equals(other.altitudeEntries)) return false;
        if (!this.heartRateEntries.equals(other.heartRateEntries)) return false;
        return this.hasData == other.hasData;
    }

    /**
     * Combines the five fields with multiplier 31, in the same order equals compares them, using
     * 1231 and 1237 for true and false. Equal instances therefore hash alike.
     */
    @Override
    public final int hashCode() {
        int i = this.points.hashCode() * 31;
        int i7 = (this.speedEntries.hashCode() + i) * 31;
        int i8 = (this.altitudeEntries.hashCode() + i7) * 31;
        return (this.heartRateEntries.hashCode() + i8) * 31 + (this.hasData ? 1231 : 1237);
    }

    /**
     * The label reads ChartData rather than the class name. The flag and closing parenthesis are
     * handed to StyleUtils.appendBoolean, whose result is returned.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChartData(points=");
        sb.append(this.points);
        sb.append(", speedEntries=");
        sb.append(this.speedEntries);
        sb.append(", altitudeEntries=");
        sb.append(this.altitudeEntries);
        sb.append(", heartRateEntries=");
        sb.append(this.heartRateEntries);
        sb.append(", hasData=");
        return StyleUtils.appendBoolean(sb, this.hasData, ")");
    }
}
