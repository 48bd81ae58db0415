package annotation

import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener

abstract class AnnotationClickHandler(
    val manager: BaseAnnotationManager<*, *, *>,
    val flavor: Int,
) : OnAnnotationClickListener<Annotation<*>> {
    final override fun onAnnotationClick(annotation: Annotation<*>): Boolean {
        val key = manager.findAnnotation(flavor, annotation.id)
        return if (key != null) {
            manager.clickListener?.onClick(key)
        } else {
            null
        } ?: false
    }
}
