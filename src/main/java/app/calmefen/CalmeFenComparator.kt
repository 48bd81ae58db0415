package app.calmefen

import item.Group

/**
 * The sort key of a group list (one kind of an R8-merged selector lambda; kind 2: a group's title), handed to
 * app.callbacks.ComparatorCallback, which orders the track edit form's groups by it.
 */
class CalmeFenComparator(private val kind: Int) : (Any?) -> Comparable<*>? {
    override fun invoke(item: Any?): Comparable<*>? = (item as Group).title
}
