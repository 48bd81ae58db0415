/*
 * Wires the main map screen to its controllers and builds its Compose controls. When the base
 * class hands over a ready map, setupMapControllers binds the track recorder and the remote-user
 * overlay to the view lifecycle. It also starts collectors that turn map commands and zoom events
 * into map moves. OnMapReadyPlaces collects screen state from several view models into plain
 * values and passes them as lambdas into MapLayout. MapLayout turns the measured panel sizes into
 * animated paddings and places the controls, while a bottom sheet's visibility follows the screen
 * view model.
 */
package com.obrotia.maastokartat.main

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.map6.MapTargetUpdate
import kotlinx.coroutines.flow.filterIsInstance
import maptarget.MapRequest
import com.google.android.gms.common.i_2
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.heartrate.HeartRateStream as HeartRateController
import com.obrotia.maastokartat.heartrate.HeartRateActivity
import android.content.Intent
import components.SheetScaffold
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import lanmerex.MapHandle as MapHolder
import app.main.InjectedBaseFragment
import app.compass.MapCompassControls
import app.compass.rememberMapCompass
import com.obrotia.maastokartat.map.MapViewModel
import overlay.OverlayState
import app.main.MainViewModel as RecorderViewModel
import app.positions.RemoteUserMapOverlay as RemoteUsersController
import com.obrotia.maastokartat.remotes.RemoteUsersControllerInitializeClosure2
import sheet.MapSheetState
import sheet.mapSheetStateSaver
import app.flow.ops.TrackViewModel as TrackRecorderController
import app.flow.RemoteUserMarkerClickHandler
import lanmerex.overlay.addMarkerClickCallback
import app.positions.collectUpdates
import app.destination.DestinationTracker

/**
 * The injected fields are lateinit, so reading them before injection has run throws
 * UninitializedPropertyAccessException; both setupMapControllers and the composable callbacks
 * depend on them.
 */
class MapFragment : InjectedBaseFragment() {

    @Inject lateinit var trackRecorderController: TrackRecorderController
    @Inject lateinit var heartRateController: HeartRateController
    @Inject lateinit var remoteUsersController: RemoteUsersController

    /**
     * activityViewModels scopes this model to the host activity, so the fragment shares one
     * instance with anything else in that activity and keeps it across fragment view recreation.
     */
    private val recorderViewModel by activityViewModels<RecorderViewModel>()

    /** The destination the map screen shows (BaseMapFragment holds it as its location repository). */
    private val destinationTracker: DestinationTracker get() = locationRepository

    override fun getOverlayLayoutId(): Int = R.layout.map_content

