/*
 * Supplies one of three billing flows for a BillingViewModel, chosen by kind. Each call to invoke
 * builds a new flow from the owner's current flow fields.
 */
package app.billing2;

import app.purchase.DerivedFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.functions.Function0;

public final class ProvidersLambda implements Function0 {
    public final int kind;
    public final BillingViewModel owner;

    public ProvidersLambda(BillingViewModel billingViewModel, int i) {
        this.kind = i;
        this.owner = billingViewModel;
    }

    @Override // app.ktfunctions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BillingViewModel billingViewModel = this.owner;
                // Pairs the current purchase with the product details so that
                // ProductSuspendFunction kind 1 can pick the details that match the purchase.
                return new DerivedFlow(billingViewModel.productsAvailable, billingViewModel.subscriptionSummary, new ProductSuspendFunction(1), 1);
            case 1:
                BillingViewModel billingViewModel2 = this.owner;
                // Pairs the current purchase with the purchase state. ProductSuspendFunction kind
                // 0 reduces them to a single ownership boolean.
                return new DerivedFlow(billingViewModel2.productsAvailable, billingViewModel2.productsState, new ProductSuspendFunction(0), 1);
            default:
                BillingViewModel billingViewModel3 = this.owner;
                // The combine transform gets the four latest values in this order: owned ids,
                // purchase, details and the boolean flag. This order must match the casts in
                // StateSuspendFunction.invoke for kind 0.
                return FlowKt.combine(billingViewModel3.subscriptionDetailsState, billingViewModel3.productsAvailable, (Flow) billingViewModel3.primaryOptions.getValue(), (Flow) billingViewModel3.secondaryOptions.getValue(), new StateSuspendFunction(billingViewModel3, null, 0));
        }
    }
}
