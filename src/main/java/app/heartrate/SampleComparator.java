/*
 * Comparator for sorting QuantitySample objects by end time, earliest first.
 */
package app.heartrate;

import K5.QuantitySample;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders samples by end time
public final class SampleComparator implements Comparator {
    @Override
    public final int compare(Object s1, Object s2) {
        // compareValues treats null as smaller than any value, so a sample with no end time sorts
        // first.
        return ComparisonsKt.compareValues(((QuantitySample) s1).endTime, ((QuantitySample) s2).endTime);
    }
}
