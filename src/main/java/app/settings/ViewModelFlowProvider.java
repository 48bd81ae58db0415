package app.settings;

import app.billing2.StateSuspendFunction;
import app.purchase.DerivedFlow;
import app.offlinemaps.MapStateLambda;
import app.track.TrackSuspendLambda;
import app.common.Resource;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

import u9.f0_2;
import u9.o0_2;
import u9.p0_2;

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
                f0_2 sharedFlow = billingViewModel.purchaseEvents;

                BillingViewModel.Selector selector = BillingViewModel.Selector.INSTANCE;
                DerivedFlow derivedFlow = new DerivedFlow(sharedFlow, billingViewModel.stateFlow, selector, 1);

                TrackSuspendLambda function = new TrackSuspendLambda(7, null, billingViewModel);
                return u9.r_2.C(u9.r_2.D(derivedFlow, function), ViewModelKt.getViewModelScope(billingViewModel), o0_2.a(p0_2.a, 3), new Resource.Loading(0));
            }
            case 1 -> {
                ViewModelFlowCollector stateFlow = billingViewModel.productFlow;
                MapStateLambda mapper = new MapStateLambda(1, null, billingViewModel);

                return new DerivedFlow(stateFlow, billingViewModel.purchaseState, mapper, 1);
            }
            case 2 -> {
                BillingViewModel.Companion companion = BillingViewModel.Companion;
                f0_2 sharedFlow = billingViewModel.productEvents;

                Flow value = (Flow) billingViewModel.deferredFlow.getValue();
                StateSuspendFunction suspendFunction = new StateSuspendFunction(billingViewModel, null, 1);

                return u9.r_2.l(sharedFlow, billingViewModel.productFlow, billingViewModel.subscriptionFlow, value, suspendFunction);
            }
            default -> {
                ViewModelFlowCollector entitlementFlow = billingViewModel.productFlow;
                MapStateLambda mapper = new MapStateLambda(2, null, billingViewModel);

                return new DerivedFlow(entitlementFlow, billingViewModel.subscriptionFlow, mapper, 1);
            }
        }
    }
}
