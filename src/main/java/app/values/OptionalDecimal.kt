package app.values

/** A whole-number value that may be missing. */
sealed class OptionalDecimal {
    object NoValue : OptionalDecimal()
}

/** A present [OptionalDecimal]. */
data class DecimalValue(val value: Int) : OptionalDecimal()

/** A pair of optional values (e.g. the two sides of a size); [EMPTY] holds neither. */
data class OptionalRange(val first: OptionalDecimal, val second: OptionalDecimal) {
    companion object {
        val EMPTY = OptionalRange(OptionalDecimal.NoValue, OptionalDecimal.NoValue)
    }
}