    /**
     * The super call runs first so the base class finishes its own map setup before these
     * controllers attach. Every launch and observer here uses the view lifecycle owner, so the
     * work is cancelled or released with the view, not with the fragment.
     */
    override fun setupMapControllers(map: MapHolder, rootView: View) {
        super.setupMapControllers(map, rootView)
        val mapController = trackRecorderController
        val activity = requireActivity()
        val screenViewModel = mapScreenViewModel
        val recorder = recorderViewModel
        val owner = viewLifecycleOwner
        val dialogHelper = i_2(activity, 2)
        val contentView: View = activity.findViewById(android.R.id.content)
        // bind runs inside the view lifecycle scope, so it is cancelled if the view is destroyed
        // before it completes.
        owner.lifecycleScope.launch {
            mapController.bind(owner, activity, screenViewModel, recorder, contentView, map, dialogHelper)
        }
        // Pairs each bind with a release on the view's ON_DESTROY, so a recreated view binds again
        // without leaving the previous binding in place.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) mapController.release()
        })

        val remoteUsersMapController = remoteUsersController
        val remoteOwner = viewLifecycleOwner
        // clear() runs before the new map, owner and helper are assigned, so whatever an earlier
        // call left on the controller is reset first.
        remoteUsersMapController.clear()
        remoteUsersMapController.mapView = map
        remoteUsersMapController.lifecycleOwner = remoteOwner
        remoteUsersMapController.googleMap = i_2(map.context, 2)
        // Marker taps on the map go to a handler that holds both the controller and this map.
        map.addMarkerClickCallback(RemoteUserMarkerClickHandler(remoteUsersMapController, map))
        // collectUpdates is launched in the view lifecycle scope and stops when that view is
        // destroyed.
        remoteOwner.lifecycleScope.launch {
            remoteUsersMapController.collectUpdates(remoteOwner)
        }
        remoteOwner.lifecycle.addObserver(RemoteUsersControllerInitializeClosure2(remoteUsersMapController))

        // Places other screens and geo: intents ask the main map to show (MapViewModel.mapCommands)
        owner.lifecycleScope.launch {
            // filterIsInstance drops every command that is not a MapTargetUpdate; each one that
            // passes is wrapped in a MapRequest before it is handled.
            mapViewModel.mapCommands.filterIsInstance<MapTargetUpdate>().collect { handleMapRequest(MapRequest(it)) }
        }
        // The zoom buttons' steps (MapViewModel.zoomIn / zoomOut), as MapStateCollector's key kind takes them
        owner.lifecycleScope.launch {
            // Only ZoomIn and ZoomOut events move the map; any other event kind is ignored.
            mapViewModel.zoomEventFlow.collect { if (it is app.map6.ZoomIn) zoomIn2() else if (it is app.map6.ZoomOut) zoomOut2() }
        }
    }

    /**
     * Takes screen state as lambdas rather than values, so the reads happen inside derivedStateOf
     * and this layout recomposes only when a derived result changes.
     */
    @Composable
    fun MapLayout(
        onMenuClicked: () -> Unit,
        hasSearchResults: () -> Boolean,
        onZoomInClicked: () -> Unit,
        onZoomOutClicked: () -> Unit,
        onCompassClicked: () -> Unit,
        onMyLocationClicked: () -> Unit,
        onLayersClicked: () -> Unit,
        overlayState: OverlayState,
        isSearchOpen: () -> Boolean,
        isTopBarShown: () -> Boolean,
        onRecordClicked: () -> Unit,
        onStopRecordClicked: () -> Unit,
        on3dModeClicked: () -> Unit,
        onDestinationClicked: () -> Unit,
        onClearDestinationClicked: () -> Unit,
        onSearchQueryChange: (String) -> Unit,
        onSettingsClicked: () -> Unit,
        onInfoClicked: () -> Unit,
        onHeartRateClicked: () -> Unit,
        onSheetVisibleChange: (Boolean) -> Unit,
        onSearchClosed: () -> Unit,
        onSearchOpenChange: (Boolean) -> Unit,
        recorder: MapRecorderPill? = null,
        compass: MapCompassControls? = null
    ) {
        // remember keeps the first lambda, but derivedStateOf tracks the Compose state read inside
        // it, so showTopBar still follows later changes.
        val showTopBar by remember { derivedStateOf { isTopBarShown() } }
        // The search panel counts as shown only while search is open and there are results; an
        // open search with no results leaves the layout as if it were closed.
        val showSearchPanel by remember { derivedStateOf { isSearchOpen() && hasSearchResults() } }
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        val screenHeightDp = LocalConfiguration.current.screenHeightDp
        // Screens of at least 600dp in a dimension count as large in that direction
        val isWideScreen = remember(screenWidthDp) { screenWidthDp >= 600 }
        val isTallScreen = remember(screenHeightDp) { screenHeightDp >= 600 }
        // These pixel sizes start at 0 and are filled in by MapControlsContent once it has
        // measured; until then every width comparison below is false.
        val topBarHeight = remember { mutableIntStateOf(0) }
        val topBarWidth = remember { mutableIntStateOf(0) }
        val searchPanelHeight = remember { mutableIntStateOf(0) }
        val searchPanelWidth = remember { mutableIntStateOf(0) }
        val containerWidth = remember { mutableIntStateOf(0) }

        // The compass moves below the top panels when they do not span the whole width
        val compassTarget = if (isWideScreen) {
            8.dp
        } else if (showSearchPanel && searchPanelWidth.intValue < containerWidth.intValue) {
            // Example: at density 3, a 150px top bar plus a 300px panel gives 150dp, minus 10dp
            // when the top bar shows, so the compass sits at 140dp. The 10dp matches the -10dp
            // topRowSpacing applied in the same case.
            val density = LocalDensity.current
            with(density) { (topBarHeight.intValue + searchPanelHeight.intValue).toDp() } -
                if (showTopBar) 10.dp else 0.dp
        } else if (showTopBar && topBarWidth.intValue < containerWidth.intValue) {
            // Below a top bar that does not span the full width, the compass sits at exactly the
            // bar's height.
            with(LocalDensity.current) { topBarHeight.intValue.toDp() }
        } else {
            8.dp
        }
        // Each padding target changes instantly, and animateDpAsState with the default tween
        // smooths the move between the old and new values.
        val compassTopPadding by animateDpAsState(compassTarget, tween(), label = "compassTopPadding")
        // Zoom buttons get 16dp of extra top space only on a short screen when neither the top bar
        // nor the search panel is shown.
        val zoomButtonsTopPadding by animateDpAsState(
            if (!isTallScreen && !showSearchPanel && !showTopBar) 16.dp else 0.dp,
            tween(),
            label = "zoomButtonsTopPadding"
        )
        // A negative spacing pulls the next row 10dp up under the top bar while the bar is shown.
        val topRowSpacing by animateDpAsState(
            if (showTopBar) (-10).dp else 0.dp,
            tween(),
            label = "topRowSpacing"
        )
        // Rebuilt only when the screen height or its tall flag changes. On a tall screen the zoom
        // buttons sit a third of the height down (800dp gives 266dp by integer division);
        // otherwise they hang below the top row.
        val constraintSet = remember(screenHeightDp, isTallScreen) {
            ConstraintSet {
                val topRow = createRefFor("topRow")
                val zoomButtons = createRefFor("zoomButtons")
                constrain(topRow) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                constrain(zoomButtons) {
                    end.linkTo(parent.end)
                    if (isTallScreen) {
                        top.linkTo(parent.top, margin = (screenHeightDp / 3).dp)
                    } else {
                        top.linkTo(topRow.bottom)
                    }
                }
            }
        }
        // The refs resolve only against children that MapControlsContent places with the ids
        // topRow and zoomButtons.
        ConstraintLayout(constraintSet, modifier = Modifier.fillMaxSize()) {
            MapControlsContent(
                compassTopPadding = compassTopPadding,
                zoomButtonsTopPadding = zoomButtonsTopPadding,
                topRowSpacing = topRowSpacing,
                showTopBar = showTopBar,
                showSearchPanel = showSearchPanel,
                topBarHeight = topBarHeight,
                topBarWidth = topBarWidth,
                searchPanelHeight = searchPanelHeight,
                searchPanelWidth = searchPanelWidth,
                containerWidth = containerWidth,
                overlayState = overlayState,
                hasSearchResults = hasSearchResults,
                isSearchOpen = isSearchOpen,
                isTopBarShown = isTopBarShown,
                onMenuClicked = onMenuClicked,
                onZoomInClicked = onZoomInClicked,
                onZoomOutClicked = onZoomOutClicked,
                onCompassClicked = onCompassClicked,
                onMyLocationClicked = onMyLocationClicked,
                onLayersClicked = onLayersClicked,
                onRecordClicked = onRecordClicked,
                onStopRecordClicked = onStopRecordClicked,
                on3dModeClicked = on3dModeClicked,
                onDestinationClicked = onDestinationClicked,
                onClearDestinationClicked = onClearDestinationClicked,
                onSearchQueryChange = onSearchQueryChange,
                onSettingsClicked = onSettingsClicked,
                onInfoClicked = onInfoClicked,
                onHeartRateClicked = onHeartRateClicked,
                onSheetVisibleChange = onSheetVisibleChange,
                onSearchClosed = onSearchClosed,
                onSearchOpenChange = onSearchOpenChange,
                recorder = recorder,
                compass = compass
            )
        }
    }

    /**
     * Entry point for the map controls once the map is ready. It turns each flow into Compose
     * state, and the lambdas below read those values when they are called.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun OnMapReadyPlaces(modifier: Modifier) {
        val searchOpen by mapScreenViewModel.searchOpen.collectAsState()
        val hasSearchResults by mapScreenViewModel.hasSearchResults.collectAsState()
        // Collected only while the view is at least RESUMED and reads false until the first value
        // arrives, so the my-location toggle inverts that value.
        val followingLocation by mapScreenViewModel.followingLocation.collectAsStateWithLifecycle(
            initialValue = false,
            lifecycle = LocalLifecycleOwner.current.lifecycle,
            minActiveState = Lifecycle.State.RESUMED,
            context = EmptyCoroutineContext
        )
        val topBarShown by mapScreenViewModel.topBarShown.collectAsState()
        val mapStyle by mapScreenViewModel.mapStyle.collectAsState()
        val is3dMode by map3dModeController.enabled.collectAsState()
        val overlayModel = overlayViewModel
        // The overlay state is created once per composition; LaunchedEffect attaches it again only
        // if the overlay model instance changes.
        val overlayState = remember { OverlayState(0) }
        LaunchedEffect(overlayModel) { overlayModel.attach(overlayState) }
        val recordingState by trackRecorderController.recordingState.collectAsState()
        val destination by destinationTracker.destination.collectAsState()
        val sheetVisible by mapScreenViewModel.sheetVisible.collectAsState()
        // Keyed by sheetVisible, so every show or hide gives a fresh MapSheetState. The saver lets
        // the current one survive configuration changes.
        val sheetState = rememberSaveable(sheetVisible, saver = mapSheetStateSaver) { MapSheetState() }
        val scope = rememberCoroutineScope()
        Box(modifier = modifier.semantics { testTagsAsResourceId = true }) {
            // Dismissing the scaffold hides the sheet through the view model, so visibility has
            // one source of truth.
            SheetScaffold(sheetVisible, { mapScreenViewModel.hideSheet() }, null, sheetState, null) {
                MapLayout(
                    onMenuClicked = { if (!sheetVisible) mapScreenViewModel.showSheet() },
                    hasSearchResults = { hasSearchResults },
                    onZoomInClicked = { mapScreenViewModel.zoomIn() },
                    onZoomOutClicked = { mapScreenViewModel.zoomOut() },
                    onCompassClicked = { scope.launch { mapScreenViewModel.resetBearing() } },
                    onMyLocationClicked = { mapScreenViewModel.setFollowLocation(!followingLocation) },
                    onLayersClicked = { mapScreenViewModel.showLayers(mapStyle) },
                    overlayState = overlayState,
                    isSearchOpen = { searchOpen },
                    isTopBarShown = { topBarShown },
                    onRecordClicked = { trackRecorderController.toggleRecording(recordingState) },
                    onStopRecordClicked = { trackRecorderController.stopRecording() },
                    on3dModeClicked = { map3dModeController.setEnabled(!is3dMode) },
                    onDestinationClicked = { destination?.let { mapScreenViewModel.showDestination(it) } },
                    onClearDestinationClicked = { destinationTracker.clear() },
                    onSearchQueryChange = { mapScreenViewModel.search(it) },
                    onSettingsClicked = { mapScreenViewModel.openSettings() },
                    onInfoClicked = { mapScreenViewModel.openInfo() },
                    onHeartRateClicked = { startActivity(Intent(requireContext(), HeartRateActivity::class.java)) },
                    onSheetVisibleChange = { if (it) mapScreenViewModel.showSheet() else mapScreenViewModel.hideSheet() },
                    onSearchClosed = { mapScreenViewModel.setSearchOpen(false) },
                    onSearchOpenChange = { mapScreenViewModel.setSearchOpen(it) },
                    recorder = rememberRecorderPill(this@MapFragment),
                    compass = rememberMapCompass(this@MapFragment)
                )
            }
            // The sheet is 400dp tall at the bottom edge. An offset equal to its full height makes
            // it slide in from below and out downward, with a fade in both directions.
            AnimatedVisibility(
                visible = sheetVisible,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 0.dp).height(400.dp),
                enter = slideInVertically(animationSpec = tween(), initialOffsetY = { it }) +
                    fadeIn(animationSpec = tween()),
                exit = slideOutVertically(animationSpec = tween(), targetOffsetY = { it }) +
                    fadeOut(animationSpec = tween())
            ) {
                // Receives the same visibility flag as the AnimatedVisibility wrapper, and closing
                // it hides the sheet through the view model.
                MapSheetContent(
                    sheetState = sheetState,
                    visible = sheetVisible,
                    onClose = { mapScreenViewModel.hideSheet() }
                )
            }
        }
    }

    companion object
}
