/*
 * Wraps its child views in a FrameLayout that copies each touch event to a GestureDetector and to
 * every registered TouchListener. onInterceptTouchEvent sees events on their way to the children
 * and takes the stream over only while interceptingTouchEvents is true. From then on, onTouchEvent
 * handles delivery and consumes the events.
 */
package com.obrotia.maastokartat

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import touch.GestureListener
import touch.InterceptTouchAction
import touch.TouchAction
import touch.TouchListener
import java.util.concurrent.CopyOnWriteArrayList

class TouchableWrapper(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Iteration runs over a snapshot, so listeners can be added or removed while a dispatch is in
     * progress.
     */
    val listeners: CopyOnWriteArrayList<TouchListener> = CopyOnWriteArrayList()
    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener(this))

    var interceptingTouchEvents = false

    private fun dispatchToListeners(event: MotionEvent, action: (TouchListener, MotionEvent) -> Unit) {
        listeners.forEach { action(it, event) }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        dispatchToListeners(event, InterceptTouchAction)
        return interceptingTouchEvents
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (interceptingTouchEvents) {
            gestureDetector.onTouchEvent(event)
            dispatchToListeners(event, TouchAction)
            return true
        }
        return false
    }
}
