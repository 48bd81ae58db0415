/*
 * Kind 0 wraps the state value in an IntervalList; kind 1 calls it to get a LazyItemProvider;
 * other kinds return it as a list, or null without state.
 */
package app.ui

class SuppliedLambda(
    private val state: MutableScreenState?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> IntervalList(state!!.value as (Any?) -> Any?)
        1 -> (state!!.value as () -> Any?).invoke() as LazyItemProvider
        else -> state?.value as List<*>?
    }
}
