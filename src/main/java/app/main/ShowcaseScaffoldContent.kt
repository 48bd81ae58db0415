/*
 * Runs as a composable lambda in a BoxScope and draws the fragment's main map screen with two
 * showcase targets on top. Each composition first builds getters for the states and click
 * callbacks, then hands them to MapFragment.MapLayout. The getters and callbacks sit in remember
 * blocks keyed on the objects they wrap, so they are built again only when a key object differs
 * from the last composition. A value change inside the same MutableState does not rebuild them.
 * Two 48 dp boxes are then aligned to the center, one pushed up and one pushed down, and marked as
 * showcase targets 5 and 6.
 */
package app.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flow2.AngleUtils
import app.compass.CompassState
import app.track.MapCallbackWrapper
import app.track.TrackCallbacks
import app.ui4.LocalTargetStyle
import app.ui4.withSize
import com.obrotia.maastokartat.main.MapFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the showcase scaffold: the main map layout and two showcase targets.
 */
class ShowcaseScaffoldContent(
  private val viewModel: MapFragment,
  private val showcaseState: MutableState<*>,
  private val headerState: MutableState<*>,
  private val mapState: MutableState<Boolean>,
  private val routeState: MutableState<Boolean>,
  private val heartRateState: MutableState<Boolean>,
  private val menuState: MutableState<Boolean>,
  private val sheetState: MutableState<Boolean>,
  private val colors: CompassState,
  private val zoomState: MutableState<*>,
  private val compassState: MutableState<*>,
  private val mapController: CoroutineScope
) : @Composable (BoxScope.() -> Unit) {

  /**
   * Shows the map layout and the showcase targets.
   */
  @Composable
  override fun BoxScope.invoke() {
    // create remembered lambda functions for the map layout parameters
    val showcaseGetter = remember(showcaseState) { StateGetter(showcaseState, 0) }
    // Keyed on both states because the wrapper holds both, so replacing either one rebuilds it.
    val onHeaderClicked = remember(headerState, showcaseState) {
      MapCallbackWrapper(headerState, 19, showcaseState)
    }
    // Each getter pairs one state with its own index and is keyed only on that state object.
    val mapGetter = remember(mapState) { StateGetter(mapState, 4) }
    val routeGetter = remember(routeState) { StateGetter(routeState, 5) }
    val heartRateGetter = remember(heartRateState) { StateGetter(heartRateState, 6) }
    val menuGetter = remember(menuState) { StateGetter(menuState, 7) }
    val sheetGetter = remember(sheetState) { StateGetter(sheetState, 1) }
    val zoomGetter = remember(zoomState) { StateGetter(zoomState, 2) }
    val compassGetter = remember(compassState) { StateGetter(compassState, 3) }
    // The map and heart-rate click actions share mapController and the fragment, and differ only
    // in the state they carry and their id.
    val onMapClicked = remember(mapController, viewModel, mapState) {
      ScopedAction(mapController, viewModel, mapState, 0)
    }
    val onHeartRateClicked = remember(mapController, viewModel, heartRateState) {
      ScopedAction(mapController, viewModel, heartRateState, 1)
    }

    // This is read again on every composition, and the bound toggle reference is rebuilt only when
    // a different controller instance comes back.
    val map3dModeController = viewModel.map3dModeController

    val onToggleMapScheme =
      remember(map3dModeController) { map3dModeController::toggleMap3dModeEnabled }
    val mapViewModel = viewModel.getMapViewModel()
    val zoomIn = remember(mapViewModel) { mapViewModel::zoomIn }
    // getMapViewModel is called a second time, and zoom out is keyed on the instance this call
    // returns, separate from the zoom in key.
    val zoomOutViewModel = viewModel.getMapViewModel()
    val zoomOut = remember(zoomOutViewModel) { zoomOutViewModel::zoomOut }
    // These callbacks depend only on the fragment, so they last until a different fragment
    // instance is passed.
    val onToggleSheet = remember(viewModel) { TrackCallbacks(5, viewModel) }
    val nextCallback = remember(viewModel) { MainActionLambda(viewModel, 1) }
    val previousCallback = remember(viewModel) { MainActionLambda(viewModel, 2) }
    val onHeartRateClick = remember(viewModel) { viewModel::openHeartRate }
    val onOpenLocation = remember(viewModel) { viewModel::openDestinationDetails }
    val closeLocation = remember(viewModel) { viewModel::clearDestination }
    // Menu selection goes to the main view model and is keyed on that instance.
    val mainViewModel = viewModel.mainViewModel
    val menuItemSelected = remember(mainViewModel) {
      mainViewModel::onMenuItemSelected
    }

    // show main map screen
    viewModel.MapLayout(
      showcaseState = showcaseGetter,
      onHeaderClicked = onHeaderClicked,
      mapState = mapGetter,
      routeState = routeGetter,
      heartRateState = heartRateGetter,
      menuState = menuGetter,
      sheetState = sheetGetter,
      navigationState = colors,
      routeStateInitialized = zoomGetter,
      compassState = compassGetter,
      onMapClicked = onMapClicked,
      onHeartRateClicked = onHeartRateClicked,
      onToggleMapScheme = onToggleMapScheme,
      zoomIn = zoomIn,
      zoomOut = zoomOut,
      onToggleSheet = onToggleSheet,
      nextCallback = nextCallback,
      previousCallback = previousCallback,
      onHeartRateClick = onHeartRateClick,
      onOpenLocation = onOpenLocation,
      closeLocation = closeLocation,
      onMenuItemSelected = menuItemSelected
    )

    // showcase targets 5 and 6, offset from the center
    Box(
      modifier = AngleUtils.showcaseTarget(
        Modifier
          .align(Alignment.Center)
          .padding(bottom = 200.dp)
          .size(48.dp),
        5,
        LocalTargetStyle.current.withSize(16.dp),
        ShowcaseTargetComposables.showcaseTargetOne
      )
    )
    // Padding is applied before size, so this element is 248 dp tall (200 + 48) and centered. The
    // 48 dp box is at its bottom, with its middle 100 dp below the parent's center. The first
    // target mirrors this and sits 100 dp above the center.
    Box(
      modifier = AngleUtils.showcaseTarget(
        Modifier
          .align(Alignment.Center)
          .padding(top = 200.dp)
          .size(48.dp),
        6,
        LocalTargetStyle.current.withSize(16.dp),
        ShowcaseTargetComposables.showcaseTargetTwo
      )
    )
  }
}
