package app.base2

import android.view.View
import com.obrotia.maastokartat.R
import geo.planningTrack as statePlanningTrack
import app.purchase.CanUseProductUseCase
import billing.Product
import com.obrotia.maastokartat.item.detail.PlaceDetailActivity
import com.obrotia.maastokartat.item.detail.PlaceDetailFragment
import com.obrotia.maastokartat.item.detail.TrackDetailFragment
import com.obrotia.maastokartat.preferences.UiStatePreferences

// The item lists' members under the names the place and track pages use.

/** The track list's sort order. */
val TrackListViewModel.sortMode get() = tracksSortMode

/** The track list's rows, sorted. */
@Suppress("UNCHECKED_CAST")
val TrackListViewModel.items get() = visibleTracks as kotlinx.coroutines.flow.Flow<List<app.items.LongItem2>>

/** The reference track (the list can clear it). */
val TrackListViewModel.referenceTrackStore get() = referenceTrack

fun CanUseProductUseCase.check(product: Product): Boolean = canUseProduct(product)

val Product.id: String
    get() = productId

/** The item list tab shown (0 places, 1 tracks, 2 groups). */
fun UiStatePreferences.getMode(): Int = activeMapItemListTab

var UiStatePreferences.trackListPosition: Int
    get() = trackListTopPosition
    set(value) { trackListTopPosition = value }

var UiStatePreferences.trackListOffset: Int
    get() = trackListTopOffset
    set(value) { trackListTopOffset = value }

fun TrackGroupFragment.getItemAdapter(): TrackGroupAdapter = itemAdapter as TrackGroupAdapter

/** Shows the track [itemId] in this details pane. */
fun TrackDetailFragment.openMap(itemId: Long) {
    val containerId = (view?.parent as? View)?.id ?: return
    parentFragmentManager.beginTransaction().replace(containerId, TrackDetailFragment.newInstance(itemId), tag).commit()
}

/** Shows the place [placeId] in this details pane. */
fun PlaceDetailFragment.showPlace(placeId: Long) {
    val containerId = (view?.parent as? View)?.id ?: return
    parentFragmentManager.beginTransaction().replace(containerId, PlaceDetailFragment.newInstance(placeId), tag).commit()
}

/** The place detail screen for [itemId] alone (paging over no other places). */
fun PlaceDetailActivity.Companion.createIntent(context: android.content.Context, itemId: Long, pagingEnabled: Boolean) =
    createIntent(context, itemId, pagingEnabled, emptyList())

/** The track the planning screen opens with (null: a new plan). */
var geo.AppState.planningTrack: app.events.Event?
    get() = statePlanningTrack
    set(value) { statePlanningTrack = value }

/** The place list's recycler view. */
val PlaceListFragment.fastScrollRecyclerView get() = recyclerView

/** The current reference track. */
val app.track.TrackDataHolder.value get() = referenceTrackFlow.value

/** The list's adapter, as the action modes read it. */
fun ItemListFragment<*, *>.getItemAdapter(): app.common.IdentifiedAdapter = itemAdapter

/** The ids of the selected rows. */
fun app.common.IdentifiedAdapter.getSelection() = getSelectedIds()

/** The place row's symbol, description (its group) and position. */
val app.items.LongItem.iconType get() = symbol
val app.items.LongItem.subtitle get() = groupName
val app.items.LongItem.location: com.google.android.gms.maps.model.LatLng? get() = latLng

/** The row's position in the list. */
internal fun PlaceViewHolder.c(): Int = bindingAdapterPosition

/** The colours of a place row's title: accent when the row is the selected one. */
internal fun textColorStateList(context: android.content.Context, selected: Boolean): android.content.res.ColorStateList =
    android.content.res.ColorStateList.valueOf(
        androidx.core.content.ContextCompat.getColor(context, if (selected) R.color.colorAccent else android.R.color.primary_text_light))

/** The track page's details pane (the bottom sheet of the phone layout) shows only while the list has rows. */
fun TrackGroupFragment.updateBottomSheetVisibility() {
    val pane = activity?.findViewById<View?>(detailsContainerId) ?: return
    pane.visibility = if (getItemAdapter().itemCount > 0) View.VISIBLE else View.GONE
}
