/*
 * Holds polygon settings in private properties that are read through getters. Only points and fill
 * color have setters, so stroke, z-index and visibility stay as they were built.
 */
package lanmerex.overlay

import com.google.android.gms.maps.model.LatLng

data class LanmeRexPolygonOptions(
    private var points: List<LatLng>,
    private var fillColor: Int = -16777216,
    private var strokeColor: Int = -16777216,
    private var strokeWidth: Float = 10f,
    private var zIndex: Float = 0f,
    override val visible: Boolean = true,
) : AnnotationData {
    fun getPoints(): List<LatLng> = points

    fun setPoints(points: List<LatLng>) {
        this.points = points
    }

    fun setFillColor(color: Int) {
        fillColor = color
    }

    fun getFillColor(): Int = fillColor
    fun getStrokeColor(): Int = strokeColor
    fun getStrokeWidth(): Float = strokeWidth
    fun getZIndex(): Float = zIndex
    /**
     * The return type is Any, so callers must cast; the copy reuses the same points list rather
     * than copying it.
     */
    override fun clone(): Any = LanmeRexPolygonOptions(
        points = points,
        fillColor = fillColor,
        strokeColor = strokeColor,
        strokeWidth = strokeWidth,
        zIndex = zIndex,
        visible = visible
    )
}

typealias MapPolygonOptions = LanmeRexPolygonOptions
