/*
 * Routes each emitted flow value to one UI or data update, chosen by the constructor's kind
 * number, with target cast to the type that branch expects. A single emit call runs exactly one
 * branch. Many branches forward the value to a setter, or trigger a refresh or a menu rebuild.
 * Branches 7 and 20 reconcile per-user map markers and track overlays against the previous
 * emission. Each reconciliation copies the live map, clears it, and re-adds entries whose key
 * fields still match. It then builds new entries for the rest and removes or disposes whatever is
 * left in the copy. A kind with no branch of its own falls through to clearing the cache of every
 * overlay item in target.
 */
package app.callbacks

import app.common.CallbackAdapter
import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import billing.Subscription
import billing.Ticket
import com.google.android.gms.common.i_2
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.list.MyItemsListActivity
import com.obrotia.maastokartat.main.MainActivity
import com.obrotia.maastokartat.main.MainFragment
import com.obrotia.maastokartat.mapcomponent.scale.ScaleView
import app.destination.UserDestination as DestinationHolder
import app.destination.DestinationTracker
import app.inject.ItemsCreated
import app.base.BaseActivity
import app.base2.GroupListFragment
import app.common.IdentifiedItem
import app.base2.ItemListFragment
import items.ItemsCreatedHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import maplayers.MapAction
import app.map6.MapLayerState
import lanmerex.overlay.MapMarkerOptions
import mapsheet.ClickHandler
import app.mapcontrol.LayerSetup
import app.mapcontrol.MapBottomSheetPresenter
import app.mapview.LayerAttributionViews as MapWrapper
import app.main.BackCallback
import app.ui2.NewsManager
import overlay.OverlayItem
import app.tracking.PairingRepository
import persistence.DataStoreEmpty
import persistence.UseCaseHolder
import app.billing2.BillingViewModel
import app.positions.MapMarkerInfo
import app.positions.RemoteUser
import app.positions.RemoteUserMapOverlay
import androidx.compose.runtime.MutableState as MutableValue
import app.map.ScaleState
import app.flow2.getOrCreateLifecycleScope
import screen.ScreenState
import screen.ViewStateHolder
import app.positions.getLocation
import tracking.RemoteUserEvent
import app.track.TrackCallback
import app.track.TrackMapController

/**
 * Flow collectors selected by [kind]; [target] holds the object each one updates.
 */
