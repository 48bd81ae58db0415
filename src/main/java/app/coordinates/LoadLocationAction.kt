/*
 * Fills the coordinate input form of a CoordinateInputFragment from its view model. load waits for
 * a non-empty group list and for the place, then installs group and symbol adapters and a color
 * picker controller on the fragment. Only on a fresh creation, with no saved state, does it copy
 * the place's title, description, coordinates, group, symbol and url into the views. Coordinates
 * are written in the format chosen by the coordinate settings.
 */
package app.coordinates

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.obrotia.maastokartat.R
import app.common.CoordinateConverter
import geo.CoordinateText
import item.Group
import app.model.Place
import kotlinx.coroutines.flow.first
import java.text.SimpleDateFormat
import java.util.Locale

class LoadLocationAction(
    private val fragment: CoordinateInputFragment,
    private val view: View,
    private val savedInstanceState: Bundle?
) {
    /**
     * Set by load; reading it before load runs throws UninitializedPropertyAccessException.
     */
    private lateinit var groups: List<Group>

    suspend fun load() {
        val viewModel = fragment.viewModel

        // Suspends until the first non-empty list is emitted; empty emissions are skipped.
        groups = viewModel.uiState.first { it.isNotEmpty() }
        val context = view.context
        val groupAdapter = ArrayAdapter(context, R.layout.simple_list_item_1, groups)
        fragment.groupAdapter = groupAdapter
        // Sorting by display text changes adapter positions, so the selected group is later found
        // through getPosition rather than its index in groups.
        groupAdapter.sort { first, second -> compareValues(first.toString(), second.toString()) }
        fragment.groupView.adapter = fragment.groupAdapter

        val symbolAdapter = SymbolAdapter(Place.symbols, fragment.activity)
        fragment.symbolAdapter = symbolAdapter

        fragment.symbolView.adapter = symbolAdapter

        // Only the first emitted place is used, both for the color picker and for the fields
        // below.
        val place = viewModel.placeStateWrapper.first()
        if (place.isNew)
            fragment.activity?.setTitle(R.string.new_place)

        fragment.colorPickerController = ColorPickerController(
            fragment.requireActivity(),
            savedInstanceState,
            Place.colors,
            place.color,
            fragment.preferences,
            fragment.symbolAdapter,
            view
        )

        // After recreation these views are not overwritten with the stored place values.
        if (savedInstanceState == null) {
            fragment.symbolAdapter.setColor(place.color)

            // A blank title falls back to an imported title built from a prefix and the formatted
            // timestamp; with neither a title nor a timestamp, the field is set to an empty
            // string.
            fragment.titleView.text = place.title.takeUnless { it.isBlank() }
                ?: place.timestamp?.toLong()?.let { timestamp ->
                    fragment.titleView.context.run {
                        // The pattern comes from a string resource and is applied in the device's
                        // default locale.
                        val dateFormat = SimpleDateFormat(
                            getString(R.string.datetime),
                            Locale.getDefault()
                        )
                        getString(
                            R.string.imported_title,
                            getString(R.string.import_source_prefix),
                            dateFormat.format(timestamp)
                        )
                    }
                }
                    ?: ""

            fragment.descriptionView.text = place.description

            val settings = viewModel.settings
            fragment.locationTitleView.text = fragment.getString(
                R.string.coordinates,
                settings.formatName(fragment.locationTitleView.context)
            )

            // With no position, the coordinate fields stay as they are.
            place.latLng?.let { position ->
                val format = fragment.coordinateSettings.coordinateFormat()
                val longitude = position.longitude
                val latitude = position.latitude
                // 1 is degrees and decimal minutes, 2 is degrees, minutes and seconds, 3 to 5 are
                // grid north and east values, 6 is one text field, and any other value is decimal
                // degrees.
                when (format) {
                    1 -> {
                        val lat = CoordinateConverter.toDegreesMinutes(latitude)
                        val lng = CoordinateConverter.toDegreesMinutes(longitude)
                        // Locale.US keeps the decimal point a '.', so a converter result of [60.0,
                        // 30.25] shows as 60 and 30.2500.
                        fragment.latDegreesView.setText(String.format(Locale.US, "%.0f", lat[0]))
                        fragment.lngDegreesView.setText(String.format(Locale.US, "%.0f", lng[0]))
                        fragment.latMinutesView.setText(String.format(Locale.US, "%.4f", lat[1]))
                        fragment.lngMinutesView.setText(String.format(Locale.US, "%.4f", lng[1]))
                    }
                    2 -> {
                        val lat = CoordinateConverter.toDegreesMinutesSeconds(latitude)
                        val lng = CoordinateConverter.toDegreesMinutesSeconds(longitude)
                        fragment.latDegreesView.setText(String.format(Locale.US, "%.0f", lat[0]))
                        fragment.lngDegreesView.setText(String.format(Locale.US, "%.0f", lng[0]))
                        fragment.latMinutesView.setText(String.format(Locale.US, "%.0f", lat[1]))
                        fragment.lngMinutesView.setText(String.format(Locale.US, "%.0f", lng[1]))
                        fragment.latSecondsView.setText(String.format(Locale.US, "%.2f", lat[2]))
                        fragment.lngSecondsView.setText(String.format(Locale.US, "%.2f", lng[2]))
                    }
                    3 -> {
                        val point = CoordinateConverter.toPrimaryGrid(position)
                        fragment.northCoordinateView.setText(String.format(Locale.US, "%.2f", point.north))
                        fragment.eastCoordinateView.setText(String.format(Locale.US, "%.2f", point.east))
                    }
                    4 -> {
                        val point = CoordinateConverter.toSecondaryGrid(position)
                        fragment.northCoordinateView.setText(String.format(Locale.US, "%.2f", point.north))
                        fragment.eastCoordinateView.setText(String.format(Locale.US, "%.2f", point.east))
                    }
                    5 -> {
                        val point = CoordinateConverter.toTertiaryGrid(position)
                        fragment.northCoordinateView.setText(String.format(Locale.US, "%.2f", point.north))
                        fragment.eastCoordinateView.setText(String.format(Locale.US, "%.2f", point.east))
                    }
                    6 -> {
                        fragment.singleCoordinateView.text = CoordinateText.format(position)
                    }
                    else -> {
                        // Six decimals are used, so 60.1234567 is shown as 60.123457.
                        fragment.latDegreesView.setText(String.format(Locale.US, "%.6f", latitude))
                        fragment.lngDegreesView.setText(String.format(Locale.US, "%.6f", longitude))
                    }
                }
            }

            // If no group has the place's group id, the current selection is left unchanged.
            groups.firstOrNull { it.id == place.groupId }?.let { group ->
                fragment.groupView.setSelection(fragment.groupAdapter.getPosition(group))
            }

            val symbols =
                Place.symbols
            // A symbol not in the list falls back to the first entry.
            fragment.symbolView.setItemChecked(
                symbols.indexOf(place.symbol).takeIf { it >= 0 }
                    ?: 0,
                true
            )
            fragment.urlView.text = place.url
        }
    }
}
