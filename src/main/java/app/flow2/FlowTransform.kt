/*
 * Wraps one downstream flow collector so that every value it receives is checked or converted by a
 * branch picked once through the integer kind, then forwarded or dropped. Each branch casts the
 * value to the type it expects. Some branches only filter (maps, markers, flags, numbers), while
 * others turn lists, entities and UI states into ids, domain objects, edit data or flags. The only
 * state is the two constructor values, so emit can be called any number of times in any order.
 */
package app.flow2

import android.location.Location
import billing.Purchase2 as Purchase
import app.storage.di.ProductCatalog
import billing.ProductDetails
import billing.Subscription
import billing.Ticket
import app.billing2.AllowedLists
import app.coordinates.PlaceEditData
import app.coordinates.TrackEditData
import app.data.db.PlaceListData
import app.data.db.PlaceListData.Companion as PlaceListDataMapper
import app.data.db.TrackListData
import app.data.db.TrackListData.Companion as TrackListDataMapper
import app.items.LongItem
import app.items.LongItem2
import app.geo.LatLngPacked
import app.events.Event
import app.gpx.GpxItem
import app.model.Place
import app.layers.LayerState
import app.location.ListMarker
import app.map.RadiusDefaults
import app.persistence.generated.UserEntity as RemoteUserEntity
import app.positions.ItemKind
import app.positions.RemoteUserStatus
import app.quamerix.planning.QuameRixPlanningUiState
import app.util.FloatRounding
import app.values.DecimalValue
import app.values.OptionalDecimal
import app.values.OptionalRange
import kotlinx.coroutines.flow.FlowCollector

