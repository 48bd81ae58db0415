package app.map.overlay

import mapapi.AnnotationKey
import lanmerex.overlay.AnnotationData
import annotation.BaseAnnotationManager

abstract class AbstractAnnotation(
    options: AnnotationData,
    private val manager: BaseAnnotationManager,
) : AnnotationKey {
    internal val options = options.clone() as AnnotationData
    internal val managerId: Int = manager.getSourceIndex(options)
    internal var removed: Boolean = false
    internal var visible = options.isVisible()
    internal lateinit var annotation: AnnotationKey
    internal var pendingSync = false
    open fun isRenderable(): Boolean = true
    internal fun sync() {
        if (manager.scheduled || manager.syncing) {
            manager.pendingChanges.add(this)
            pendingSync = true
        } else {
            val annotationsByFlavor = manager.annotationsByFlavor
            val mapboxAnnotations = manager.mapboxAnnotations
            when (manager.getSyncAction(this)) {
                BaseAnnotationManager.Action.CREATE -> {
                    manager.getAnnotationManager(managerId)?.let {
                        manager.onAnnotationCreated(options, it)
                        val ann =
                            it.create(manager.buildAnnotationOptions(options))
                        annotationsByFlavor[managerId]?.put(ann.id, getAnnotation())
                        mapboxAnnotations.put(getAnnotation(), ann)
                    }
                }
                BaseAnnotationManager.Action.REMOVE -> {
                    val ann = mapboxAnnotations.remove(getAnnotation())
                    annotationsByFlavor[managerId]?.values?.remove(getAnnotation())
                    if (ann != null) {
                        manager.getAnnotationManager(managerId)?.let { annMan ->
                            annMan.delete(ann)
                            manager.onAnnotationRemoved(annMan, ann)
                        }
                    }
                }
                BaseAnnotationManager.Action.UPDATE -> {
                    mapboxAnnotations[getAnnotation()]?.let { ann ->
                        manager.getAnnotationManager(managerId)?.let { annMan ->
                            manager.onAnnotationUpdated(ann, options, annMan)
                            manager.removeAnnotation(ann, options)
                            annMan.update(ann)
                        }
                    }
                }
                BaseAnnotationManager.Action.NONE -> {}
            }
        }
    }

    fun getAnnotation(): AnnotationKey = annotation

    override fun remove() {
        if (!removed) {
            removed = true
            sync()
        }
    }

    override fun setVisible(visible: Boolean) {
        if (this.visible != visible) {
            this.visible = visible
            sync()
        }
    }
}
