/*
 * Routes values from many unrelated flows through one FlowCollector class: the integer kind picks
 * a branch of emit, and delegate and state hold whatever that branch needs, such as a downstream
 * collector, a mutable Ref, a view model or a map. Each value passes through emit and is
 * transformed, filtered or used for a side effect; most branches then pass a result to downstream.
 * Several branches keep state across emissions in Ref holders or in objects they change, so
 * reusing an instance carries that state over. The secondary constructors fix the argument order,
 * and two of them also fix the kind for the action and predicate cases.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.track

import lanmerex.overlay.DelegatingMap
import app.data.db.DbTrack
import app.data.db.TrackRepository
import app.events.Event
import app.flow.ops.TrackViewModel
import app.flow2.AngleUtils
import app.flow2.projectBoundsWithPadding
import app.geometry.CameraTargetEvent
import app.location2.LocationSourceHub
import app.logging.Log2
import app.map5.BaseMapFragment
import app.map5.MapLayerViewModel
import app.map6.FloatValue
import app.map6.MapLayerState
import app.map6.MapTarget
import app.maplayers.BaseMapLayer
import app.maplayers.LayerType
import app.maplayers.MapLayer
import app.maplayers.mapFeatures
import app.maplayers.mapType
import app.layers.LayerIdComparator
import app.layers.MapLayerManager
import app.tiles.TileProvider
import app.mapcontrol.TrackMapViewModel
import app.mapcontrol.TrackPolylineContinuation
import app.compass.AccuracyLevel
import app.compass.CompassSensors
import app.compass.CompassState2
import app.compass.SensorSmoother
import app.ui2.NewsManager
import app.billing2.BillingViewModel
import app.billing2.AllowedLists
import app.render.MapRenderQueue
import app.render.MapRenderer
import app.annotation.AnnotationUtils
import tracking.LocationFix
import app.util.ArrayUtils
import app.util.ConfigUtils
import app.polyline.PolylineStyle
import app.map.event.MapCameraEvent
import app.map.event.MapEvent
import app.flow.AbortFlowException
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.main.MainActivity
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import android.hardware.SensorManager
import android.view.View
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * Flow collector shared by several flows; [kind] selects what happens to each emitted value.
 */
