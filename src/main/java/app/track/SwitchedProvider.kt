/*
 * Runs one of several unrelated actions chosen by index, casting providerRef to the type that
 * branch expects, so a mismatched pairing fails with ClassCastException at the cast. Some branches
 * act and return Unit: fading map covers, requesting notification permission, launching
 * subscription management or showing the Plus fragment. The others return a value: a lifecycle
 * scope that may be null, a serial descriptor, a system service, a string, an int array, or a
 * flow. The file-wide suppression of INVISIBLE_REFERENCE and INVISIBLE_MEMBER lets these branches
 * reach declarations that are otherwise inaccessible.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.track

import android.app.NotificationManager
import app.common.Resource
import app.detail.PagingViewModel
import app.download.QuameRixDownloader
import app.map7.MapLayerFragment
import app.notifications.NotificationPermissionHelper
import app.paywall.PlusFragment
import app.paywall.PlusViewModel
import app.paywall.manageSubscription
import app.base.BaseActivity
import app.productlist.ui.OnboardingViewModel
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.heartrate.HeartRateZoneDurationsView
import com.obrotia.maastokartat.item.detail.ItemDetailActivity
import com.obrotia.maastokartat.search.SearchFragment
import com.obrotia.maastokartat.track.TrackChartsFragment
import com.obrotia.maastokartat.track.TrackInfoView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * A provider shared by several owners; [index] selects the value computed from [providerRef].
 */
class SwitchedProvider<T>(
    private val index: Int,
    private val providerRef: T
) : () -> Any? {

    /**
     * The opt-ins cover buildSerialDescriptor and PolymorphicKind in branch 2 and mapLatest in
     * branches 9 and 12.
     */
    @OptIn(
        ExperimentalCoroutinesApi::class,
        ExperimentalSerializationApi::class,
        InternalSerializationApi::class,
    )
    /**
     * Callers must interpret the Any? result by index, since it can be Unit, null, a plain value
     * or a Flow.
     */
    override operator fun invoke(): Any? {
        when (index) {
            0 -> {
                val tcf = providerRef as TrackChartsFragment

                // The view-model flag is cleared at once, so it reads false during the whole 300
                // ms fade, not only after it.
                tcf.mapCover.animate().alpha(0f).setDuration(300).start()
                tcf.mapLayerViewModel.mapCoverVisible = false
                return Unit
            }

            1 -> {
                val trackInfoView = providerRef as TrackInfoView
                // Null when neither the view nor any ancestor carries a lifecycle owner.
                return trackInfoView.findViewTreeLifecycleOwner()?.lifecycleScope
            }

            2 -> {
                return buildSerialDescriptor(
                    "com.obrotia.maastokartat.utils.DeepLink",
                    PolymorphicKind.SEALED,
                    builder = D9.b_2(providerRef as D9.c_2, 0),
                )
            }

            3 -> {
                val descriptor = providerRef as F9.d_2
                return H9.Q_2.d(descriptor, descriptor.k)
            }

            4 -> {
                val nph = providerRef as NotificationPermissionHelper

                nph.requestNotificationPermission()
                return Unit
            }

            5 -> {
                val downloader = providerRef as QuameRixDownloader
                // "notification" is the value of Context.NOTIFICATION_SERVICE.
                return downloader.context.getSystemService("notification") as NotificationManager
            }

            6 -> {
                return (providerRef as SearchFragment).getString(R.string.error_joining_share)
            }

            7 -> {
                val zoneView = providerRef as HeartRateZoneDurationsView

                return zoneView.context.resources.getIntArray(R.array.map_visibility)
            }

            8 -> {
                val frag = providerRef as PlusFragment

                val viewModel = frag.viewModel
                val activity = frag.requireActivity()

                // manageSubscription suspends, so it runs in the view model's scope and is
                // cancelled only when the view model is cleared; invoke returns Unit before it
                // finishes.
                viewModel.viewModelScope.launch {
                    manageSubscription(viewModel, activity as BaseActivity)
                }
                return Unit
            }

            9 -> {
                val viewModel = providerRef as PlusViewModel

                // Pair the product details with the active purchases and share the derived state
                val productDetailsWithSubscription = combine(
                    viewModel.productDetailsState,
                    viewModel.activePurchases,
                    ::Pair
                ).mapLatest { (details, purchases) ->
                    viewModel.productState(details, purchases)
                }.stateIn(
                    scope = viewModel.viewModelScope,
                    started = SharingStarted.WhileSubscribed(),
                    initialValue = Resource.Loading()
                )

                // Each call builds a new StateFlow; WhileSubscribed() with no timeout stops the
                // upstream as soon as the last collector leaves and restarts it on the next one.
                return productDetailsWithSubscription
            }

            10 -> {
                val svm = providerRef as PagingViewModel
                // Use the item ids passed in the saved state when they are present.
                val detailFlow: Flow<*> =
                    if (svm.pagingEnabled) {
                        // In paging mode the ids from the saved state are emitted once as a list
                        // and never updated.
                        val passedIds = svm.savedStateHandle.get<LongArray>("available_item_ids")
                        if (passedIds != null) {
                            flowOf(passedIds.toList()) // Use the passed list
                        } else {
                            svm.observeItemIds() // Fallback: Observe all available item IDs if not passed
                        }
                    } else {
                        val itemId = svm.savedStateHandle.get<Long>("item_id")
                        // A missing item_id falls back to 0L; a null item maps to Error(null), any
                        // other item to Loaded(item).
                        svm.observeDetail(itemId ?: 0L)
                            .map { item -> item?.let(DetailLoadState::Loaded) ?: DetailLoadState.Error(null) }
                    }

                return detailFlow
            }

            11 -> {
                val activity = providerRef as ItemDetailActivity<*, *>

                // With the map hidden, neither the container nor the cover is touched.
                if (!activity.isMapVisible) {
                    return Unit
                }
                // Only animate if the cover is currently visible
                if (activity.mapCover.alpha != 0f) {
                    // Both animators start back to back, giving a 200 ms crossfade of the
                    // container to opaque and the cover to transparent; an already transparent
                    // cover skips this.
                    val containerAnimator = activity.mapContainer.animate().alpha(1f).setDuration(200)
                    val coverAnimator = activity.mapCover.animate().alpha(0f).setDuration(200)
                    containerAnimator.start()
                    coverAnimator.start()
                }
                return Unit
            }

            12 -> {
                val viewModel = providerRef as OnboardingViewModel

                // Pair the product details with the active purchases and share the derived state
                val productDetailsWithSubscription =
                    combine(
                        viewModel.productDetailsState,
                        viewModel.activePurchases,
                        ::Pair
                    ).mapLatest { (details, purchases) ->
                        viewModel.productState(details, purchases)
                    }.stateIn(
                        scope = viewModel.viewModelScope,
                        started = SharingStarted.WhileSubscribed(),
                        initialValue = Resource.Loading()
                    )

                // Same pipeline as branch 9, read from the onboarding view model instead.
                return productDetailsWithSubscription
            }

            else -> {
                // Every index outside 0 to 12, negatives included, lands here and must come with a
                // MapLayerFragment.
                val eh = providerRef as MapLayerFragment
                // Using childFragmentManager attaches the Plus fragment to this fragment rather
                // than to its activity.
                PlusFragment.show(eh.childFragmentManager)
                return Unit
            }
        }
    }
}
