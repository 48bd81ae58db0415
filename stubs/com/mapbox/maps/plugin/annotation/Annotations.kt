// Stand-in for the Mapbox Maps SDK annotation plugin (not served): annotation managers hold their annotations, options and listeners as data, in a layer placed in the map's style.
package com.mapbox.maps.plugin.annotation

import com.mapbox.geojson.Geometry
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.StyleItem
import java.util.concurrent.atomic.AtomicLong

data class AnnotationConfig(
    val belowLayerId: String? = null,
    val layerId: String? = null,
    val sourceId: String? = null,
)

abstract class Annotation<T : Geometry>(val id: String, var geometry: T) {
    var isDraggable: Boolean = false
}

interface AnnotationOptions<G : Geometry, T : Annotation<G>> {
    fun build(id: String, annotationManager: AnnotationManager<G, T, *, *, *, *, *>): T
}

fun interface OnAnnotationClickListener<T : Annotation<*>> {
    fun onAnnotationClick(annotation: T): Boolean
}

interface OnAnnotationDragListener<T : Annotation<*>> {
    fun onAnnotationDragStarted(annotation: Annotation<*>)
    fun onAnnotationDrag(annotation: Annotation<*>)
    fun onAnnotationDragFinished(annotation: Annotation<*>)
}

fun interface OnAnnotationLongClickListener<T : Annotation<*>> {
    fun onAnnotationLongClick(annotation: T): Boolean
}

interface OnAnnotationInteractionListener<T : Annotation<*>> {
    fun onSelectAnnotation(annotation: T)
    fun onDeselectAnnotation(annotation: T)
}

interface AnnotationManager<G : Geometry, T : Annotation<G>, S : AnnotationOptions<G, T>,
    D : OnAnnotationDragListener<T>, U : OnAnnotationClickListener<T>,
    V : OnAnnotationLongClickListener<T>, I : OnAnnotationInteractionListener<T>> {
    val annotations: List<T>
    fun create(options: List<S>): List<T>
    fun update(annotations: List<T>)
    fun delete(annotations: List<T>)
    fun deleteAll()
    fun addClickListener(listener: U): Boolean
    fun addDragListener(listener: D): Boolean
}

/** Annotations by id, in creation order; the style gets the manager's layer above [AnnotationConfig.belowLayerId]. */
abstract class AnnotationManagerImpl<G : Geometry, T : Annotation<G>, S : AnnotationOptions<G, T>,
    D : OnAnnotationDragListener<T>, U : OnAnnotationClickListener<T>,
    V : OnAnnotationLongClickListener<T>, I : OnAnnotationInteractionListener<T>>(
    val mapView: MapView,
    val config: AnnotationConfig,
    private val layerType: String,
) : AnnotationManager<G, T, S, D, U, V, I> {
    private val byId = LinkedHashMap<String, T>()
    val clickListeners = mutableListOf<U>()
    val dragListeners = mutableListOf<D>()
    val layerProperties = LinkedHashMap<String, Any?>()
    val layerId: String = config.layerId ?: "mapbox-android-$layerType-layer-${ids.incrementAndGet()}"

    init {
        mapView.annotations.annotationManagerList.add(this)
        mapView.getMapboxMap().getStyle(Style.OnStyleLoaded { style ->
            if (!style.styleLayerExists(layerId)) style.addLayer(StyleItem(layerId), config.belowLayerId)
        })
    }

    override val annotations: List<T> get() = byId.values.toList()

    @Suppress("UNCHECKED_CAST")
    override fun create(options: List<S>): List<T> = options.map { option ->
        option.build(ids.incrementAndGet().toString(), this).also { byId[it.id] = it }
    }

    fun create(option: S): T = create(listOf(option)).single()

    override fun update(annotations: List<T>) {
        annotations.forEach { if (it.id in byId) byId[it.id] = it }
    }

    override fun delete(annotations: List<T>) {
        annotations.forEach { byId.remove(it.id) }
    }

    override fun deleteAll() = byId.clear()

    override fun addClickListener(listener: U) = clickListeners.add(listener)

    override fun addDragListener(listener: D) = dragListeners.add(listener)

    /** A tap on [annotation]: the click listeners are asked in turn until one consumes it. */
    fun performClick(annotation: T): Boolean = clickListeners.toList().any { it.onAnnotationClick(annotation) }

    companion object {
        private val ids = AtomicLong()
    }
}

/** The annotation plugin of a map view, with the annotation managers created on it. */
class AnnotationPlugin(val mapView: MapView) {
    val annotationManagerList = mutableListOf<AnnotationManagerImpl<*, *, *, *, *, *, *>>()
}

val MapView.annotations: AnnotationPlugin get() = plugin("MAPBOX_ANNOTATION_PLUGIN_ID") { AnnotationPlugin(this) }
