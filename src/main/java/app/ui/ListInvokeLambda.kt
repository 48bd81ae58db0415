/*
 * Kind 0 ignores its Int argument and returns the captured value; any other kind calls each
 * listener in list order with the argument and returns Unit.
 */
package app.ui

class ListInvokeLambda(
    private val kind: Int,
    private val value: Any?,
) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? = when (kind) {
        0 -> run {
            view as Int
            value
        }
        else -> run {
            val listeners = value as List<*>
            var i = 0
            val size = listeners.size
            while (i < size) {
                val listener = listeners[i] as (Any?) -> Any?
                i++
                listener.invoke(view)
            }
            Unit
        }
    }
}
