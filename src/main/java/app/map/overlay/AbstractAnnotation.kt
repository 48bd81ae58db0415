/*
 * Ties one map shape to its Mapbox annotation through a BaseAnnotationManager. The constructor
 * clones the options and uses them to pick the manager index. remove and setVisible change local
 * state, then call sync. sync either queues the shape in the manager's pendingChanges or asks the
 * manager which action applies. It then creates, deletes or updates the Mapbox annotation and
 * keeps the manager's annotationsByFlavor and mapboxAnnotations maps in step.
 */
package app.map.overlay

import mapapi.AnnotationKey
import lanmerex.overlay.AnnotationData
import annotation.BaseAnnotationManager
import annotation.AnnotationSyncMode
import annotation.create
import annotation.delete
import annotation.update
import com.mapbox.geojson.Geometry
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl

abstract class AbstractAnnotation<O : AnnotationData>(
    options: AnnotationData,
    private val manager: BaseAnnotationManager<*, *, O>,
) : AnnotationKey {
    internal val options = options.clone() as O
    /**
     * This is declared after options, so the clone already exists when the index is computed from
     * it.
     */
    internal val managerId: Int = manager.getSourceIndex(this.options)
    internal var removed: Boolean = false
    internal var visible = options.isVisible()
    internal lateinit var annotation: AnnotationKey
    internal var pendingSync = false
    open fun isRenderable(): Boolean = true

    /** Whether a change waits for the manager's next sync (the Mapbox annotation doesn't show it yet). */
    internal val isCreationScheduled: Boolean get() = pendingSync

    init {
        // The shape is its own key in the manager's annotation maps
        annotation = this
    }
    internal fun sync() {
        @Suppress("UNCHECKED_CAST") // one annotation type per manager: the erased types of the annotation and its manager
        val manager = manager as BaseAnnotationManager<Annotation<Geometry>, AnnotationManagerImpl<Geometry, Annotation<Geometry>, *, *, *, *, *>, O>
        // While the manager is scheduled or syncing, the change is only queued here, not applied.
        if (manager.scheduled || manager.syncing) {
            manager.pendingChanges.add(this)
            pendingSync = true
        } else {
            val annotationsByFlavor = manager.annotationsByFlavor
            val mapboxAnnotations = manager.mapboxAnnotations
            when (manager.getSyncAction(this)) {
                AnnotationSyncMode.ATTACH -> {
                    // If there is no Mapbox manager for this index, nothing is created or
                    // recorded.
                    manager.getAnnotationManager(managerId)?.let {
                        manager.onAnnotationCreated(options, it)
                        val ann =
                            it.create(manager.buildAnnotationOptions(options))
                        // The Mapbox id maps back to this shape, and this shape maps to the Mapbox
                        // annotation; DETACH undoes both.
                        annotationsByFlavor[managerId]?.put(ann.id, getAnnotation())
                        mapboxAnnotations.put(getAnnotation(), ann)
                    }
                }
                AnnotationSyncMode.DETACH -> {
                    // The map entries are cleared first, and the Mapbox delete happens only if an
                    // annotation was recorded, so detaching a shape that was never attached just
                    // clears the maps.
                    val ann = mapboxAnnotations.remove(getAnnotation())
                    annotationsByFlavor[managerId]?.values?.remove(getAnnotation())
                    if (ann != null) {
                        manager.getAnnotationManager(managerId)?.let { annMan ->
                            annMan.delete(ann)
                            manager.onAnnotationRemoved(annMan, ann)
                        }
                    }
                }
                AnnotationSyncMode.UPDATE -> {
                    // Only an annotation already recorded in mapboxAnnotations is updated, and the
                    // manager's hooks run before annMan.update pushes it.
                    mapboxAnnotations[getAnnotation()]?.let { ann ->
                        manager.getAnnotationManager(managerId)?.let { annMan ->
                            manager.onAnnotationUpdated(ann, options, annMan)
                            manager.removeAnnotation(ann, options)
                            annMan.update(ann)
                        }
                    }
                }
                AnnotationSyncMode.NONE -> {}
            }
        }
    }

    fun getAnnotation(): AnnotationKey = annotation

    fun remove() {
        // The removed flag makes repeat calls do nothing, so only the first call syncs.
        if (!removed) {
            removed = true
            sync()
        }
    }

    fun setVisible(visible: Boolean) {
        // Setting the same value again does not sync.
        if (this.visible != visible) {
            this.visible = visible
            sync()
        }
    }
}
