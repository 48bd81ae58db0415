/*
 * Holds three suspend transforms, selected by kind, that combine billing inputs into UI state for
 * a BillingViewModel. Kinds 0 and 1 build a ProductStatus from a list of owned product ids, a
 * purchase, product details and a flag. Kind 2 wraps an existing ProductStatus and UiState into a
 * Success of ProductDetailUiData. invoke casts its four inputs, copies them into a fresh instance
 * that shares the same owner, and then runs invokeSuspend.
 */
package app.billing2;

import app.products.ProductStatus;
import app.purchase.UiState;
import app.common.Success;
import app.flow2.MapUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function5;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.settings.ProductDetailUiData;

import billing.Product;
import billing.ProductDetails;
import billing.Purchase2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class StateSuspendFunction extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public List list;
    public Object input;
    public Object extra;
    public boolean flag;
    /**
     * Selects the branch in both invoke and invokeSuspend. Any value other than 0 or 1 takes the
     * ProductDetailUiData branch.
     */
    public final int kind;
    /**
     * Kinds 1 and 2 cast this owner to app.settings.BillingViewModel to read its productId, so for
     * those kinds the owner must be of that type.
     */
    public final BillingViewModel owner;

    public StateSuspendFunction(BillingViewModel billingViewModel, Continuation continuation, int i) {
        super(5, continuation);
        this.kind = i;
        this.owner = billingViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object serializable) {
        BillingViewModel billingViewModel = this.owner;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                Purchase2 purchase = (Purchase2) obj2;
                ProductDetails productDetails = (ProductDetails) obj3;
                boolean zBooleanValue = ((Boolean) obj4).booleanValue();
                Continuation continuation = (Continuation) serializable;
                StateSuspendFunction stateSuspendFunction = new StateSuspendFunction(billingViewModel, continuation, 0);
                stateSuspendFunction.list = list;
                stateSuspendFunction.input = purchase;
                stateSuspendFunction.extra = productDetails;
                stateSuspendFunction.flag = zBooleanValue;
                return stateSuspendFunction.invokeSuspend(Unit.INSTANCE);
            case 1:
                List list2 = (List) obj;
                Purchase2 purchase2 = (Purchase2) obj2;
                ProductDetails productDetails2 = (ProductDetails) obj3;
                boolean zBooleanValue2 = ((Boolean) obj4).booleanValue();
                Continuation continuation2 = (Continuation) serializable;
                StateSuspendFunction stateSuspendFunction2 = new StateSuspendFunction(billingViewModel, continuation2, 1);
                stateSuspendFunction2.list = list2;
                stateSuspendFunction2.input = purchase2;
                stateSuspendFunction2.extra = productDetails2;
                stateSuspendFunction2.flag = zBooleanValue2;
                return stateSuspendFunction2.invokeSuspend(Unit.INSTANCE);
            default:
                List list3 = (List) obj;
                ProductStatus plusSubscriptionState = (ProductStatus) obj2;
                UiState uiState = (UiState) obj3;
                boolean zBooleanValue3 = ((Boolean) obj4).booleanValue();
                Continuation continuation3 = (Continuation) serializable;
                StateSuspendFunction stateSuspendFunction3 = new StateSuspendFunction(billingViewModel, continuation3, 2);
                stateSuspendFunction3.list = list3;
                stateSuspendFunction3.input = plusSubscriptionState;
                stateSuspendFunction3.extra = uiState;
                stateSuspendFunction3.flag = zBooleanValue3;
                return stateSuspendFunction3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BillingViewModel billingViewModel = this.owner;
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                List list = this.list;
                Purchase2 purchase = (Purchase2) this.input;
                ProductDetails productDetails = (ProductDetails) this.extra;
                boolean z = this.flag;
                AllowedLists.INSTANCE.getClass();
                List list2 = AllowedLists.SUBSCRIPTION_SKUS;
                // true when any allowed product is among the owned ids
                boolean ownsAllowedProduct = false;
                // If SUBSCRIPTION_SKUS is empty, the loop is skipped and ownership stays false.
                // Otherwise the loop stops at the first Product whose productId appears in the
                // owned list.
                if (!(list2 instanceof Collection) || !list2.isEmpty()) {
                    Iterator it = list2.iterator();
                    while (it.hasNext()) {
                        if (list.contains(((Product) it.next()).productId)) {
                            ownsAllowedProduct = true;
                            break;
                        }
                    }
                }
                boolean z2 = productDetails != null && productDetails.isAvailable();
                billingViewModel.getClass();
                // Counts the owned ids that filterPurchases keeps for "inapp". For example, if two
                // of the owned ids are kept, the third ProductStatus argument is 2.
                int size = BillingViewModel.filterPurchases("inapp", list).size();
                boolean z3 = purchase != null && purchase.isAutoRenewing();
                // A missing purchase means not auto-renewing, and missing details mean not
                // available, so a null input never throws here.
                return new ProductStatus(ownsAllowedProduct, z2, size, z3, z);
            case 1:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                List list3 = this.list;
                Purchase2 purchase2 = (Purchase2) this.input;
                ProductDetails productDetails2 = (ProductDetails) this.extra;
                boolean z4 = this.flag;
                // Ownership here depends only on the owner's single productId, not on the
                // allowed-SKU list. The purchase count is always 0 in this branch.
                boolean zContains = list3.contains(((app.settings.BillingViewModel) billingViewModel).productId);
                boolean zIsAvailable = productDetails2 != null && productDetails2.isAvailable();
                return new ProductStatus(zContains, zIsAvailable, 0, purchase2 != null && purchase2.isAutoRenewing(), z4);
            default:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                List list4 = this.list;
                ProductStatus plusSubscriptionState3 = (ProductStatus) this.input;
                UiState uiState = (UiState) this.extra;
                boolean z5 = this.flag;
                boolean zContains2 = list4.contains(((app.settings.BillingViewModel) billingViewModel).productId);
                // The sixth argument is true only when uiState is not NONE and the product is not
                // owned. For example, a UiState other than NONE with the product owned gives
                // false. The third argument is always null and the fourth is always an empty list.
                return new Success(new ProductDetailUiData(zContains2, plusSubscriptionState3, null, java.util.Collections.emptyList(), uiState, (uiState == UiState.NONE || zContains2) ? false : true, z5));
        }
    }
}
