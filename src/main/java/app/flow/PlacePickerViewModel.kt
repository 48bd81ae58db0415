package app.flow

import app.common.LabelView
import app.items.LongItem
import places.PlacesViewModel

/** The places on the map and the one picked there: the graph builds it (its case 18) as [PlacesViewModel]. */
typealias PlacePickerViewModel = PlacesViewModel

/** The id of the place a list row shows. */
val LongItem.itemId: Long get() = id

/** Draws the labels of the place markers. */
val PlacesViewModel.iconGenerator: LabelView get() = labelView
