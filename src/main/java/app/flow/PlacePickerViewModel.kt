package app.flow

import app.common.LabelView
import app.items.LongItem
import com.obrotia.maastokartat.preferences.observe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import places.PlacesViewModel

/** The places on the map and the one picked there: the graph builds it (its case 18) as [PlacesViewModel]. */
typealias PlacePickerViewModel = PlacesViewModel

/** The id of the place a list row shows. */
val LongItem.itemId: Long get() = id

/** Draws the labels of the place markers. */
val PlacesViewModel.iconGenerator: LabelView get() = labelView

/** The saved places as the rows their markers are drawn from. */
val PlacesViewModel.lazyLayout: Flow<List<LongItem>>
    get() = places.map { list ->
        list.map { LongItem(it.id, it.title, it.symbol, it.timestamp, "", it.color, it.location) }
    }

/** The id of the place selected on the map, null when none is. */
val PlacesViewModel.lazyRoute: Flow<Long?> get() = selected.map { it?.id }

/** Whether every place marker shows its title (the "show place titles" setting). */
val PlacesViewModel.lazyActions: Flow<Boolean> get() = settings.observe(settings::showPlaceTitles)

/** The visible places (this view model's place rows), as the picker loads them. */
val PlacesViewModel.getVisiblePlaceListDataUseCase: PlacesViewModel get() = this

val PlacesViewModel.visiblePlaces: Flow<List<LongItem>> get() = lazyLayout

/** A state of the picker: [flow] holds its value. */
class PickerSelection(val flow: MutableStateFlow<LongItem?>)

private class PickerState : AutoCloseable {
    val places = MutableStateFlow<List<LongItem>?>(null)
    val picked = PickerSelection(MutableStateFlow(null))

    override fun close() {}
}

/** The places of a tapped marker cluster that the place picker offers, null while it is closed. */
val PlacesViewModel.loadState: MutableStateFlow<List<LongItem>?> get() = pickerState.places

/** The place picked from the picker, shown with its title; a tap on its marker opens it for editing. */
val PlacesViewModel.selectedPlaceFlow: PickerSelection get() = pickerState.picked

fun PlacesViewModel.updatePlace(place: LongItem?) {
    pickerState.picked.flow.value = place
}

private val PlacesViewModel.pickerState: PickerState
    get() = getCloseable<PickerState>(PICKER_STATE) ?: PickerState().also { addCloseable(PICKER_STATE, it) }

private const val PICKER_STATE = "app.flow.PlacePickerState"
