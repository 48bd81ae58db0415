/*
 * With kind 0, appends the given items to the wrapped list in place and returns that same list.
 * Otherwise, returns a new list of the strings not already in it.
 */
package app.quavatec

class StorageListMapper(
    private val kind: Int,
    private val list: ArrayList<*>
) : (List<Any?>) -> Any {

    override fun invoke(directories: List<Any?>): Any = when(kind){
        0 -> (list as ArrayList<Any?>).apply {
            addAll(directories)
        }
        else -> ArrayList(
            directories.filter {
                it as String !in list
            }
        )
    }
}
