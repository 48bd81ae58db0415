package touch

import android.view.MotionEvent

/** Tells a listener of a touch that starts on the map, seen while the wrapper takes the events itself. */
object TouchAction : (TouchListener, MotionEvent) -> Unit {
    override fun invoke(listener: TouchListener, event: MotionEvent) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) listener()
    }
}
