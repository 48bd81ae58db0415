@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.compass

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.main.SheetToggleJob
import com.obrotia.maastokartat.main.MapFragment
import kotlinx.coroutines.launch

/**
 * The main map's compass controls, from its map view model: the north-up compass turned against the
 * heading the camera follows, and the follow-heading toggle, shown while the camera follows the location
 * (the first commit's FollowButtonsContent shows it so); its click turns the map with the heading or stops
 * it (SheetToggleJob, the toggle's job in app/main). The compass's turn is the first commit's compass state's
 * (CompassState.rotation, the map's bearing; CompassPredicates kind 0 turns the needle against it).
 */
class MapCompassControls(
    /** Degrees the compass's north arrow is turned by: against the followed heading, else 0. */
    val rotation: Float,
    val showFollowHeading: Boolean,
    val followingHeading: Boolean,
    val onFollowHeadingClicked: () -> Unit,
)

@Composable
fun rememberMapCompass(fragment: MapFragment): MapCompassControls {
    val viewModel = fragment.mapViewModel
    val heading by viewModel.heading.collectAsState()
    val rotating by viewModel.followHeadingActive.collectAsState()
    val following by viewModel.followLocationActive.collectAsState()
    val requested by viewModel.followHeadingRequested.collectAsState()
    val scope = rememberCoroutineScope()
    val compassState = remember { CompassState() }
    LaunchedEffect(rotating, heading) { compassState.rotation.floatValue = if (rotating) heading.bearing else Float.NaN }
    val needle = remember(compassState) { CompassPredicates(compassState, 0) }
    return MapCompassControls(
        rotation = needle.invoke() as Float,
        showFollowHeading = following,
        followingHeading = rotating,
        onFollowHeadingClicked = { scope.launch { with(SheetToggleJob(fragment, mutableStateOf(requested))) { invoke() } } },
    )
}
