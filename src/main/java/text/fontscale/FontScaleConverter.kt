/*
 * Converts sizes between sp and dp through two paired lookup tables. Both directions use the same
 * interpolation with the tables' roles swapped. The constructor rejects tables of different
 * lengths or of zero length. Equality, hashing and the string form all go by array contents, so
 * two converters built from equal tables compare equal.
 */
package text.fontscale

import java.util.Arrays

class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : Converter {
    companion object {
        // Piecewise linear lookup in the table; values outside it follow the nearest segment
        private fun interpolate(value: Float, sourceValues: FloatArray, targetValues: FloatArray): Float {
            // With a single entry the mapping is a plain ratio, and a zero source entry returns
            // the value unchanged instead of dividing by zero.
            if (sourceValues.size == 1) {
                return if (sourceValues[0] == 0f) value else value * targetValues[0] / sourceValues[0]
            }
            var index = 1
            // The loop stops at the first entry not below the value, which assumes ascending
            // sources. For example, sources [1,2,3] and targets [1,4,9] give 6.5 for the value 2.5
            // and 19 for the value 5.
            while (index < sourceValues.lastIndex && sourceValues[index] < value) {
                index++
            }
            val startSource = sourceValues[index - 1]
            val endSource = sourceValues[index]
            val startTarget = targetValues[index - 1]
            val endTarget = targetValues[index]
            // Equal neighbouring sources would divide by zero, so the segment's start target is
            // returned instead.
            if (endSource == startSource) {
                return startTarget
            }
            val fraction = (value - startSource) / (endSource - startSource)
            return startTarget + fraction * (endTarget - startTarget)
        }
    }

    init {
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    override fun toDp(sp: Float): Float {
        return interpolate(sp, fromSpValues, toDpValues)
    }

    override fun toSp(dp: Float): Float {
        // The inverse swaps the tables, so the scan needs toDpValues to be ascending as well.
        return interpolate(dp, toDpValues, fromSpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        var hash = fromSpValues.contentHashCode()
        hash = 31 * hash + toDpValues.contentHashCode()
        return hash
    }

    override fun toString(): String {
        val fromSpString = fromSpValues.contentToString()
        val toDpString = toDpValues.contentToString()
        return "FontScaleConverter{fromSpValues=$fromSpString, toDpValues=$toDpString}"
    }
}
