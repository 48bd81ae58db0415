/*
 * Calls removeuiIndex with the ids on the callback's fragment, then finishes the action mode if
 * one is set.
 */
package app.base2

suspend fun finishActionMode(callback: ItemSelectionCallback, ids: LongArray) {
    callback.fragment.removeuiIndex(ids)
    callback.actionMode?.finish()
}
