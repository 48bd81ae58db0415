/*
 * Flow collector that updates the track detail fragment; trackId decides what each emitted value
 * means. With 0 the value is an Event from the track flow, and while the track state is loading,
 * the event's type picks which info view shows. With 1 the value is the loaded Resource, and the
 * current track picks the view: on Success the view gets the track and shows, on Error it hides.
 * Any other trackId takes a Boolean that shows or dismisses an indefinite snackbar, unless the
 * fragment is opening the map.
 */
package app.detail

import android.view.View
import app.common.Resource
import app.common.Success
import app.events.Event
import com.google.android.material.snackbar.Snackbar
import com.obrotia.maastokartat.item.detail.TrackDetailFragment
import kotlinx.coroutines.flow.FlowCollector

class TrackDetailUiUpdater(
    val fragment: TrackDetailFragment,
    val trackId: Int
)
    : FlowCollector<Any?> {

    override suspend fun emit(value: Any?)
    : Unit {

        when (trackId) {
            0 -> {

                val event = value as Event
                // Example: while loading, an Event of type 2 shows areaInfoView and hides
                // trackInfoView; any other type does the reverse.
                if (fragment.viewModel.trackState.value is Resource.Loading<*>) {
                    fragment.trackInfoView.visibility =
                        if (event.type != 2) View.VISIBLE else View.GONE
                    fragment.areaInfoView.visibility =
                        if (event.type == 2) View.VISIBLE else View.GONE
                }
            }

            1 -> {
                val resourceTrackState = value as Resource<*>
                val event =
                    fragment.viewModel.trackFlow.value as Event?
                if (event != null) {
                    // Type 2 uses areaInfoView and any other type uses trackInfoView; the other
                    // view is hidden first, and a Loading state leaves the chosen view's
                    // visibility as it is.
                    if (event.type == 2) {

                        fragment.trackInfoView.visibility = View.GONE
                        when (resourceTrackState) {
                            is Success -> {

                                fragment.areaInfoView.setTrack(event as Event)
                                fragment.areaInfoView.visibility = View.VISIBLE
                            }
                            is Resource.Error -> {

                                fragment.areaInfoView.visibility = View.GONE
                            }

                            else -> {

                            }
                        }
                    } else {
                        fragment.areaInfoView.visibility = View.GONE
                        when (resourceTrackState) {
                            is Success -> {

                                fragment.trackInfoView.setTrack(event as Event)
                                fragment.trackInfoView.visibility = View.VISIBLE
                            }
                            is Resource.Error -> {

                                fragment.trackInfoView.visibility = View.GONE
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
            else -> {

                val value2 = value as Boolean

                if (!fragment.openingMap) {

                    if (value2) {
                        val snackbar = Snackbar.make(
                            fragment.coordinatorLayout,
                            fragment.getString(2131952339),
                            Snackbar.LENGTH_INDEFINITE
                        )
                        snackbar.setAction(
                            2131952338,
                            DetailClickListener(
                                fragment,
                                0
                            )
                        )
                        snackbar.addCallback(ScrollSnackbarCallback(fragment))
                        snackbar.show()
                    } else {

                        // mapState holds the snackbar only between its onShown and onDismissed
                        // callbacks, so a false value before the snackbar shows does nothing.
                        val snackbar = fragment.mapState

                        if (snackbar != null) {
                            snackbar.dismiss()
                        }
                    }
                }
            }


        }
    }
}
