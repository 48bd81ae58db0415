package app.geo

/** A point held as two floats in one Long (latitude in the high 32 bits, longitude in the low 32), as FlowTransform's last case reads it. */
class LatLngPacked(val bits: Long) {
    companion object {
        /** The packed value of no point: both halves NaN. */
        const val EMPTY: Long = 0x7FC000007FC00000L

        fun latitude(bits: Long): Float = Float.fromBits((bits ushr 32).toInt())

        fun longitude(bits: Long): Float = Float.fromBits(bits.toInt())
    }
}
