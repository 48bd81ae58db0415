package lanmerex.overlay

import lanmerex.model.AnnotationKey

/** Told when an annotation is clicked; returns true when it handled the click. */
interface MapClickListener {
    fun onClick(key: AnnotationKey): Boolean = false
}