internal class FlowCollectorCallback(private val kind: Int, private val target: Any) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        // A target of the wrong type for its kind throws ClassCastException at the cast, and value
        // casts fail the same way, including a null value reaching a non-null cast.
        when (kind) {
            // Any Number is accepted and narrowed to Float, so an Int or Double emission is
            // handled the same way.
            0 -> (target as MapHolder).scaleState.setFloat((value as Number).toFloat())
            1 -> (target as ViewStateHolder).screenState.update(value as ScreenState)
            // The emitted value is ignored; every emission only asks the activity to rebuild its
            // options menu.
            2 -> (target as BaseActivity).invalidateOptionsMenu()
            3 -> (target as ScaleView).setState(value as ScaleState)
            // The value is ignored; only the time of the emission is recorded, in milliseconds
            // since the epoch.
            4 -> {
                (target as NewsManager).lastUpdated = System.currentTimeMillis()
            }
            5 -> (target as UseCaseHolder).apply {
                // Reload is skipped while the store's latest state is DataStoreEmpty, so an
                // emission before any data exists does nothing.
                if (state.latest() !is DataStoreEmpty) reload(true)
            }
            // The emitted value is ignored; each emission triggers one refresh.
            6 -> { (target as ItemsCreatedHolder).refresher.refresh(); Unit }
            7 -> (target as RemoteUserMapOverlay).run {
                val users = value as List<RemoteUser>
                val markerMap = mapView
                // Markers are reconciled only while both the map view and the Google map are
                // present; otherwise this pass is skipped and userMarkers stays as it was.
                if (markerMap != null && googleMap != null) {
                    val currentMarkers = userMarkers
                    // currentState becomes the pool of markers from the last pass; anything still
                    // in it after the loop belonged to a user who is gone, has no position or has
                    // changed, and is removed below.
                    val currentState = currentMarkers.toMutableMap()
                    currentMarkers.clear()
                    for (user in users) {
                        // A user without a position is skipped, so that user's old marker stays in
                        // the pool and is removed at the end.
                        val latLng = user.getLatLng() ?: continue
                        val locationStatus = positionStatusUseCase.getLocationStatus(user.id, user.getLocation())
                        var existing = currentState[user.id]
                        if (existing != null) {
                            // A marker is reused only if name, symbol, sort order and location
                            // status are all unchanged; then its two icons are just moved. Any
                            // difference sets existing to null so a new marker is built, while the
                            // stale one stays in the pool for removal.
                            if (existing.name == user.getName() && existing.symbol == user.getSymbol() &&
                                existing.sortOrder == user.getSortOrder() && existing.position == locationStatus
                            ) {
                                existing.icon.setPosition(latLng)
                                existing.selectedIcon.setPosition(latLng)
                                currentMarkers[user.id] = existing
                                currentState.remove(user.id)
                            } else {
                                existing = null
                            }
                        }
                        if (existing == null) {
                            // Status ordinal 0, 1 and 2 pick the lost, weak and good icon
                            // respectively; any other ordinal throws.
                            val bitmap = when (locationStatus.ordinal) {
                                0 -> lostIcon.value
                                1 -> weakIcon.value
                                2 -> goodIcon.value
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val statusMarker = markerMap.createMarker(
                                MapMarkerOptions(
                                    latLng, i_2.b(bitmap, locationStatus.name), zIndex = 420f,
                                ),
                            )
                            // The label marker uses anchor (0.5, 1.0) and zIndex 430, above the
                            // status marker's 420.
                            val anchor = Pair(0.5f, 1.0f)
                            val descriptor = iconGenerator.createLabel(
                                user.getSortOrder(), user.getSymbol(), user.getName(),
                            )
                            val nameMarker = markerMap.createMarker(
                                MapMarkerOptions(latLng, descriptor, anchor, zIndex = 430f),
                            )
                            // The stored name, symbol, sort order and status are what the next
                            // emission compares against, together with both markers.
                            currentMarkers[user.id] = MapMarkerInfo(
                                user.getName(),
                                user.getSymbol(),
                                user.getSortOrder(),
                                locationStatus,
                                nameMarker,
                                statusMarker,
                            )
                        }
                    }
                    // Whatever is left in the pool had no unchanged match this time, so both of
                    // its markers are taken off the map.
                    currentState.values.forEach { old ->
                        old.icon.remove()
                        old.selectedIcon.remove()
                    }
                }
                // The track pass runs separately from the marker pass. It needs the map view and a
                // host fragment but not googleMap, and it also covers users without a position.
                val trackMap = mapView
                if (trackMap != null) {
                    val hostFragment = fragment
                    if (hostFragment != null) {
                        val currentTracks = trackRecorders
                        val unusedTracks = currentTracks.toMutableMap()
                        currentTracks.clear()
                        for (user in users) {
                            var existing = unusedTracks[user.id]
                            if (existing != null) {
                                // A track controller is kept only while its pointCount still
                                // equals the user's sort order; otherwise a new one is built from
                                // the recorder use case.
                                if (existing.pointCount == user.getSortOrder()) {
                                    currentTracks[user.id] = existing
                                    unusedTracks.remove(user.id)
                                } else {
                                    existing = null
                                }
                            }
                            if (existing == null) {
                                val updateResult = trackRecorderUseCase.getTrackRecorder(user)
                                val sortOrder = user.getSortOrder()
                                val context = trackMap.context
                                // Stroke and glow widths are read as pixel values from dimension
                                // resources, once for each new controller.
                                val strokeWidth = context.resources.getDimension(R.dimen.app_guide_navigation_path_stroke_width)
                                val glowWidth = context.resources.getDimension(R.dimen.app_guide_navigation_path_glow_width)
                                currentTracks[user.id] = TrackMapController(
                                    updateResult.locationSource, sortOrder, strokeWidth, glowWidth, 320f, trackMap, context,
                                    hostFragment, false, null, null, null, false, null,
                                )
                            }
                        }
                        // Controllers left in unusedTracks belong to users that vanished or
                        // changed, and are disposed rather than just dropped.
                        unusedTracks.values.forEach { it.dispose() }
                    }
                }
            }
            // The emitted value is ignored; each emission triggers a check of pending pairings.
            8 -> (target as PairingRepository).checkPendingPairings()
            // Stores the emission as it is, null included, in the mutable state.
            9 -> (target as MutableValue<Any?>).value = value
            // Only a false emission acts, and it clears the destination only when the current
            // destination state is a DestinationHolder; true leaves everything alone.
            10 -> if (!(value as Boolean)) (target as DestinationTracker).let { tracker ->
                if (tracker.destinationState.value is DestinationHolder) {
                    tracker.setDestination(null)
                }
            }
            11 -> {
                // The bare cast asserts the type and smart-casts value to List<Ticket> for the
                // loop below.
                value as List<Ticket>
                val collection = ArrayList<Ticket>()
                for (element in value) {
                    // Only unconsumed Subscription tickets are collected; other Ticket types and
                    // subscriptions already consumed are ignored.
                    if (element is Subscription && !element.isConsumed) {
                        collection.add(element)
                    }
                }
                // Every collected subscription is marked consumed, whether or not purchases are
                // refreshed afterwards.
                collection.forEach { ticket -> ticket.markConsumed() }
                // Purchases are refreshed only if at least one collected subscription has owner
                // code 7 or 8; the return just ends emit early.
                if (collection.isNotEmpty() && collection.any { listOf(7, 8).contains(it.getOwner().code) }) {
                    (target as BillingViewModel).refreshPurchases()
                    return
                }
            }
            12 -> (target as ItemListFragment<*, *>).let { fragment ->
                val created = value as ItemsCreated
                // With a detail pane, the first created item becomes the selection; an empty items
                // list makes first() throw NoSuchElementException.
                if (fragment.hasDetailPane) {
                    fragment.setSelectedId(created.items.first().itemId)
                }
            }
            13 -> (target as GroupListFragment).apply {
                groupArrayAdapter.run {
                    // The adapter's list is replaced wholesale and then notified; activity may be
                    // null, and then the menu rebuild is skipped.
                    items = value as List<IdentifiedItem>
                    notifyDataSetChanged()
                }
                activity?.invalidateOptionsMenu()
            }
            14 -> (target as MyItemsListActivity).apply {
                viewPager.apply {
                    // The emitted Boolean turns swiping between pages on or off.
                    isUserInputEnabled = value as Boolean
                }
                Unit
            }
            // True caps the main fragment at STARTED, so a resumed fragment is paused while still
            // shown; false lets it resume again. Each emission commits a new transaction.
            15 -> (target as MainActivity).let { activity ->
                if (value as Boolean) {
                    activity.supportFragmentManager.beginTransaction().apply {
                        setMaxLifecycle(activity.mainFragment, Lifecycle.State.STARTED)
                    }.commit()
                } else {
                    activity.supportFragmentManager.beginTransaction().apply {
                        setMaxLifecycle(activity.mainFragment, Lifecycle.State.RESUMED)
                    }.commit()
                }
            }
            // The back callback is enabled exactly while the emitted value is true.
            16 -> {
                (target as BackCallback).isEnabled = value as Boolean
            }
            17 -> {
                val f = target as MainFragment
                // Menu items are refreshed only when the location item exists and is disabled; a
                // null item or an enabled one skips the update.
                if (f.locationMenuItem?.isEnabled == false) {
                    f.updateMenuItems()
                }
            }
            // Only the first tile layer that has a logo or an attribution drives both views. If no
            // layer has either, the run branch below hides both views.
            18 -> (value as MapLayerState).tileLayers.firstOrNull {
                it.logoResId != null || it.attributionResId != null
            }?.let { tileLayer ->
                val t = target as MapWrapper
                tileLayer.logoResId.let { resId ->
                    t.delegate.apply {
                        // A null logo hides the logo view even when the chosen layer does have an
                        // attribution.
                        if (resId == null) {
                            visibility = View.GONE
                        } else {
                            setImageResource(resId)
                            visibility = View.VISIBLE
                        }
                    }
                }
                tileLayer.attributionResId.let { resId ->
                    t.helper.apply {
                        if (resId == null) {
                            visibility = View.GONE
                        } else {
                            val resolvedText = context.getString(resId)
                            text = resolvedText
                            // Worked example: bounds 200 px wide and 20 px high give a shift of
                            // -(200 - 20) / 2 = -90 on both axes; Int division rounds odd
                            // differences toward zero.
                            val bounds = Rect()
                            paint.getTextBounds(resolvedText, 0, resolvedText.length, bounds)
                            // Shift the text so that it stays in place when drawn rotated.
                            val shift = -(bounds.width() - bounds.height()) / 2
                            translationX = shift.toFloat()
                            translationY = shift.toFloat()
                            visibility = View.VISIBLE
                        }
                    }
                }
            } ?: run {
                (target as MapWrapper).apply {
                    delegate.visibility = View.GONE
                    helper.visibility = View.GONE
                }
            }
            19 -> (target as MapBottomSheetPresenter).let { presenter ->
                val latLng = value as LatLng
                // Any running feature collection is cancelled and cleared first, so the null check
                // below always starts a fresh job.
                presenter.collectionJob?.cancel(null)
                presenter.collectionJob = null
                presenter.mapCenterMarker.visibility = View.VISIBLE
                presenter.bottomSheetBehavior.state = 3
                presenter.mapViewModel.send(MapAction(6, latLng, null))
                (presenter.bottomSheet).let { sheet ->
                    presenter.titleView = sheet.findViewById<TextView>(R.id.title_view)
                    presenter.subtitleView = sheet.findViewById<TextView>(R.id.subtitle_view)
                    val selectButton: Button = sheet.findViewById(R.id.select_button)
                    val cancelButton: Button = sheet.findViewById(R.id.cancel_button)
                    // The select and cancel buttons get ClickHandler instances bound to the same
                    // presenter, differing only in 0 and 1.
                    selectButton.setOnClickListener(ClickHandler(presenter, 0))
                    cancelButton.setOnClickListener(ClickHandler(presenter, 1))
                    if (presenter.collectionJob == null) {
                        // The job runs collectFeatures in the lifecycle owner's scope and is kept
                        // so that the next emission can cancel it.
                        presenter.collectionJob = presenter.lifecycleOwner.getOrCreateLifecycleScope().launch {
                            presenter.collectFeatures()
                        }
                    }
                }
            }
            // This branch uses the same reconcile-and-dispose steps as the track pass in branch 7.
            // Here entries are keyed on event id and matched by name and sort order. Click and
            // history listeners and the shared selection are wired into each new controller.
            20 -> (value as List<RemoteUserEvent>).let { trackUpdates ->
                (target as LayerSetup).run {
                    mapView?.let { mapView ->
                        val hostFragment = fragment ?: return@let
                        val currentTracks = trackRecorders
                        val unusedTracks = currentTracks.toMutableMap()
                        currentTracks.clear()
                        trackUpdates.forEach { update ->
                            val existing = unusedTracks[update.id]?.takeIf {
                                update.name == it.track.name && update.sortOrder == it.track.sortOrder
                            }
                            if (existing != null) {
                                currentTracks[update.id] = existing
                                unusedTracks.remove(update.id)
                            } else {
                                val context = mapView.context
                                currentTracks[update.id] = TrackMapController(
                                    update,
                                    update.sortOrder,
                                    context.resources.getDimension(R.dimen.app_guide_navigation_path_stroke_width),
                                    context.resources.getDimension(R.dimen.app_guide_navigation_path_glow_width),
                                    300f,
                                    mapView,
                                    context,
                                    hostFragment,
                                    false,
                                    CallbackAdapter(7, clickListener),
                                    TrackCallback(2, historyClickListener),
                                    null,
                                    false,
                                    selection,
                                )
                            }
                        }
                        // Controllers for events that disappeared or changed are disposed.
                        unusedTracks.values.forEach { it.dispose() }
                    }
                }
            }
            else -> {
                // Any kind not listed above treats target as a list of overlay items and clears
                // each item's cache; the emitted value is ignored.
                for (item in target as List<OverlayItem>) {
                    item.cache = null
                }
            }
        }
    }
}
