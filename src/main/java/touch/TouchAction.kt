package touch

import android.view.MotionEvent

/** Hands a listener a touch event seen while the wrapper takes the events itself. */
object TouchAction : (TouchListener, MotionEvent) -> Unit {
    override fun invoke(listener: TouchListener, event: MotionEvent) {
        listener.onTouch(event)
    }
}
