/*
 * Holds the settings for one marker, with defaults for everything except position and icon. The
 * properties latLng, visible and rotation are mutable and can change after creation.
 */
package lanmerex.overlay

import com.google.android.gms.maps.model.LatLng

data class LanmeRexMarkerOptions(
    var latLng: LatLng,
    val iconDescriptor: ImageData,
    val anchor: Pair<Float, Float> = Pair(.5f, .5f),
    val alpha: Float = 1f,
    val clusterGroup: Int = -1,
    val draggable: Boolean = false,
    val flat: Boolean = false,
    override var visible: Boolean = true,
    var rotation: Float = 0f,
    val zIndex: Float = 0f,
) : AnnotationData {

    /**
     * Builds a new instance by naming every field, so the copy shares the same LatLng, icon and
     * anchor objects.
     */
    override fun clone(): LanmeRexMarkerOptions = LanmeRexMarkerOptions(
        latLng = latLng,
        visible = visible,
        rotation = rotation,
        iconDescriptor = iconDescriptor,
        anchor = anchor,
        alpha = alpha,
        clusterGroup = clusterGroup,
        draggable = draggable,
        flat = flat,
        zIndex = zIndex
    )
}

typealias MapMarkerOptions = LanmeRexMarkerOptions
