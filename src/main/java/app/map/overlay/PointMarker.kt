/*
 * Represents a map marker: setters write into the options and call sync, while reads use the live
 * Mapbox point annotation held by the manager, falling back to the options while creation is still
 * scheduled or when no annotation is found.
 */
package app.map.overlay

import lanmerex.overlay.AnnotationData
import lanmerex.overlay.MapMarkerOptions
import annotation.BaseAnnotationManager
import app.maps.mapbox.toLatLng
import com.google.android.gms.maps.model.LatLng
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import lanmerex.api.MarkerApi

class PointMarker(
    options: AnnotationData,
    private val manager: BaseAnnotationManager<*, *, MapMarkerOptions>,
) : AbstractAnnotation<MapMarkerOptions>(options, manager), MarkerApi {

    override fun setPosition(latLng: LatLng) {
        (options).latLng = latLng
        sync()
    }

    /**
     * The Mapbox symbol sort key serves as the z-index once the annotation exists.
     */
    override fun getZIndex(): Float =
        if (isCreationScheduled) {
            options.zIndex
        } else {
            (manager.mapboxAnnotations[annotation] as PointAnnotation?)?.symbolSortKey?.toFloat() ?: options.zIndex
        }

    override fun getPosition(): LatLng =
        if (isCreationScheduled) {
            options.latLng
        } else {
            (manager.mapboxAnnotations[annotation] as PointAnnotation?)?.point?.toLatLng() ?: options.latLng
        }

    override fun setRotation(rotation: Float) {
        options.rotation = rotation
        sync()
    }
}
