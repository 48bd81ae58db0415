/*
 * Stores int, float and string entries keyed by integer ids in parallel arrays, with a separate
 * count for each type. Each put appends at the index given by that count and doubles both arrays
 * of the type when they are full. Keys are never searched, so a repeated id adds a second entry
 * instead of replacing the first.
 */
package animation;

import java.util.Arrays;

/**
 * Typed bundle is container for key value pairs characteristic
 */
public class TypedBundle {

    /**
     * intKeys[i] pairs with intValues[i] for i below intCount; slots from intCount on hold nothing
     * meaningful.
     */
    public int[] intKeys = new int[10];

    public int[] intValues = new int[10];

    public int intCount = 0;

    public int[] floatIntValues = new int[10];

    public float[] floatValues = new float[10];

    public int floatCount = 0;

    public int[] stringIntValues = new int[5];

    public String[] stringValues = new String[5];

    public int stringCount = 0;

    /**
     * Always zero, because the only constructor sets it and no method adds booleans.
     */
    public final int booleanCount;

    public TypedBundle() {
        booleanCount = 0;
    }

    /**
     * Takes the value before the id, the reverse of putInt and putString.
     */
    public final void putFloat(float value, int id) {
        // The eleventh float finds count 10 equal to length 10, so both arrays grow to 20 before
        // the write.
        if (floatCount >= floatIntValues.length) {
            floatIntValues = Arrays.copyOf(floatIntValues, floatIntValues.length * 2);
            floatValues = Arrays.copyOf(floatValues, floatValues.length * 2);
        }
        floatIntValues[floatCount] = id;
        floatValues[floatCount++] = value;
    }

    public final void putInt(int id, int value) {
        if (intCount >= intKeys.length) {
            intKeys = Arrays.copyOf(intKeys, intKeys.length * 2);
            intValues = Arrays.copyOf(intValues, intValues.length * 2);
        }
        intKeys[intCount] = id;
        intValues[intCount++] = value;
    }

    public final void putString(int id, String value) {
        if (stringCount >= stringIntValues.length) {
            stringIntValues = Arrays.copyOf(stringIntValues, stringIntValues.length * 2);
            stringValues = Arrays.copyOf(stringValues, stringValues.length * 2);
        }
        stringIntValues[stringCount] = id;
        stringValues[stringCount++] = value;
    }

    @Override
    public final String toString() {
        return "TypedBundle{"
                + "mCountInt=" + intCount
                + ", mCountFloat=" + floatCount
                + ", mCountString=" + stringCount
                + ", mCountBoolean=" + booleanCount
                + '}';
    }
}
