package touch

import android.view.MotionEvent

/** Told of each touch event on the map view (TouchableWrapper), both while the map takes them and while the wrapper does. */
fun interface TouchListener {
    fun onTouch(event: MotionEvent)
}
