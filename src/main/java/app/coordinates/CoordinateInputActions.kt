package app.coordinates

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.common.CoordinateConverter
import com.obrotia.maastokartat.R
import java.util.Locale
import kotlinx.coroutines.flow.first

// The steps of CoordinateInputFragment that run outside its view lookups: its menu, loading the edited place's
// coordinates into the fields and saving the entered ones.

/** The screen's actions (cancel, copy, save) come from its options menu. */
internal fun CoordinateInputFragment.initViews() {
    @Suppress("DEPRECATION")
    setHasOptionsMenu(true)
}

private val CoordinateInputFragment.placeViewModel: PlaceDetailsViewModel
    get() = viewModels<PlaceDetailsViewModel>().value

/**
 * Shows the edited place's name and writes its coordinates into the fields of the chosen coordinate format; after a
 * restart ([savedInstanceState] set) the fields keep what was typed.
 */
internal suspend fun loadLocation(fragment: CoordinateInputFragment, view: View, savedInstanceState: Bundle?) {
    val viewModel = fragment.placeViewModel
    val place = viewModel.place.first()
    fragment.titleView.text = place.title.ifBlank { view.context.getString(R.string.new_place) }
    if (savedInstanceState != null) return
    val position = place.latLng ?: return
    fun text(format: String, value: Double) = String.format(Locale.US, format, value)
    with(fragment) {
        when (viewModel.settings.format) {
            1 -> {
                val lat = CoordinateConverter.toDegreesMinutes(position.latitude)
                val lng = CoordinateConverter.toDegreesMinutes(position.longitude)
                latDegreesView.setText(text("%.0f", lat[0]))
                lngDegreesView.setText(text("%.0f", lng[0]))
                latMinutesView.setText(text("%.4f", lat[1]))
                lngMinutesView.setText(text("%.4f", lng[1]))
            }
            2 -> {
                val lat = CoordinateConverter.toDegreesMinutesSeconds(position.latitude)
                val lng = CoordinateConverter.toDegreesMinutesSeconds(position.longitude)
                latDegreesView.setText(text("%.0f", lat[0]))
                lngDegreesView.setText(text("%.0f", lng[0]))
                latMinutesView.setText(text("%.0f", lat[1]))
                lngMinutesView.setText(text("%.0f", lng[1]))
                latSecondsView.setText(text("%.2f", lat[2]))
                lngSecondsView.setText(text("%.2f", lng[2]))
            }
            3, 4, 5 -> {
                val point = when (viewModel.settings.format) {
                    3 -> CoordinateConverter.toPrimaryGrid(position)
                    4 -> CoordinateConverter.toSecondaryGrid(position)
                    else -> CoordinateConverter.toTertiaryGrid(position)
                }
                northCoordinateView.setText(text("%.2f", point.north))
                eastCoordinateView.setText(text("%.2f", point.east))
            }
            6 -> singleCoordinateView.setText(
                String.format(Locale.US, "%.6f, %.6f", position.latitude, position.longitude)
            )
            else -> {
                latDegreesView.setText(text("%.6f", position.latitude))
                lngDegreesView.setText(text("%.6f", position.longitude))
            }
        }
    }
}

/** Saves the entered coordinates to the edited place and closes the screen; invalid input gets a message instead. */
internal suspend fun saveLocation(fragment: CoordinateInputFragment) {
    val latLng = fragment.latLng
    if (latLng == null) {
        Toast.makeText(fragment.context, R.string.input_valid_coordinates, Toast.LENGTH_SHORT).show()
        return
    }
    val viewModel = fragment.placeViewModel
    val place = viewModel.place.first()
    val saved = viewModel.updatePlace(
        PlaceEditData(
            place.title, place.description, place.groupId ?: 0L, place.symbol, place.color, place.url,
            latLng, place.timestamp, place.isUnset()
        )
    )
    if (saved) fragment.activity?.finish()
}
