package touch

import android.view.MotionEvent

/** Hands a listener a touch event seen while the wrapper looks at its children's events. */
object InterceptTouchAction : (TouchListener, MotionEvent) -> Unit {
    override fun invoke(listener: TouchListener, event: MotionEvent) {
        listener.onTouch(event)
    }
}
