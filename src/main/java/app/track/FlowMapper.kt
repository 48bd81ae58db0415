/*
 * Implements one FlowCollector whose emit switches on caseIndex, so one class handles many
 * collection sites: sensor vectors, sharing-start signals, purchase lists, data-change filters,
 * layer and region lookups, a save-screen form, ripple and interaction tracking, track distance
 * and chart points. Each case reads delegate and payload with its own unchecked casts, so the pair
 * given to the constructor must match the case number or emit throws ClassCastException. Most
 * cases transform the value and emit it to delegate as the downstream collector. Cases 2, 3, 4, 5,
 * 9, 16 and the else case act on delegate or payload directly and emit nothing downstream.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.track

import android.content.res.Resources
import android.hardware.Sensor
import android.location.Location
import android.view.View
import androidx.collection.MutableObjectList
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import billing.Purchase2 as Purchase
import billing.PurchaseUpdate
import app.data.db.ItemRecord
import app.data.db.PlaceRepositoryImpl
import app.data.db.DbGroup
import app.download.get
import app.detail.PlaceDetailViewModel
import app.detail.TrackDetailBaseViewModel
import app.events.DataChange
import app.events.PlaceChange
import app.events.QuameRixChange
import app.gpx.GpxItem
import app.interaction.InteractionState
import app.common.IdentifiedItem
import app.common.Success
import app.onboarding.OnboardingFragment
import app.positions.RemoteUser
import app.productlist.ui.ProductListUiData
import app.storage.di.ProductCatalog
import app.storage.di.premiumProducts
import app.storage.di.primaryProduct
import app.storage.di.purchasableProducts
import app.events.PointsAddedEvent
import app.events.PointsRemovedEvent
import app.trackdata.TrackData
import app.trackdata.distance
import app.events.PointEvent as TrackEvent
import app.dorvarel.detail.QuameRixWithDownloader
import app.dorvarel.DorvaRelViewModel
import app.dorvarel.detail.QuameRixDetailViewModel
import app.savemap.SaveTileLayerFragment
import app.savemap.QuameRixEditUiData
import app.savemap.QuameRixEditViewModel
import app.settings.ProductDetailFragment
import app.storage.OfflineRegion
import app.tracking2.GetRemoteUserTrackRecorderUseCase
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Handles values collected from a flow according to [caseIndex]; most cases
 * forward a transformed value to [delegate].
 */
@Suppress("UNCHECKED_CAST")
class FlowMapper(val delegate: Any?, val caseIndex: Int, val payload: Any?) : FlowCollector<Any?> {

