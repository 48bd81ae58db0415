/*
 * Keeps map annotations in step with app-side annotation objects, split by flavor, with one
 * underlying annotation manager per flavor. Changes gather in pendingChanges, and scheduleSync,
 * entered only with scheduled set, launches one coroutine. That coroutine drains the changes,
 * groups them by managerId and sorts each with getSyncAction into create, delete or update
 * batches. annotationsByFlavor maps map ids back to keys for the click and drag handlers, and
 * mapboxAnnotations maps keys to live map annotations. Subclasses supply the flavors, the
 * managers, the option building and the hooks.
 */
package annotation

import androidx.lifecycle.LifecycleCoroutineScope
import lanmerex.model.AnnotationKey
import lanmerex.overlay.AnnotationData
import lanmerex.overlay.MapClickListener
import lanmerex.overlay.MapGestureListener
import app.map.overlay.AbstractAnnotation
import app.map.overlay.MapboxMapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.mapbox.maps.plugin.annotation.AnnotationOptions
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import logging.Log

/**
 * Base class for annotation-based overlay managers.
 */
abstract class BaseAnnotationManager<A : Annotation<*>, M : AnnotationManagerImpl<*, A, *, *, *, *, *>, O : AnnotationData>(
    val lifecycleScope: LifecycleCoroutineScope,
    val sourceId: String,
    val map: MapboxMap,
    val mapView: MapboxMapView,
) {
    var clickListener: MapClickListener? = null
    var dragListener: MapGestureListener? = null
    /**
     * One underlying manager per flavor; getAnnotationManager logs an error and returns null for a
     * flavor with no entry.
     */
    val annotationManagers = mutableMapOf<Int, M>()
    /**
     * Per flavor, map annotation id to key; createAnnotations adds ids only when the flavor's
     * inner map already exists.
     */
    val annotationsByFlavor = mutableMapOf<Int, MutableMap<String, AnnotationKey>>()
    /**
     * Presence of a key here is what getSyncAction treats as attached.
     */
    val mapboxAnnotations = mutableMapOf<AnnotationKey, A>()
    /**
     * Being a set, the same annotation marked twice before a sync is processed once.
     */
    val pendingChanges = mutableSetOf<AbstractAnnotation<O>>()
    /**
     * scheduleSync requires this true on entry and clears it; setting it again while the loop runs
     * ends the loop after its current pass.
     */
    var scheduled = false
    /**
     * True while the sync coroutine runs; a scheduleSync call in that time returns early and
     * leaves its changes to the running loop.
     */
    var syncing = false

    abstract fun createAnnotationManager(flavor: Int, layerId: String, belowLayerId: String?): M

    abstract fun getSourceIndex(options: O): Int

    abstract fun getFlavorList(): List<Int>

    abstract fun buildAnnotationOptions(options: O): AnnotationOptions<*, A>

    abstract fun removeAnnotation(
        annotation: A,
        options: O,
    )

    abstract fun getClickListener(flavor: Int): OnAnnotationClickListener<A>

    abstract fun getDragListener(flavor: Int): OnAnnotationDragListener<A>

    /**
     * Called for each annotation before its options are built for creation.
     */
    open fun onAnnotationCreated(
        options: O,
        mapboxAnnotationManager: M,
    ) {}

    /**
     * Called for each existing annotation before it is updated.
     */
    open fun onAnnotationUpdated(
        annotation: A,
        options: O,
        mapboxAnnotationManager: M,
    ) {}

    open fun onAnnotationRemoved(
        impl: M,
        mapboxAnnotation: A,
    ) {}

    @Suppress("UNCHECKED_CAST")
    suspend fun createAnnotations(
        flavor: Int,
        items: List<AbstractAnnotation<O>>,
    ) {
        // Without a manager, the items leave the batch with pendingSync still set.
        val impl = getAnnotationManager(flavor) ?: return
        val options =
            items.map { item ->
                onAnnotationCreated(item.options, impl)
                // Suspends between items so other work on the scope can run during long batches.
                yield()
                buildAnnotationOptions(item.options)
            }
        // Pairing by index relies on create returning annotations in the same order as the
        // options.
        val created = impl.create(options as List<Nothing>)
        created.forEachIndexed { index, annotation ->
            val key = items[index].annotation
            annotationsByFlavor[flavor]?.put(annotation.id, key)
            mapboxAnnotations[key] = annotation
        }
        items.forEach { it.pendingSync = false }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun updateAnnotations(
        flavor: Int,
        items: List<AbstractAnnotation<O>>,
    ) {
        val impl = getAnnotationManager(flavor) ?: return
        val updated = mutableListOf<A>()
        for (item in items) {
            // Items without a live annotation are skipped but still get pendingSync cleared below.
            val existing = mapboxAnnotations[item.annotation] ?: continue
            onAnnotationUpdated(existing, item.options, impl)
            yield()
            removeAnnotation(existing, item.options)
            updated.add(existing)
        }
        impl.update(updated as List<Nothing>)
        items.forEach { it.pendingSync = false }
    }

    @Suppress("UNCHECKED_CAST")
    fun scheduleSync() {
        // Throws IllegalStateException when scheduled is false.
        check(scheduled)
        scheduled = false
        if (syncing || pendingChanges.isEmpty()) return

        syncing = true
        lifecycleScope.launch {
            while (pendingChanges.isNotEmpty() && !scheduled) {
                // Group pending changes by flavor
                val byFlavor = mutableMapOf<Int, MutableList<AbstractAnnotation<O>>>()
                for (change in pendingChanges) {
                    byFlavor.getOrPut(change.managerId) { mutableListOf() }.add(change)
                }
                // Cleared before processing, so changes added while this pass suspends are handled
                // by the next pass.
                pendingChanges.clear()

                for ((flavor, items) in byFlavor) {
                    // Triage annotations into category buckets for flavor manager
                    val triaged = items.groupBy { getSyncAction(it) }

                    // Create, remove, update annotations as a batch
                    triaged[AnnotationSyncMode.ATTACH]?.let { createAnnotations(flavor, it) }
                    triaged[AnnotationSyncMode.DETACH]?.let { items ->
                        val impl = getAnnotationManager(flavor)
                        val annotations = items.map { it.annotation }
                        val mbAnnotations =
                            annotations.mapNotNull { mapboxAnnotations.remove(it) }
                        // Drops every id entry whose key is among the detached keys.
                        annotationsByFlavor[flavor]?.values?.removeAll(annotations)
                        if (impl != null && mbAnnotations.isNotEmpty()) {
                            impl.delete(mbAnnotations as List<Nothing>)
                            for (mb in mbAnnotations) {
                                onAnnotationRemoved(impl, mb)
                            }
                        }
                        items.forEach { it.pendingSync = false }
                    }
                    triaged[AnnotationSyncMode.UPDATE]?.let { updateAnnotations(flavor, it) }
                }
            }
            syncing = false
        }
    }

    fun findAnnotation(
        flavor: Int,
        mapboxAnnotationId: String,
    ): AnnotationKey? = annotationsByFlavor[flavor]?.get(mapboxAnnotationId)

    fun getAnnotationManager(flavor: Int): M? {
        val manager = annotationManagers[flavor]
        if (manager == null) {
            Log.e("Mapbox annotation manager for flavor $flavor not created")
        }
        return manager
    }

    /**
     * Example: a removed annotation still in mapboxAnnotations gives has true and needs false, so
     * DETACH; a visible, syncable one not yet attached gives ATTACH.
     */
    internal fun getSyncAction(annotation: AbstractAnnotation<*>): AnnotationSyncMode {
        val hasMapboxAnnotation = annotation.annotation in mapboxAnnotations
        val needsMapboxAnnotation = !annotation.removed && annotation.visible && annotation.canSync()

        return when {
            !hasMapboxAnnotation && needsMapboxAnnotation -> AnnotationSyncMode.ATTACH
            hasMapboxAnnotation && !needsMapboxAnnotation -> AnnotationSyncMode.DETACH
            hasMapboxAnnotation && needsMapboxAnnotation -> AnnotationSyncMode.UPDATE
            else -> AnnotationSyncMode.NONE
        }
    }

    /**
     * Example: with flavors [0, 2], sourceId "pins" and flavor 2, index 1 gives
     * "lanmerex_annotation_pins_1"; an unlisted flavor yields index -1.
     */
    fun makeSourceId(flavor: Int): String {
        val index = getFlavorList().indexOf(flavor)
        return "lanmerex_annotation_${sourceId}_$index"
    }
}
