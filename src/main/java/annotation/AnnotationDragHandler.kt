/*
 * Forwards drag start, move and finish events from one flavor's annotations to the manager's drag
 * listener. Each event first turns the map annotation id into its key through findAnnotation.
 */
package annotation

import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener

abstract class AnnotationDragHandler<A : Annotation<*>>(
    val manager: BaseAnnotationManager<*, *, *>,
    val flavor: Int,
) : OnAnnotationDragListener<A> {
    final override fun onAnnotationDrag(annotation: Annotation<*>) {
        // An id not registered under this flavor, or an unset listener, drops the event without a
        // callback.
        manager.findAnnotation(flavor, annotation.id)?.let { key ->
            manager.dragListener?.onDrag(key)
        }
    }

    final override fun onAnnotationDragFinished(annotation: Annotation<*>) {
        manager.findAnnotation(flavor, annotation.id)?.let { key ->
            manager.dragListener?.onDragFinished(key)
        }
    }

    final override fun onAnnotationDragStarted(annotation: Annotation<*>) {
        manager.findAnnotation(flavor, annotation.id)?.let { key ->
            manager.dragListener?.onDragStarted(key)
        }
    }
}
