/*
 * Option values for drawing a polyline, exposed through AnnotationData. Points and width can be
 * reassigned after creation, while the other fields are fixed.
 */
package lanmerex.overlay

import com.google.android.gms.maps.model.LatLng

data class LanmeRexPolylineOptions(
    var points: List<LatLng>,
    val color: Int,
    var width: Float,
    val zIndex: Float,
    override val visible: Boolean
) : AnnotationData {
    override fun isVisible(): Boolean {
        return visible
    }

    /**
     * Builds a new instance with the same field values. The points list object is shared by both
     * instances, and reassigning points on one leaves the other unchanged.
     */
    public override fun clone(): Any {
        return LanmeRexPolylineOptions(
            points = points,
            color = color,
            width = width,
            zIndex = zIndex,
            visible = visible
        )
    }

    override fun toString(): String = buildString {
        append("LanmeRexPolylineOptions(")
        append("points=").append(points)
        append(", color=").append(color)
        append(", width=").append(width)
        append(", zIndex=").append(zIndex)
        append(", visible=").append(visible)
        append(')')
    }

}

/**
 * PolylineOptions is another name for the same class.
 */
typealias PolylineOptions = LanmeRexPolylineOptions
