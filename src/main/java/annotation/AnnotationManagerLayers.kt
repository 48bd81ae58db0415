package annotation

import app.map.overlay.AbstractAnnotation
import com.mapbox.geojson.Geometry
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.mapbox.maps.plugin.annotation.AnnotationOptions
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener
import lanmerex.model.AnnotationKey

/** A flavor's annotation manager as the map provider wires it, whatever its annotation type. */
typealias FlavorAnnotationManager = AnnotationManagerImpl<Geometry, Annotation<Geometry>, *,
    OnAnnotationDragListener<Annotation<Geometry>>, OnAnnotationClickListener<Annotation<Geometry>>, *, *>

// The names MapboxMapProvider uses for a manager's flavors (layers): the flavors in layer order, each
// flavor's layer id, managers and annotation ids, and the listeners it hands to each flavor's manager.
fun BaseAnnotationManager<*, *, *>.layerIndices(): List<Int> = getFlavorList()

fun BaseAnnotationManager<*, *, *>.layerId(flavor: Int): String = makeSourceId(flavor)

@Suppress("UNCHECKED_CAST")
val BaseAnnotationManager<*, *, *>.managers: MutableMap<Int, FlavorAnnotationManager>
    get() = annotationManagers as MutableMap<Int, FlavorAnnotationManager>

val BaseAnnotationManager<*, *, *>.annotationGroups: MutableMap<Int, MutableMap<String, AnnotationKey>>
    get() = annotationsByFlavor

@Suppress("UNCHECKED_CAST")
fun BaseAnnotationManager<*, *, *>.createManager(flavor: Int, layerId: String, belowLayerId: String?): FlavorAnnotationManager =
    createAnnotationManager(flavor, layerId, belowLayerId) as FlavorAnnotationManager

@Suppress("UNCHECKED_CAST")
fun BaseAnnotationManager<*, *, *>.clickListener(flavor: Int): OnAnnotationClickListener<Annotation<Geometry>> =
    getClickListener(flavor) as OnAnnotationClickListener<Annotation<Geometry>>

@Suppress("UNCHECKED_CAST")
fun BaseAnnotationManager<*, *, *>.dragListener(flavor: Int): OnAnnotationDragListener<Annotation<Geometry>> =
    getDragListener(flavor) as OnAnnotationDragListener<Annotation<Geometry>>

/** A batch of annotation changes is open while sync is scheduled; ending it syncs what the batch changed. */
var BaseAnnotationManager<*, *, *>.batchInProgress: Boolean
    get() = scheduled
    set(value) { scheduled = value }

fun BaseAnnotationManager<*, *, *>.endBatch() = scheduleSync()

/** Whether the annotation can be drawn yet (e.g. a line needs two points). */
internal fun AbstractAnnotation<*>.canSync(): Boolean = isRenderable()

// One annotation at a time, as AbstractAnnotation syncs outside a batch.
@Suppress("UNCHECKED_CAST")
fun <A : Annotation<*>> AnnotationManagerImpl<*, A, *, *, *, *, *>.create(option: AnnotationOptions<*, A>): A =
    create(listOf(option) as List<Nothing>).single()

@Suppress("UNCHECKED_CAST")
fun <A : Annotation<*>> AnnotationManagerImpl<*, A, *, *, *, *, *>.update(annotation: A) = update(listOf(annotation) as List<Nothing>)

@Suppress("UNCHECKED_CAST")
fun <A : Annotation<*>> AnnotationManagerImpl<*, A, *, *, *, *, *>.delete(annotation: A) = delete(listOf(annotation) as List<Nothing>)
