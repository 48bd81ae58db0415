/*
 * Runs one suspending call through one of eleven numbered flow-building branches or a fallback,
 * chosen by the index given at construction. Each branch casts the stored receiver and the
 * incoming value to the types it needs. Most branches pick a source flow from a view model,
 * repository or manager and forward all of it into the supplied collector with emitAll, so a call
 * lasts as long as that flow runs. Three branches share one pattern: a true flag yields a loading
 * value, a Nothing choice yields a combined state flow, and anything else yields an error.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.track

import app.common.Resource.Error
import app.common.Resource.Loading
import app.common.Success
import app.detail.MappedFlow
import app.detail.PlaceListViewModel as PlaceListViewModel2
import app.detail.TrackDetailBaseViewModel
import app.detail.TrackMapViewModel
import app.flow.ops.FlowCollectorDispatch
import app.location2.AltitudeErrorHandler
import app.location2.AltitudeCalculator
import app.purchase.DerivedFlow
import app.location2.LocationUseCases
import app.location2.ReferenceLoader
import app.location2.ReferencePressureManager
import app.logging.Log2
import app.paywall.PaywallStateBuilder
import app.paywall.PlusViewModel
import app.productlist.ui.OnboardingViewModel
import app.billing2.BillingViewModel
import billing.Choice
import billing.Nothing
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import com.obrotia.maastokartat.track.TrackChartsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.sample
import remoteuser.ui.RemoteUserDetailViewModel
import java.util.concurrent.TimeUnit

// Flow-switching lambdas of several view models, selected by caseIndex.
class TrackSuspendLambda(
    private val caseIndex: Int,
    private val receiver: Any,
) {
    /**
     * The receiver and value must have the types the chosen branch casts them to; a mismatch fails
     * with ClassCastException at the cast, before anything is emitted.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (caseIndex) {
            0 -> {
                val vm = receiver as TrackChartsViewModel
                // Unlike the other numbered branches, this one collects the summaries into a
                // FlowMapper built from the collector and the chart data rather than forwarding
                // them with emitAll.
                vm.trackSummaries.collect(FlowMapper(collector, 0, value as ChartData2))
            }
            1 -> {
                val remoteLocationSharer = receiver as RemoteLocationSharer
                val seconds = value as Long
                val flowLocation = remoteLocationSharer.getCurrentLocationRawUseCase.createLocationFlow()
                // For example, 5 seconds becomes 5000 ms, so sampling emits at most the latest
                // location in each five-second window; zero or negative seconds fail the check
                // below with IllegalArgumentException.
                val periodMillis = TimeUnit.SECONDS.toMillis(seconds)
                require(periodMillis > 0) { "Sample period should be positive" }
                val flowSample = flowLocation.sample(periodMillis)
                collector.emitAll(flowSample)
            }
            2 -> {
                val remoteUserDetailViewModel = receiver as RemoteUserDetailViewModel
                val flowRemote =
                    remoteUserDetailViewModel.remoteUserRepository.observeItem(remoteUserDetailViewModel.getRemoteUserId())
                collector.emitAll(flowRemote)
            }
            3 -> {
                val plusViewModel = receiver as PlusViewModel
                // The Boolean is tested first, so a true flag wins even when the choice is
                // Nothing; a Success state carries its data into Loading, and any other state
                // gives Loading(null, false).
                val (isPaywall: Boolean, paywall: Choice) = value as Pair<Boolean, Choice>
                val paywallFlow: Flow<Any?> = if (isPaywall) {
                    when (val v = plusViewModel.uiState.value) {
                        is Success<*> -> FlowCollectorDispatch(3, Loading(v.data, true))
                        else -> FlowCollectorDispatch(3, Loading(null, false))
                    }
                } else if (paywall is Nothing) {
                    // Combines four subscription and purchase flows through PaywallStateBuilder;
                    // nothing is emitted until every source has emitted at least once, and a new
                    // value follows any later change.
                    combine(
                        plusViewModel.hasPlusSubscriptionUseCase,
                        plusViewModel.combinedState,
                        plusViewModel.productsState,
                        plusViewModel.purchaseState,
                        PaywallStateBuilder(5, null),
                    )
                } else {
                    // Any choice other than Nothing while the flag is false ends in an Error.
                    FlowCollectorDispatch(3, Error())
                }
                collector.emitAll(paywallFlow)
            }
            4 -> {
                val trackDetailViewModel = receiver as TrackDetailBaseViewModel
                val trackId = value as Long
                collector.emitAll(trackDetailViewModel.getTrackFlow(trackId))
            }
            5 -> {
                val placeListViewModel2 = receiver as PlaceListViewModel2
                val trackId = value as Long
                collector.emitAll(placeListViewModel2.placeRepository.observePlace(trackId))
            }
            6 -> {
                val trackMapViewModel = receiver as TrackMapViewModel
                val trackId = value as Long
                // A trackId of 0 switches to the recorder's location source; every other id,
                // negative ones included, is looked up in the track repository.
                collector.emitAll(if (trackId != 0L) trackMapViewModel.trackRepository.trackFlow(trackId) else FlowCollectorDispatch(3, trackMapViewModel.trackRecorder.locationSource))
            }
            7 -> {
                val billingViewModel = receiver as BillingViewModel
                // Same flag-then-choice order as the paywall branch: a true flag yields Loading
                // from the current state, Nothing builds a combined state, and other choices yield
                // Error.
                val (isEnabled: Boolean, enabled: Choice) = value as Pair<Boolean, Choice>
                val billingFlow: Flow<Any?> = if (isEnabled) {
                    when (val v = billingViewModel.state().value) {
                        is Success<*> -> FlowCollectorDispatch(3, Loading(v.data, true))
                        else -> FlowCollectorDispatch(3, Loading(null, false))
                    }
                } else if (enabled is Nothing) {
                    val enabledFlag = billingViewModel.enabled
                    val stateEnabled = billingViewModel.enabledState
                    val options = billingViewModel.options
                    val ciState = billingViewModel.tertiaryOptions
                    // The flag is read once per call, so a later change applies only to the next
                    // invocation; true combines product details, tertiary options, purchase
                    // progress, options and enabled state, while false drops purchase progress and
                    // uses subscription details instead.
                    if (enabledFlag) {
                        combine(
                            billingViewModel.productDetailsState.value as Flow<Any?>,
                            ciState.value as Flow<Any?>,
                            billingViewModel.purchaseInProgress.value as Flow<Any?>,
                            options,
                            stateEnabled,
                            BillingStateTransform(null),
                        )
                    } else {
                        val subsDetailsState = billingViewModel.subscriptionDetailsState
                        val tertiaryFlow = ciState.value as Flow<Any?>
                        combine(
                            subsDetailsState,
                            tertiaryFlow,
                            options,
                            stateEnabled,
                            ListCoroutine(billingViewModel, null, 2),
                        )
                    }
                } else {
                    FlowCollectorDispatch(3, Error())
                }
                collector.emitAll(billingFlow)
            }
            8 -> {
                val onboardingViewModel = receiver as OnboardingViewModel
                // Mirrors the paywall and billing branches, except that a Nothing choice hands the
                // items to an OnboardingFlow instead of combining several sources.
                val (isView: Boolean, view: Choice) = value as Pair<Boolean, Choice>
                val onboardingFlow: Flow<Any?> = if (isView) {
                    when (val v = onboardingViewModel.state.value) {
                        is Success<*> -> FlowCollectorDispatch(3, Loading(v.data, true))
                        else -> FlowCollectorDispatch(3, Loading(null, false))
                    }
                } else if (view is Nothing) {
                    val items = onboardingViewModel.items
                    val itemsFlow = OnboardingFlow(items, onboardingViewModel, 8)
                    itemsFlow
                } else {
                    FlowCollectorDispatch(3, Error())
                }
                collector.emitAll(onboardingFlow)
            }
            9 -> {
                val referencePressureManager = receiver as ReferencePressureManager
                val isEnabled = value as Boolean
                if (isEnabled) {
                    Log2.log("Altitude from pressure is enabled")
                    val pressureFlow = referencePressureManager.referencePressureFlow
                    val pressureFlow1 = MappedFlow(pressureFlow, 2)
                    val loadedLocation = referencePressureManager.pressureSource.altitudeFlow
                    // Altitude is derived from both the mapped reference pressure and the pressure
                    // source's altitude flow through AltitudeCalculator.
                    val altitudeFlow = DerivedFlow<Any?, Float, Any?>(
                        pressureFlow1,
                        loadedLocation,
                        AltitudeCalculator(3, null),
                        1,
                    )
                    // onStart runs ReferenceLoader before the altitude flow is collected, and
                    // catch is applied after it, so a failure while loading the reference is also
                    // handled by AltitudeErrorHandler; exceptions thrown by the downstream
                    // collector are not caught.
                    val startedFlow = altitudeFlow.onStart(ReferenceLoader(referencePressureManager, null))
                    val safeFlow = startedFlow.catch(AltitudeErrorHandler(3, null))
                    collector.emitAll(safeFlow)
                } else {
                    Log2.log("Altitude from pressure is disabled")
                    collector.emitAll(FlowCollectorDispatch(3, null))
                }
            }
            10 -> {
                val locationUseCases = receiver as LocationUseCases
                val isEnabled = value as Boolean
                // When enabled, the service binding's current value is read once per call, so a
                // binding that changes later is used only on the next invocation.
                val locationFlow: Flow<Any?> = if (isEnabled) {
                    locationUseCases.serviceBinding.value
                } else {
                    FlowCollectorDispatch(3, null)
                }
                collector.emitAll(locationFlow)
            }
            else -> {
                // Spreads the combined values into the four-argument transform and emits its result.
                val transform = receiver as suspend (Any?, Any?, Any?, Any?) -> Any?
                val parts = value as Array<*>
                // The array needs at least four elements or indexing fails with
                // ArrayIndexOutOfBoundsException; any elements past the fourth are ignored.
                val obj1 = parts[0]
                val obj2 = parts[1]
                val obj3 = parts[2]
                val obj4 = parts[3]
                val result = transform(obj1, obj2, obj3, obj4)
                // emit sends exactly one value per call, unlike the branches that forward a whole
                // flow with emitAll.
                collector.emit(result)
            }
        }
    }
}
