package items

/** Refreshes a list when items were created (FlowCollectorCallback kind 6). */
class ItemsCreatedHolder(val refresher: Refresher)

fun interface Refresher {
    fun refresh()
}