    /**
     * Shortcut for case 18: the collector becomes delegate and the shared started flag becomes
     * payload, which emitOnce casts back to those types.
     */
    constructor(started: Ref.BooleanRef, collector: FlowCollector<SharingCommand>) : this(collector, 18, started)

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
        19 -> {
            // The array is changed in place, so the corrected values are also what any other
            // holder of the same array sees.
            val values = value as FloatArray
            // Uncalibrated readings carry the estimated bias in values[3..5]
            if ((payload as Sensor).type == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED && values.size >= 6) {
                // For example [30, -5, 40, 2, 1, -3] becomes [28, -6, 43, 2, 1, -3] before it is
                // emitted.
                values[0] -= values[3]
                values[1] -= values[4]
                values[2] -= values[5]
            }
            (delegate as FlowCollector<Any?>).emit(values)
        }
        18 -> {
            emitOnce((value as Number).toInt())
        }
        17 -> {
            val ownedIds = value as List<*>
            // hasPremium needs any premium id in the owned list, while hasPrimary checks only the
            // single primary id.
            val hasPremium = ProductCatalog.premiumProducts.any { ownedIds.contains(it.productId) }
            val hasPrimary = ownedIds.contains(ProductCatalog.primaryProduct.productId)
            // The owned list keeps catalog order and contains only ids the catalog lists as
            // purchasable.
            val owned = ProductCatalog.purchasableProducts
                .filter { ownedIds.contains(it.productId) }
                .mapTo(ArrayList()) { it.productId }
            (delegate as FlowCollector<Any?>).emit(Success(ProductListUiData(owned, hasPremium, hasPrimary)))
        }
        16 -> {
            val productIds = delegate as ArrayList<String>
            // Reversing the list picks the last matching update in list order that is not yet
            // handled.
            val update = (value as List<PurchaseUpdate>).reversed().firstOrNull { candidate ->
                productIds.any { candidate.purchase.productIds.contains(it) } && !candidate.handled
            }
            if (update != null) {
                update.handled = true
                val purchase = update.purchase
                // The update is marked handled even when purchaseState is not 1, so it is consumed
                // without calling the fragment and a later emission of the same list skips it.
                if (purchase.purchaseState == 1) {
                    (payload as ProductDetailFragment).handlePostPurchaseActions(ArrayList(purchase.productIds))
                }
            }
        }
        15 -> {
            val change = value as DataChange
            // Any other change type or id emits false, so downstream gets one Boolean per change
            // instead of a filtered stream.
            val matches = change is PlaceChange && change.id == (payload as PlaceDetailViewModel).getItemId()
            (delegate as FlowCollector<Any?>).emit(matches)
        }
        14 -> {
            // Payload is a fixed state captured at construction, so every state whose mapsProvider
            // differs from that one passes, not only changes between consecutive values.
            if ((value as app.map6.MapLayerState).mapsProvider != (payload as app.map6.MapLayerState).mapsProvider) {
                (delegate as FlowCollector<Any?>).emit(value)
            }
        }
        13 -> {
            (delegate as FlowCollector<Any?>).emit((payload as TrackDetailBaseViewModel).saveTrack(value as GpxItem))
        }
        12 -> {
            // The array is turned into a list so the repository's mapper converts all groups in
            // one call.
            val records = (payload as PlaceRepositoryImpl).mapper.toDomain((value as Array<DbGroup>).toList())
            (delegate as FlowCollector<Any?>).emit(records)
        }
        11 -> {
            // Emits null when no purchase with state 1 covers a premium id; otherwise the first
            // such purchase in list order.
            val purchase = (value as List<Purchase>).firstOrNull { candidate ->
                candidate.purchaseState == 1 &&
                    ProductCatalog.premiumProducts.any { candidate.productIds.contains(it.productId) }
            }
            (delegate as FlowCollector<Any?>).emit(purchase)
        }
        10 -> {
            val region = value as OfflineRegion
            // Only a TileLayer is emitted; a missing layer or any other layer type becomes null.
            val layer = (payload as QuameRixEditViewModel).mapLayerRepository.findLayerById(region.mapLayerId)
            (delegate as FlowCollector<Any?>).emit(layer as? TileLayer)
        }
        9 -> {
            val data = value as QuameRixEditUiData
            // Shared across emissions: true until the first form update is applied, then cleared
            // at the end of every update.
            val firstUpdate = payload as Ref.BooleanRef
            val isFirst = firstUpdate.element
            val fragment = delegate as SaveTileLayerFragment
            val tileSourceView = fragment.sourceView
            val resources = fragment.resources
            // A missing name resource clears the text instead of failing the collection.
            tileSourceView.text = try {
                resources.getString(data.mapLayerNameResId)
            } catch (e: Resources.NotFoundException) {
                null
            }
            // Exactly one of the spinner and the fixed label is visible at a time.
            if (data.canChangeStorageLocation) {
                fragment.storageLocationSpinner.visibility = View.VISIBLE
                fragment.storageLocationView.visibility = View.GONE
            } else {
                fragment.storageLocationSpinner.visibility = View.GONE
                fragment.storageLocationView.visibility = View.VISIBLE
            }
            fragment.storageLocationView.setText(if (data.storageOnMemoryCard) 2131952428 else 2131952427)
            // The selector counts from the minimum downloadable zoom; min 5, max downloadable 16
            // and chosen 12 give max 11 and progress 7.
            fragment.maxZoomLevelSelector.max = data.maxDownloadableZoomLevel - data.minDownloadableZoomLevel
            fragment.maxZoomLevelSelector.progress = data.maxZoomLevel - data.minDownloadableZoomLevel
            fragment.maxZoomLevel.text = data.maxZoomLevel.toString()
            // Writing the title only on the first update means later updates leave the title
            // field's current text alone.
            if (isFirst) {
                fragment.titleView.text = data.title
            }
            firstUpdate.element = false
        }
        8 -> {
            val region = value as OfflineRegion
            // The downloader is looked up again for every region that arrives and emitted paired
            // with it.
            val downloader = (payload as DorvaRelViewModel).downloaderProvider.get(region)
            (delegate as FlowCollector<Any?>).emit(QuameRixWithDownloader(region, downloader))
        }
        7 -> {
            val change = value as DataChange
            // Same Boolean filter as case 15, but for QuameRixChange against this detail screen's
            // id.
            val matches = change is QuameRixChange && change.id == (payload as QuameRixDetailViewModel).quameRixId()
            (delegate as FlowCollector<Any?>).emit(matches)
        }
        6 -> {
            // A null user skips the use case and emits null downstream.
            val remote = value as RemoteUser?
            val recorder = remote?.let { user -> (payload as GetRemoteUserTrackRecorderUseCase).getTrackRecorder(user) }
            (delegate as FlowCollector<Any?>).emit(recorder)
        }
        5 -> {
            val instance = delegate as AndroidRippleIndicationInstance
            // Release and Cancel remove the ripple of their original press; every other
            // interaction goes to the state layer with the scope from payload.
            when (val interaction = value as Interaction) {
                is PressInteraction.Press -> instance.addRipple(interaction, payload as CoroutineScope)
                is PressInteraction.Release -> instance.removeRipple(interaction.press)
                is PressInteraction.Cancel -> instance.removeRipple(interaction.press)
                else -> instance.updateStateLayer(interaction, payload as CoroutineScope)
            }
        }
        4 -> {
            refreshPositions(value as Location)
        }
        3 -> {
            val interaction = value as Interaction
            // Delegate keeps the ongoing interactions across emissions; each end event removes its
            // matching start event.
            val interactions = delegate as MutableObjectList<Interaction>
            when (interaction) {
                is HoverInteraction.Enter, is FocusInteraction.Focus, is PressInteraction.Press -> interactions.add(interaction)
                is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                is PressInteraction.Release -> interactions.remove(interaction.press)
                is PressInteraction.Cancel -> interactions.remove(interaction.press)
            }
            // Flags are rebuilt from the whole list each time: hover sets 2, focus 1 and press 4,
            // so hover plus press gives 6.
            var flags = 0
            interactions.forEach {
                when (it) {
                    is HoverInteraction.Enter -> flags = flags or 2
                    is FocusInteraction.Focus -> flags = flags or 1
                    is PressInteraction.Press -> flags = flags or 4
                }
            }
            (payload as InteractionState).flags.intValue = flags
        }
        2 -> {
            val event = value as TrackEvent
            // Other point events leave zoomLevel unchanged.
            if (event is PointsAddedEvent || event is PointsRemovedEvent) {
                // A null track counts as 0.0; the distance divided by 1000 is truncated, so 2750
                // gives 2.
                val distance = (payload as TrackData?)?.distance() ?: 0.0
                (delegate as TrackSession).zoomLevel.value = (distance / 1000).toInt()
            }
        }
        1 -> {
            // The incoming value is ignored; each emission reads the camera's current zoom and
            // truncates it, so 14.8 emits 14.
            val zoom = (payload as SegmentMarkers).map.delegate.getCameraPosition().zoom.toInt()
            (delegate as FlowCollector<Any?>).emit(zoom)
        }
        0 -> {
            // getOrNull turns an index that is negative or past the end into a null emission
            // instead of an exception.
            val point = ((payload as ChartData2).points as List<*>).getOrNull((value as Number).toInt())
            (delegate as FlowCollector<Any?>).emit(point)
        }
        else -> {
            // Same selection and handled marking as case 16, but the purchased ids go to the
            // onboarding screen when purchaseState is 1.
            val productIds = delegate as ArrayList<String>
            val update = (value as List<PurchaseUpdate>).reversed().firstOrNull { candidate ->
                productIds.any { candidate.purchase.productIds.contains(it) } && !candidate.handled
            }
            if (update != null) {
                update.handled = true
                val purchase = update.purchase
                if (purchase.purchaseState == 1) {
                    (payload as OnboardingFragment).onProductsPurchased(purchase.productIds)
                }
            }
        }
    }
    }

    // Emits START once, the first time there is at least one subscriber
    suspend fun emitOnce(value: Int) {
        // Counts of zero or less leave the flag unset, so a later positive count can still start
        // sharing.
        if (value <= 0) {
            return
        }
        val started = payload as Ref.BooleanRef
        // For counts 0, 1, 2, 0, 3 START is emitted only on the 1.
        if (started.element) {
            return
        }
        started.element = true
        (delegate as FlowCollector<SharingCommand>).emit(SharingCommand.START)
    }

    suspend fun refreshPositions(location: Location) {
        val sharer = delegate as RemoteLocationSharer
        // The id list from payload goes out with the location, and the positions the sharer
        // returns are passed straight back into it.
        val nearbyPositions = sharer.sendLocationUpdate(location, payload as List<String>)
        sharer.updateRemotePositions(nearbyPositions)
    }
}
