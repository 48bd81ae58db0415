/*
 * Decides whether the old and new modifier elements at one position can share a node, comparing
 * entries of the before and after vectors at the same offset.
 */
package app.util

import modifier.ModifierElement
import modifier.ModifierElements
import modifier.ModifierNode
import vector.GrowableVector

class ChainNode(
    @JvmField val owner: Chain,
    @JvmField var node: ModifierNode,
    @JvmField var offset: Int,
    @JvmField var before: GrowableVector,
    @JvmField var after: GrowableVector,
    @JvmField var shouldAttach: Boolean
) {

    fun areItemsEqual(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Both positions are shifted by offset, so callers pass indices relative to the compared
        // range and not to the whole vector.
        val oldItem = before.content[oldItemPosition + offset] as ModifierElement?
        val newItem = after.content[offset + newItemPosition] as ModifierElement?
        val sentinel: SentinelNode = ChainDefaults.SENTINEL
        // Equal elements, including two nulls, match at once; otherwise ModifierElements.canReuse
        // decides.
        return oldItem == newItem || ModifierElements.canReuse(oldItem, newItem)
    }

}
