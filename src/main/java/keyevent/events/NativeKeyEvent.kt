package keyevent.events

import android.view.KeyEvent as NativeKeyEvent

/**
 * Wraps a platform key event so it can be passed to key event callbacks.
 */
@JvmInline
value class KeyEvent(val nativeKeyEvent: NativeKeyEvent)
