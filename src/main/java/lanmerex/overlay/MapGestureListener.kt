package lanmerex.overlay

import lanmerex.model.AnnotationKey

/** Told when an annotation is dragged: start, each move, end. */
interface MapGestureListener {
    fun onDragStarted(key: AnnotationKey) {}
    fun onDrag(key: AnnotationKey) {}
    fun onDragFinished(key: AnnotationKey) {}
}