// Filters or maps each value according to [kind] before passing it on to [upstream].
class FlowTransform(
    val upstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The kind is fixed at construction, so every value sent to one instance takes the same
        // branch and must have the type that branch casts to.
        when (kind) {
            0 -> {
                // Empty maps are dropped and non-empty ones pass through unchanged.
                if ((value as Map<*, *>).isNotEmpty()) upstream.emit(value)
            }
            1 -> {
                val raw = value as List<RemoteUserStatus>
                // Keeps only statuses that are both enabled and paired; an empty result is still
                // emitted.
                val mapped = raw.filter { it.enabled && it.paired }
                upstream.emit(mapped)
            }
            2 -> {
                val v = (value as Number).toInt()
                // The number is cut to Int before widening to Long, so 3.9 becomes 3L.
                upstream.emit(v.toLong())
            }
            3 -> {
                // Values that are not markers, null included, are dropped without emitting.
                if (value is ListMarker) upstream.emit(value)
            }
            4 -> {
                val raw = value as List<RemoteUserEntity>
                val mapped = raw.map { entity ->
                    val pairingState = ItemKind.entries.firstOrNull { it.code == entity.pairingState } ?: ItemKind.NEW_USER
                    RemoteUserStatus(
                        id = entity.id,
                        userId = entity.userId,
                        enabled = entity.enabled,
                        recordTrack = entity.recordTrack,
                        pairingState = pairingState
                    )
                }
                upstream.emit(mapped)
            }
            5 -> {
                val location = value as Location?
                val latLng = location?.let { it.toLatLng() }
                upstream.emit(latLng)
            }
            6 -> {
                val state = value as QuameRixPlanningUiState
                upstream.emit(Pair(state.selectionState, state.areaTooBig))
            }
            7 -> {
                val tickets = value as List<Ticket>
                // True when at least one ticket is a Subscription whose owner code is 3; an empty
                // list gives false.
                val hasPaid = tickets.any { it is Subscription && it.owner.code == 3 }
                upstream.emit(hasPaid)
            }
            8 -> {
                val all = value as List<ProductDetails>
                // Keeps only details whose product id is in the allowed subscription ids.
                val filtered = all.filter { it.productId in AllowedLists.subscriptionIds }
                upstream.emit(filtered)
            }
            9 -> {
                val entity = value as PlaceListData?
                val domain = entity?.let { PlaceListDataMapper.toDomain(it) }
                upstream.emit(domain)
            }
            10 -> {
                val entity = value as TrackListData?
                val domain = entity?.let { TrackListDataMapper.toDomain(it) }
                upstream.emit(domain)
            }
            11 -> {
                val all = value as List<Purchase>
                // A purchase counts if it has state 2, was made less than 30 minutes ago (30 * 60
                // * 1000 = 1,800,000 ms before now) and holds a catalog product id, or if its
                // pending update names any allowed subscription id; true is emitted when any
                // purchase counts.
                val any = all.any { purchase ->
                    val mainMatch = purchase.purchaseState == 2 &&
                        purchase.purchaseTime > System.currentTimeMillis() - 30 * 60 * 1000 &&
                        ProductCatalog.products.any { purchase.productIds.contains(it.productId) }
                    val pendingMatch = purchase.pendingPurchaseUpdate?.productIds?.any { it in AllowedLists.subscriptionIds } == true
                    mainMatch || pendingMatch
                }
                upstream.emit(any)
            }
            12 -> {
                val item = value as GpxItem?
                val ids = item?.let<GpxItem, List<Long>> { listOf(it.id) } ?: emptyList<Long>()
                upstream.emit(ids)
            }
            // Both kinds forward only true; false is dropped.
            13, 14 -> {
                val share = value as Boolean
                if (share) upstream.emit(value)
            }
            15 -> {
                val list = value as List<LongItem>
                val ids = list.map { it.id }
                upstream.emit(ids)
            }
            16 -> {
                val list = value as List<LongItem2>
                val ids = list.map { it.id }
                upstream.emit(ids)
            }
            17 -> {
                val place = value as Place
                // A missing group id becomes 0, and isNew comes from whether the place is unset.
                val editData = PlaceEditData(
                    title = place.title,
                    description = place.description,
                    groupId = place.groupId ?: 0L,
                    symbol = place.symbol,
                    color = place.color,
                    url = place.url,
                    latLng = place.latLng,
                    timestamp = place.timestamp,
                    isNew = place.isUnset()
                )
                upstream.emit(editData)
            }
            18 -> {
                val event = value as Event
                // Built like the place branch, but with the event type added and no location.
                val editData = TrackEditData(
                    type = event.type,
                    title = event.title,
                    description = event.description,
                    groupId = event.groupId ?: 0L,
                    symbol = event.symbol,
                    color = event.color,
                    url = event.url,
                    timestamp = event.timestamp,
                    isNew = event.isUnset()
                )
                upstream.emit(editData)
            }
            19 -> {
                val f = (value as Number).toFloat()
                // NaN and infinities are dropped; the original value is forwarded, not the Float
                // made from it.
                if (f.isFinite()) upstream.emit(value)
            }
            20 -> {
                val state = value as LayerState
                upstream.emit(state.previousBaseLayerId)
            }
            else -> {
                val packed = (value as LatLngPacked).bits
                val defaultRadius = RadiusDefaults.defaultRadius
                var emitValue: Any? = null
                // The EMPTY bit pattern maps straight to an empty range.
                if (packed == LatLngPacked.EMPTY) {
                    emitValue = OptionalRange.EMPTY
                } else {
                    val lat = LatLngPacked.latitude(packed)
                    val lng = LatLngPacked.longitude(packed)
                    // A range is built only when both decoded coordinates are at least 0.5; with
                    // lat 0.4, emitValue stays null.
                    if (lat >= 0.5f && lng >= 0.5f) {
                        // A finite coordinate is rounded into a DecimalValue; a non-finite one
                        // becomes NoValue.
                        val latDecimal = if (lat.isFinite()) DecimalValue(FloatRounding.round(lat)) else OptionalDecimal.NoValue
                        val lngDecimal = if (lng.isFinite()) DecimalValue(FloatRounding.round(lng)) else OptionalDecimal.NoValue
                        emitValue = OptionalRange(latDecimal, lngDecimal)
                    }
                }
                // A null emitValue means nothing is emitted for this input.
                emitValue?.let<Any, Unit> { upstream.emit(it) }
            }
        }
    }
}