class MapFlowCollector(
    val delegate: Any?,
    val kind: Int,
    val state: Any?
) :
    FlowCollector<Any?> {

    /**
     * Reorders its arguments into the primary constructor: the caller still supplies the kind, and
     * the Serializable value becomes state.
     */
    constructor(state: Serializable, delegate: FlowCollector<Any?>, kind: Int) : this(delegate, kind, state)

    /**
     * Fixes kind 19: the action is stored as state and runs on every value before that value is
     * forwarded to delegate.
     */
    constructor(delegate: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(delegate, 19, action)

    /**
     * Fixes kind 18: the predicate goes in delegate, and the Ref in state receives the first value
     * that satisfies it.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(predicate, 18, result)

    /**
     * Casts delegate on each access, so branches that keep a Ref, view model, renderer or map in
     * delegate work as long as they never read this property.
     */
    @Suppress("UNCHECKED_CAST")
    private val downstream: FlowCollector<Any?> get() = delegate as FlowCollector<Any?>

    /**
     * Kind 24: turns a rotation-vector sample into a rotation matrix, writes it into the
     * smoother's rotationMatrix array and emits that array.
     */
    private suspend fun collectRotation(value: Any?) {
        val rotation = value as FloatArray
        val targetDest = (state as SensorSmoother).rotationMatrix

        SensorManager.getRotationMatrixFromVector(targetDest, rotation)
        downstream.emit(targetDest)
    }

    /**
     * Kind 25: delegate holds an offset and state a ProducerScope, and results go to that scope
     * rather than to downstream. When the incoming value or the offset is NaN, the raw value is
     * sent unchanged, so a NaN offset lets values pass through; otherwise the sum is passed
     * through AngleUtils.normalizeDegrees before it is sent.
     */
    private suspend fun collectZoom(value: Any?) {
        val zoom = (value as Number).toFloat()
        val ref = delegate as Ref.FloatRef
        val holder = state as ProducerScope<Float>
        if (zoom.isNaN() || ref.element.isNaN()) {
            holder.send(zoom)
        } else {
            val target = AngleUtils.normalizeDegrees(zoom + ref.element)
            holder.send(target)
        }
    }

    /**
     * Kind 26: ignores the emitted value, reads the camera position at the moment of emission and
     * emits its target together with its zoom.
     */
    private suspend fun collectCameraTarget(it: Any?) {
        val cameraPosition = (state as DelegatingMap).delegate.getCameraPosition()
        val cameraTarget = cameraPosition.target
        downstream.emit(CameraTargetEvent(cameraTarget, cameraPosition.zoom))
    }

    /**
     * Kind 13: delegate keeps the mode from the previous call. Mode 1 moves nothing, though it is
     * still recorded. A mode that differs from a recorded one moves with MAP_TARGET and true; the
     * first call, or a repeated mode, uses FOLLOW_HEADING and false. Example: modes 0, 2, 2, 1, 0
     * give FOLLOW_HEADING, MAP_TARGET, FOLLOW_HEADING, no move, MAP_TARGET.
     */
    suspend fun handleHeading(currentCameraUpdateType: FloatValue) {
        val old = delegate as Ref.ObjectRef<Int?>
        val map = state as BaseMapFragment
        if (currentCameraUpdateType.mode != 1) {
            if (old.element != null && currentCameraUpdateType.mode != old.element) {
                map.moveCamera(
                    ConfigUtils.headingUpdate(currentCameraUpdateType.value),
                    MapTarget.MAP_TARGET,
                    true
                )
            } else {
                map.moveCamera(
                    ConfigUtils.headingUpdate(currentCameraUpdateType.value),
                    MapTarget.FOLLOW_HEADING,
                    false
                )
            }
        }
        // Recorded after any move, mode 1 included, so the next call compares against this one.
        old.element = currentCameraUpdateType.mode
    }

    /**
     * Dispatches on kind, which never changes for an instance; the casts in each branch assume the
     * constructor arguments match that kind.
     */
    override suspend fun emit(value: Any?): Unit {
        when (kind) {
            0 -> {
                // A null event skips the fetch, and null is forwarded.
                val currentEvent = value as Event?
                val trackDataUseCase = (state as TrackDataHolder).loadTrackDataUseCase
                val trackData = currentEvent?.let {(trackDataUseCase).fetchTrackData(it) }
                downstream.emit(trackData)
            }

            1 -> {
                // Truncates before scaling, so 2.7 becomes 2000f; the emitted tier is the last one
                // in list order whose threshold is at most that value, or null if none qualifies.
                val zoomLevel = (value as Number).toInt() * 1000f
                downstream.emit(TrackSession.tiers.lastOrNull { it.threshold <= zoomLevel })
            }

            // Ignores the value and emits a fresh canUseProductUseCase result for each emission.
            2 -> downstream.emit(
                (state as BillingViewModel).canUseProductUseCase(AllowedLists.product)
            )

            3 -> {
                // true shows an indefinite Snackbar and keeps it in heartRateSource; false
                // dismisses it and clears the field, so the next true creates a new one.
                val heartBeatEnabled = value as Boolean
                val trackViewModel = delegate as TrackViewModel
                if (heartBeatEnabled) {
                    val view = state as View
                    trackViewModel.heartRateSource =
                        Snackbar.make(view, view.resources.getText(R.string.using_external_sensor), Snackbar.LENGTH_INDEFINITE).apply { show() }
                } else {
                    trackViewModel.heartRateSource?.dismiss()
                    trackViewModel.heartRateSource = null
                }
            }

            4 -> {
                // Ignores the value. Emits true only while tracking with no segments yet and more
                // than 5000 ms after startTime; for example, a start at 10000 and a current time
                // of 16000 give 6000 > 5000.
                val trackRecorder = (state as TrackViewModel).trackRecorder
                downstream.emit(
                    (trackRecorder.isTracking && !trackRecorder.hasSegments
                            && System.currentTimeMillis() - trackRecorder.startTime > 5000
                            )
                )
            }

            5 -> {
                // The tag set is forwarded whole only when it holds the text of R.string.hinnat as
                // resolved through the manager's context, so the match depends on that context's
                // resources.
                val tags = value as Set<String>
                val context = (state as NewsManager).context
                if (tags.contains(context.getString(R.string.hinnat))) {
                    downstream.emit(value)
                }
            }

            6 -> {
                val event = value as MapEvent
                val renderer = delegate as MapRenderer
                // Camera events go straight to the renderer while cameraAnimating is true and are
                // queued in cameraEvents otherwise. Any other event goes to the render queue. That
                // queue is created when first needed: annotations are invalidated and the queue is
                // stored so later events reuse it. The queue then runs in the scope held as state.
                if (event is MapCameraEvent) {
                    when (renderer.cameraAnimating) {
                        true -> renderer.onCameraEvent(event)

                        false -> renderer.cameraEvents.add(event)
                    }
                } else {
                    (renderer.renderQueue ?: MapRenderQueue(renderer.mapStyle, renderer.renderOptions).also {
                        AnnotationUtils.invalidate(renderer)
                        renderer.renderQueue = it
                    }).handleEvent(event, scope = (state as CoroutineScope))
                }
            }

            7 -> {
                // Cancels and clears the job held in the Ref before the value is sent to the
                // producer scope; this branch never stores a new job.
                val currentTask = (delegate as Ref.ObjectRef<Job?>)
                currentTask.element?.cancel()
                currentTask.element = null
                (state as ProducerScope<Any?>).send(value)
            }

            8 -> {
                val trackDataConverter = (state as TrackRepository).mapper
                // Copies the array of database rows into a list so the repository's mapper can
                // convert it to domain objects.
                val result = ArrayUtils.toList(
                        value as Array<DbTrack>
                )
                downstream.emit(trackDataConverter.toDomain(result))
            }

            9 -> {
                val type = (value as Number).toInt()
                val locationSourceHub = state as LocationSourceHub
                // 0, 1 and 3 pick the fused, Android GPS and mock sources; any other number logs
                // and emits null.
                val locationSource = when (type) {
                    0 -> {
                        Log2.logger.log("Using fused location source")
                        locationSourceHub.fusedLocationSource.get()
                    }

                    1 -> {
                        Log2.logger.log("Using Android GPS location source")
                        locationSourceHub.androidLocationSource.get()
                    }

                    3 -> {
                        Log2.logger.log("Using mock location source")
                        locationSourceHub.mockLocationSource.get()
                    }

                    else -> {
                        Log2.logger.log("Disabling location source")
                        null
                    }
                }
                downstream.emit(locationSource)
            }

            10 -> {
                val mainActivity = (state as MainActivity)
                // Ignores the value and emits whether a fragment currently occupies
                // R.id.mainActivityLayout.
                downstream.emit(mainActivity.supportFragmentManager.findFragmentById(R.id.mainActivityLayout) != null)
            }

            11 -> {
                val layers = value as List<MapLayer>
                val baseLayer = layers.filterIsInstance<BaseMapLayer>().firstOrNull()
                val tileLayers = layers.filterIsInstance<TileLayer>()
                val viewModel = state as MapLayerViewModel
                // Base layer decides the map type; otherwise it follows the features of the tile layers
                val mapType = if (baseLayer != null) {
                    baseLayer.mapType
                } else {
                    val hasRoadLabels = tileLayers.any { it.mapFeatures.contains(LayerType.ROAD_LABELS) }
                    val hasBuildings = tileLayers.any { it.mapFeatures.contains(LayerType.BUILDINGS) }
                    when {
                        // Terrain is checked first, so terrain together with road labels and
                        // buildings still gives 1003; without terrain, labels plus buildings give
                        // 1002.
                        tileLayers.any { it.mapFeatures.contains(LayerType.TERRAIN) } -> 1003
                        hasRoadLabels && hasBuildings -> 1002
                        hasRoadLabels -> 1000
                        hasBuildings -> 1001
                        else -> 1
                    }
                }
                // The smallest non-null customStylingMinZoom among the tile layers, or 0f when
                // none sets one.
                val customStylingMinZoom = tileLayers.mapNotNull { it.customStylingMinZoom }.minOrNull() ?: 0f
                // The first layer in list order that has a provider; the base layer counts too.
                val mapsProvider = layers.firstNotNullOfOrNull { it.mapsProvider }
                val baseMaxZoom = tileLayers.filter { !it.isOverlay }.maxOfOrNull { it.maxOverscaledZoom }
                val overlayMaxZoom = tileLayers.filter { it.isOverlay }.maxOfOrNull { it.maxOverscaledZoom }
                // Base (non-overlay) tile layers set the zoom cap, and overlays count only when
                // there are none; the base layer is not consulted. Example: a base maximum of 16
                // gives 16.9, only overlays at 18 give 18.9, and no tile layers give 19f.
                val maxZoom = (baseMaxZoom ?: overlayMaxZoom)?.let { it + 0.9f } ?: 19f
                val supports3D = baseLayer?.supports3D == true || tileLayers.any { it.supports3D }
                downstream.emit(
                    MapLayerState(mapType, customStylingMinZoom, mapsProvider, baseLayer, tileLayers, maxZoom, supports3D)
                )
            }

            12 -> {
                val it = value as MapLayerState
                // state is a fixed MapLayerState, so each value is compared with that snapshot
                // rather than with the previously forwarded value; equal providers are dropped.
                if (it.mapsProvider != (state as MapLayerState).mapsProvider) {
                    downstream.emit(it)
                }
            }

            13 -> handleHeading(value as FloatValue)

            14 -> {
                // Forwards only values that equal state by equals; every other value is dropped.
                if (value == state) downstream.emit(value)
            }

            15 -> {
                val layerIds = value as List<String>
                val matchingLayers = mutableListOf<MapLayer>()
                val managerTask = state as MapLayerManager
                for (id in layerIds) {
                    // Ids the repository cannot resolve are skipped without notice.
                    val layer = managerTask.mapLayerRepository.findLayerById(id)
                    if (layer != null) matchingLayers.add(layer)
                }

                // all is also true on an empty list. So when no id resolves, or when every
                // resolved layer is an overlay, a base layer is added: the remote-config default,
                // or else the repository's first layer, which first() requires to exist.
                if (matchingLayers.all {it.isOverlay}) {
                    val defaultId = managerTask.mapLayerRepository.remoteConfig.getString("default_map_layer_id")
                    val defaultLayer = managerTask.mapLayerRepository.findLayerById(defaultId)
                    matchingLayers.add(defaultLayer ?: managerTask.mapLayerRepository.layers.first())
                }

                // Sort by the order of the selectable layers
                @Suppress("UNCHECKED_CAST")
                val sortedPlayableLayers = matchingLayers.sortedWith(
                    LayerIdComparator(managerTask.mapLayerRepository.getSelectableLayers() as ArrayList<MapLayer>)
                )

                downstream.emit(sortedPlayableLayers)
            }

            16 -> {
                val counter = state as Ref.IntRef
                // The counter lives in state, so the first value seen is dropped and every later
                // one is forwarded; for example, values A, B, C emit B and C.
                if (counter.element >= 1) {
                    downstream.emit(value)
                } else {
                    counter.element++
                }
            }

            17 -> {
                val predicate = state as suspend (Any?) -> Boolean
                // Values pass while the predicate holds; the first failing value is not forwarded,
                // and AbortFlowException is thrown out of emit instead.
                if (predicate(value)) {
                    downstream.emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }


            18 -> {
                val predicate = delegate as suspend (Any?) -> Boolean
                // Values that do not match are ignored. The first match is stored in the Ref and
                // AbortFlowException is thrown, so if nothing matches, the Ref keeps its earlier
                // content.
                if (predicate(value)) {
                    (state as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }

            19 -> {
                // The action finishes before the value is forwarded, and if the action throws, the
                // value never reaches downstream.
                val block = state as suspend (Any?) -> Unit
                block(value)
                downstream.emit(value)
            }

            20 -> {
                val isPlaying = value as Boolean
                val viewModel = delegate as TrackMapViewModel
                // The recorder's locationSource is used only while playing; otherwise the existing
                // session is disposed and no new one is built.
                val currentEvent = if (isPlaying) viewModel.trackRecorder.locationSource else null
                val currentState = viewModel.mapLayerState

                // Skips the rebuild when a session exists, its pointCount equals
                // settings.recordedTrackColor and its track equals the current source, so repeated
                // values that change nothing keep the session.
                if (currentState != null &&
                    currentState.pointCount == viewModel.settings.recordedTrackColor &&
                    viewModel.mapLayerState?.track == currentEvent
                ) {
                    return@emit
                }

                // The old session is disposed and cleared before a new one is built, so two never
                // coexist; a missing lifecycle owner leaves the field null.
                viewModel.mapLayerState?.dispose()
                viewModel.mapLayerState = null

                val owner = viewModel.lifecycleOwner
                if (currentEvent != null && owner != null) {
                    val mapContext = state as DelegatingMap
                    val displayContext = mapContext.context
                    val pointCount = viewModel.settings.recordedTrackColor
                    val zIndex = displayContext.resources.getDimension(R.dimen.marker_z_index)
                    val borderSize = displayContext.resources.getDimension(R.dimen.track_polyline_border_width)

                    viewModel.mapLayerState = TrackSession(
                        track = currentEvent,
                        casingPolylineColor = pointCount,
                        casingPolylineZIndex = zIndex,
                        polylineZIndex = borderSize,
                        baseZIndex = 330f,
                        map = mapContext,
                        context = displayContext,
                        lifecycleOwner = owner,
                        filterEnabled = false,
                        strokeStyle = viewModel.simplifyTrackDataUseCase::invoke,
                        scaleStyles = viewModel.createDistanceMarkerBitmapUseCase,
                        clusteringEnabled = false,
                        listener = null
                    )
                }
            }

            21 -> {
                val nextEvent = value as Event?
                val handler = delegate as TrackPolylineContinuation
                val trackState = handler.trackSession

                // Comparing id, revision, title, timestamp and count field by field decides
                // whether the session already shows this event. A null event or a missing session
                // never counts as recorded, so a null event only clears the session.
                val alreadyRecorded = trackState != null &&
                        nextEvent != null && trackState.track.id == nextEvent.id &&
                        trackState.track.revision == nextEvent.revision &&
                        trackState.track.title == nextEvent.title &&
                        trackState.track.timestamp == nextEvent.timestamp &&
                        trackState.track.count == nextEvent.count

                if (!alreadyRecorded) {
                    trackState?.dispose()
                    handler.trackSession = null

                    val owner = handler.lifecycleOwner
                    if (nextEvent != null && owner != null) {
                        val currentMap = state as DelegatingMap
                        val ctx = currentMap.context

                        val countVal = nextEvent.count
                        val widthA = ctx.resources.getDimension(R.dimen.marker_z_index)
                        val widthB = ctx.resources.getDimension(R.dimen.track_polyline_border_width)

                        // Distance marker bitmaps are passed only when the event's revision is not
                        // 2.
                        val weirdScaleCheck = if (nextEvent.revision != 2) handler.distanceMarkerBitmapUseCase else null

                        val clusterFlag = handler.clusteringEnabled

                        val polyStyle = PolylineStyle(6, handler.polylineHandler)
                        val strokeStyleDef = StrokeStyle(1, handler.strokeHandler)

                        // Built with baseZIndex 310f, compared with 330f in kind 20, and with the
                        // handler's clustering flag and listener.
                        handler.trackSession = TrackSession(
                            track = nextEvent,
                            casingPolylineColor = countVal,
                            casingPolylineZIndex = widthA,
                            polylineZIndex = widthB,
                            baseZIndex = 310f,
                            map = currentMap,
                            context = ctx,
                            lifecycleOwner = owner,
                            filterEnabled = false,
                            polylineStyle = polyStyle,
                            strokeStyle = strokeStyleDef,
                            scaleStyles = weirdScaleCheck,
                            clusteringEnabled = clusterFlag,
                            listener = handler.listener
                        )
                    }
                }
            }

            22 -> {
                val locationFix = value as LocationFix
                val trackSource = state as CompassState2
                // The lastLocation object is updated in place with the fix's coordinates and then
                // emitted; a fix with no data or no coordinates emits null and leaves the object
                // untouched.
                val latLng = locationFix.data?.latLng
                val location = if (latLng != null) {
                    trackSource.lastLocation.apply {
                        latitude = latLng.latitude
                        longitude = latLng.longitude
                    }
                } else {
                    null
                }
                downstream.emit(location)
            }

            23 -> {
                // Android accuracy constants map to AccuracyLevel, and any other status becomes
                // UNKNOWN.
                val status = (value as Number).toInt()
                (state as CompassSensors)
                downstream.emit(
                    when (status) {
                        SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> AccuracyLevel.HIGH
                        SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> AccuracyLevel.MEDIUM
                        SensorManager.SENSOR_STATUS_ACCURACY_LOW -> AccuracyLevel.LOW
                        SensorManager.SENSOR_STATUS_UNRELIABLE -> AccuracyLevel.UNRELIABLE
                        else -> AccuracyLevel.UNKNOWN
                    }
                )
            }

            24 -> collectRotation(value)

            25 -> collectZoom(value)

            26 -> collectCameraTarget(value)

            else -> {
                // Kinds not listed above reach this branch, which ignores the value. The visible
                // bounds are passed to projectBoundsWithPadding with 3f and the camera zoom
                // truncated to an integer (12.8 becomes 12), and the result is assigned to each
                // tile provider in state.
                val map = delegate as DelegatingMap

                val projection = map.getProjection()
                val bounds = projectBoundsWithPadding(
                    3f,
                    map.delegate.getCameraPosition().zoom.toInt(),
                    projection.visibleRegion.latLngBounds
                )
                (state as List<TileProvider>).forEach {
                    it.bounds = bounds
                }
            }
        }
    }
}
