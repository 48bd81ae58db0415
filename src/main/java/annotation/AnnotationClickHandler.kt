/*
 * Turns a click on one flavor's map annotation into a click-listener callback on the manager,
 * passing the annotation's key.
 */
package annotation

import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener

abstract class AnnotationClickHandler<A : Annotation<*>>(
    val manager: BaseAnnotationManager<*, *, *>,
    val flavor: Int,
) : OnAnnotationClickListener<A> {
    final override fun onAnnotationClick(annotation: A): Boolean {
        val key = manager.findAnnotation(flavor, annotation.id)
        return if (key != null) {
            manager.clickListener?.onClick(key)
        } else {
            // An unknown id and a missing listener both end in false.
            null
        } ?: false
    }
}
