/*
 * Adapts `MapGestureListener.onLongPress` into a two-argument function value.
 */
package app.di

import android.view.MotionEvent

/** Function reference to [MapGestureListener.onLongPress]. */
object LongPressRef : (MapGestureListener, MotionEvent) -> Unit {
    override fun invoke(listener: MapGestureListener, event: MotionEvent) {
        listener.onLongPress(event)
    }
}
