package lanmerex.overlay

/**
 * Options of a marker, polygon or polyline drawn on a LanmeRex map. Renderers keep a [clone] of the
 * options they were given; [visible] and [isVisible] read the same flag.
 */
interface AnnotationData : Cloneable {
    val visible: Boolean get() = isVisible()
    fun isVisible(): Boolean = visible
    public override fun clone(): Any
}
