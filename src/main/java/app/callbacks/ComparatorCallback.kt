package app.callbacks

/**
 * A comparator ordering items by the value [selector] picks from each (Kotlin's `compareBy(selector)`, one kind of an
 * R8-merged comparator class; kind 4: the track edit form's group list, EditFormBindCoroutine).
 */
class ComparatorCallback(
    private val kind: Int,
    private val selector: (Any?) -> Comparable<*>?,
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValuesBy(a, b, selector)
}
