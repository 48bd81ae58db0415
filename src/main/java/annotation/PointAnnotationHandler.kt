/*
 * Shows map markers as Mapbox point annotations, sorting each marker into one of three sources and
 * sharing style images between markers by reference count. getSourceIndex picks source 0, 1 or 2
 * from a marker's zIndex and flat flag, and createAnnotationManager sets icon placement and
 * alignment for each source. buildAnnotationOptions turns marker options into point annotation
 * options. The creation, update and removal hooks call addImage and removeImage, which share
 * imageRefCounts and the map's style, so a style image is added for its first user and removed
 * when the last user goes.
 */
package annotation

import androidx.lifecycle.LifecycleCoroutineScope as t_2
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconPitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolZOrder
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationOptions
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import app.maps.mapbox.toPoint
import app.logging.Log2
import app.map.overlay.MapboxMapView
import lanmerex.overlay.ImageData
import lanmerex.overlay.MapMarkerOptions

class PointAnnotationHandler(lifecycleOwner: t_2, map: MapboxMap, mapView: MapboxMapView)
    : BaseAnnotationManager<PointAnnotation, PointAnnotationManager, MapMarkerOptions>(lifecycleOwner, "marker", map, mapView) {
    // Source indices in layer order, as returned by getSourceIndex
    private val zOrder: List<Int> = listOf(1, 2, 0)
    /**
     * Maps an icon id to the number of live annotations using it. An id is present only while its
     * count is at least 1.
     */
    private val imageRefCounts = mutableMapOf<String, Int>()

    init {
        map.subscribeStyleImageMissing { }
        map.subscribeStyleImageRemoveUnused { }
    }

    override fun getClickListener(index: Int): OnAnnotationClickListener<PointAnnotation> {
        return PointClickListener(this, index)
    }

    override fun getDragListener(index: Int): OnAnnotationDragListener<PointAnnotation> {
        return PointDragListener(this, index)
    }

    /**
     * Overlap and placement checks are switched off, so every icon is drawn even when icons
     * collide. Sources 0 and 1 turn and tilt their icons with the map, while source 2 keeps icons
     * facing the screen. A marker with zIndex 200000 therefore lands in source 0 and is
     * map-aligned even if it is not flat.
     */
    override fun createAnnotationManager(index: Int, layerId: String, belowLayerId: String?): PointAnnotationManager {
        val options = mapView.annotations.createPointAnnotationManager(AnnotationConfig(belowLayerId, layerId))
        options.iconAllowOverlap = true
        options.iconIgnorePlacement = true
        options.iconOptional = false
        options.symbolZOrder = SymbolZOrder.AUTO

        if (index == 0 || index == 1) {
            options.iconRotationAlignment = IconRotationAlignment.MAP
            options.iconPitchAlignment = IconPitchAlignment.MAP
        }
        else {
            options.iconRotationAlignment = IconRotationAlignment.VIEWPORT
            options.iconPitchAlignment = IconPitchAlignment.VIEWPORT
        }
        return options
    }

    /**
     * Releases the annotation's icon, so its style image is dropped once no other annotation uses
     * it.
     */
    override fun onAnnotationRemoved(impl: PointAnnotationManager, annotation: PointAnnotation) {
        annotation.iconImage?.let { removeImage(it) }
    }

    override fun onAnnotationCreated(annotationData: MapMarkerOptions, impl: PointAnnotationManager) {
        addImage(annotationData.iconDescriptor)
    }

    override fun onAnnotationUpdated(
        annotationData: PointAnnotation,
        options: MapMarkerOptions,
        impl: PointAnnotationManager
    ) {
        // The counts change only when the icon id changes. The old id is released before the new
        // one is retained, so switching from "a" to "b" moves one reference from "a" to "b".
        if (annotationData.iconImage != options.iconDescriptor.id) {
            annotationData.iconImage?.let { removeImage(it) }
            addImage(options.iconDescriptor)
        }
    }

    /**
     * zIndex is checked before flat. A flat marker with zIndex 100000 goes to source 0, a flat one
     * with zIndex 5 goes to source 1, and any other marker goes to source 2.
     */
    override fun getSourceIndex(annotationData: MapMarkerOptions): Int {
        if (annotationData.zIndex >= MAGIC_Z_INDEX) {
            return 0
        }
        if (annotationData.flat) {
            return 1
        }
        return 2
    }

    override fun getFlavorList(): List<Int> {
        return zOrder
    }

    override fun buildAnnotationOptions(annotationData: MapMarkerOptions): AnnotationOptions<Point, PointAnnotation> {
        val options = PointAnnotationOptions()
        options.withPoint(annotationData.latLng.toPoint())
        // The icon shows only if this id matches an image that addImage registered in the style.
        options.withIconImage(annotationData.iconDescriptor.id)

        // An anchor matches only when each axis is exactly 0, 0.5 or 1. For example, (0.5, 1)
        // gives BOTTOM, and any other pair, such as (0.3, 0.7), falls back to CENTER.
        val (x, y) = Pair<Float, Float>(annotationData.anchor.first, annotationData.anchor.second)
        options.withIconAnchor(
            if (x == 0f && y == 0f) IconAnchor.TOP_LEFT
            else if (x == 0f && y == 0.5f) IconAnchor.LEFT
            else if (x == 0f && y == 1f) IconAnchor.BOTTOM_LEFT
            else if (x == 0.5f && y == 0f) IconAnchor.TOP
            else if (x == 0.5f && y == 0.5f) IconAnchor.CENTER
            else if (x == 0.5f && y == 1f) IconAnchor.BOTTOM
            else if (x == 1f && y == 0f) IconAnchor.TOP_RIGHT
            else if (x == 1f && y == 0.5f) IconAnchor.RIGHT
            else if (x == 1f && y == 1f) IconAnchor.BOTTOM_RIGHT
            else IconAnchor.CENTER
        )
        options.withIconOpacity(annotationData.alpha.toDouble())
        options.withDraggable(annotationData.draggable)
        options.withIconRotate(annotationData.rotation.toDouble())
        // zIndex is also the sort key, which orders symbols by zIndex within one source.
        options.withSymbolSortKey(annotationData.zIndex.toDouble())
        return options
    }

    /**
     * Applies position, icon id, opacity, rotation and sort key from the options onto an existing
     * annotation in place. Anchor and draggable are not reapplied, and icon reference counts are
     * not touched here.
     */
    override fun removeAnnotation(annotationData: PointAnnotation, options: MapMarkerOptions) {
        annotationData.point = options.latLng.toPoint()
        annotationData.iconImage = options.iconDescriptor.id
        annotationData.iconOpacity = options.alpha.toDouble()
        annotationData.iconRotate = options.rotation.toDouble()
        annotationData.symbolSortKey = options.zIndex.toDouble()
    }

    private fun addImage(iconDescriptor: ImageData) {
        // An id already in the map has its count incremented. Otherwise the bitmap is added to the
        // style. The count starts at 1 even when the style or bitmap is missing, so a later marker
        // with the same id only increments the count and does not try to add the image again.
        val entry = imageRefCounts[iconDescriptor.id]
        val refCount = if (entry != null) entry + 1 else {
            val imageId = iconDescriptor.id
            val style = map.style
            if (style != null) {
                val bitmap = iconDescriptor.bitmap
                if (bitmap != null) {
                    style.addImage(imageId, bitmap)
                }
                else {
                    Log2.logger.log("Unable to get bitmap for $imageId, could not add image to map style")
                }
            }
            else {
                Log2.logger.log("Style not available, unable to add image $imageId")
            }
            1
        }
        imageRefCounts[iconDescriptor.id] = refCount
    }

    private fun removeImage(imageId: String) {
        // Ids with no entry are ignored. With a count of 2, one removal leaves 1 and the style
        // image stays. The next removal reaches 0, removes the image from the style and drops the
        // entry.
        val entry = imageRefCounts[imageId]
        if (entry != null) {
            val refCount = entry - 1
            when (refCount) {
                0 -> {
                    val style = map.style
                    if (style != null) {
                        style.removeStyleImage(imageId)
                    }
                    else {
                        Log2.logger.log("Style not available, unable to remove image $imageId")
                    }
                    imageRefCounts.remove(imageId)
                }
                else -> imageRefCounts[imageId] = refCount
            }
        }
    }

    companion object {
        // Markers with a zIndex at or above this go to the top source
        private const val MAGIC_Z_INDEX = 100000f
    }

}
