/*
 * Linear membership checks over an int array and over an array of objects compared with a Feature.
 */
package app.util2;

import com.google.android.gms.common.Feature;

import app.gms.ObjectUtils;

public final class ArrayUtils {
    private ArrayUtils(){
    }

    public static boolean contains(final int[] expectedValues, final int expectedValue) {
        // A null array counts as not containing the value, and an empty one also gives false.
        if (expectedValues != null) {
            for(int i = 0; i < expectedValues.length; ++i) {
                if (expectedValues[i] == expectedValue) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsFeature(Object[] features, Feature feature) {
        // Unlike contains, a null features array throws NullPointerException; elements are matched
        // with ObjectUtils.equal.
        for(Object item : features) {
            if (ObjectUtils.equal(item, feature)) {
                return true;
            }
        }
        return false;
    }

}
