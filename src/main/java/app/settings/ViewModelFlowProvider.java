/*
 * A no-argument factory that builds one of four flows from a BillingViewModel's fields, chosen by
 * kind. New flow objects and mapping lambdas are created on every invoke, so a caller that wants
 * one shared flow must keep the result.
 */
package app.settings;

import app.billing2.StateSuspendFunction;
import app.purchase.DerivedFlow;
import app.offlinemaps.MapStateLambda;
import app.track.TrackSuspendLambda;
import app.common.Resource;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.FlowKt;

public final class ViewModelFlowProvider implements Function0 {
    public final BillingViewModel viewModel;

    public final int kind;

    public ViewModelFlowProvider(BillingViewModel viewModel, int kind) {
        this.kind = kind;

        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        BillingViewModel billingViewModel = this.viewModel;

        switch (this.kind) {
            case 0 -> {
                BillingViewModel.Companion companion = BillingViewModel.Companion;
                SharedFlow sharedFlow = billingViewModel.purchaseEvents;

                BillingViewModel.Selector selector = BillingViewModel.Selector.INSTANCE;
                DerivedFlow derivedFlow = new DerivedFlow(sharedFlow, billingViewModel.stateFlow, selector, 1);

                TrackSuspendLambda function = new TrackSuspendLambda(7, null, billingViewModel);
                // mapLatest cancels a mapping still in progress when a newer value arrives.
                // stateIn starts with Resource.Loading(0) and stops upstream as soon as the last
                // subscriber leaves. It never expires the last value, so later subscribers see
                // that value instead of Loading.
                return FlowKt.stateIn(FlowKt.mapLatest(derivedFlow, function), ViewModelKt.getViewModelScope(billingViewModel), SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), new Resource.Loading(0));
            }
            case 1 -> {
                ViewModelFlowCollector stateFlow = billingViewModel.productFlow;
                MapStateLambda mapper = new MapStateLambda(1, null, billingViewModel);

                // Pairs productFlow with purchaseState through mapper variant 1.
                return new DerivedFlow(stateFlow, billingViewModel.purchaseState, mapper, 1);
            }
            case 2 -> {
                BillingViewModel.Companion companion = BillingViewModel.Companion;
                SharedFlow sharedFlow = billingViewModel.productEvents;

                // The value of deferredFlow is read when invoke runs and must be a Flow, or the
                // cast throws.
                Flow value = (Flow) billingViewModel.deferredFlow.getValue();
                StateSuspendFunction suspendFunction = new StateSuspendFunction(billingViewModel, null, 1);

                // combine emits only after all four flows have produced a value, and then again
                // whenever any one of them changes.
                return FlowKt.combine(sharedFlow, billingViewModel.productFlow, billingViewModel.subscriptionFlow, value, suspendFunction);
            }
            // Every kind other than 0, 1 and 2 lands here, pairing productFlow with
            // subscriptionFlow through mapper variant 2.
            default -> {
                ViewModelFlowCollector entitlementFlow = billingViewModel.productFlow;
                MapStateLambda mapper = new MapStateLambda(2, null, billingViewModel);

                return new DerivedFlow(entitlementFlow, billingViewModel.subscriptionFlow, mapper, 1);
            }
        }
    }
}
