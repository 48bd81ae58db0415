/*
 * Forwards Compose key events to optional callbacks. When a callback is null the handler returns
 * false, which leaves the event unconsumed so it keeps propagating.
 */
package keyevent.events

import androidx.compose.ui.Modifier.Node
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode as KeyEventListener

class KeyEventHandler : Node(), KeyEventListener {
    var onEvent: ((KeyEvent) -> Boolean)? = null
    var onPreEvent: ((KeyEvent) -> Boolean)? = null

    override fun onKeyEvent(event: KeyEvent): Boolean {
        return onEvent?.invoke(event) ?: false
    }

    override fun onPreKeyEvent(event: KeyEvent): Boolean {
        return onPreEvent?.invoke(event) ?: false
    }

}
