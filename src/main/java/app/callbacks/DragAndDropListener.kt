/*
 * Bridges an Android view's drag callbacks to a Compose drag-and-drop node. onDrag wraps each
 * platform DragEvent in a DragAndDropEvent and forwards it to dragState, choosing the call by
 * action. On the starting action it also notifies every node held in dragListeners.
 */
package app.callbacks

import android.view.DragEvent
import android.view.View
import androidx.collection.ArraySet
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropManager
import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.platform.`DragAndDropModifierOnDragListener$modifier$1`

class DragAndDropListener : View.OnDragListener, DragAndDropManager {
    val dragState: DragAndDropNode = DragAndDropNode(EmptyDropTargetFactory.INSTANCE)
    val dragListeners: ArraySet<DragAndDropModifierNode> = ArraySet(0)
    val modifierListener: `DragAndDropModifierOnDragListener$modifier$1` =
        `DragAndDropModifierOnDragListener$modifier$1`(this)

    /**
     * Returns true only when dragState accepts the starting action or consumes a drop. Every other
     * action, including unlisted values, returns false.
     */
    override fun onDrag(v: View, event: DragEvent): Boolean {
        val dragAndDropEvent = DragAndDropEvent(event)
        var accepted = false
        when (event.action) {
            1 -> {
                accepted = dragState.acceptDragAndDropTransfer(dragAndDropEvent)
                for (node in dragListeners) {
                    node.onStarted(dragAndDropEvent)
                }
            }
            2 -> dragState.onMoved(dragAndDropEvent)
            3 -> accepted = dragState.onDrop(dragAndDropEvent)
            4 -> dragState.onEnded(dragAndDropEvent)
            5 -> dragState.onEntered(dragAndDropEvent)
            6 -> dragState.onExited(dragAndDropEvent)
        }
        return accepted
    }
}
