package touch

import android.view.MotionEvent

/** Tells a listener of a touch that starts on the map, seen while the wrapper looks at its children's events. */
object InterceptTouchAction : (TouchListener, MotionEvent) -> Unit {
    override fun invoke(listener: TouchListener, event: MotionEvent) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) listener()
    }
}
