/*
 * Holds three small suspend transforms, selected by kind. Kind 0 turns a current purchase and a
 * purchase history into an "owns a subscription" boolean. Kind 1 picks the ProductDetails that
 * matches the current purchase. Kind 2 turns a destination and the current position into a
 * DestinationInfo with a rounded distance and bearing. invoke copies its two inputs into a fresh
 * instance, then runs invokeSuspend on that instance. ProvidersLambda uses kinds 0 and 1 as the
 * combining step of a DerivedFlow.
 */
package app.billing2;

import app.destination.DestinationWithData;
import app.flow2.AngleUtils;
import app.flow2.MapUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.math.MathKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import info.DestinationInfo;

import billing.ProductDetails;
import billing.Purchase2;
import com.android.billingclient.api.PurchaseHistoryRecord;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ProductSuspendFunction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Object input;
    public Object list;
    /**
     * Selects the branch in both invoke and invokeSuspend. Any value other than 0 or 1 takes the
     * destination branch.
     */
    public final int kind;

    public ProductSuspendFunction(int i) {
        super(3, null);
        this.kind = i;
    }

    public ProductSuspendFunction(int i, Continuation continuation, int i2) {
        super(i, continuation);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                Purchase2 purchase = (Purchase2) obj;
                List list = (List) obj2;
                Continuation continuation = (Continuation) obj3;
                ProductSuspendFunction productSuspendFunction = new ProductSuspendFunction(3, continuation, 0);
                productSuspendFunction.input = purchase;
                productSuspendFunction.list = list;
                return productSuspendFunction.invokeSuspend(Unit.INSTANCE);
            case 1:
                Purchase2 purchase2 = (Purchase2) obj;
                List list2 = (List) obj2;
                Continuation continuation2 = (Continuation) obj3;
                ProductSuspendFunction productSuspendFunction2 = new ProductSuspendFunction(3, continuation2, 1);
                productSuspendFunction2.input = purchase2;
                productSuspendFunction2.list = list2;
                return productSuspendFunction2.invokeSuspend(Unit.INSTANCE);
            default:
                DestinationWithData destinationWithData = (DestinationWithData) obj;
                LatLng latLng = (LatLng) obj2;
                Continuation continuation3 = (Continuation) obj3;
                ProductSuspendFunction productSuspendFunction3 = new ProductSuspendFunction(3, continuation3, 2);
                productSuspendFunction3.input = destinationWithData;
                productSuspendFunction3.list = latLng;
                return productSuspendFunction3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LatLng latLngNormalize = null;
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                Purchase2 purchase = (Purchase2) this.input;
                List list = (List) this.list;
                // A current purchase is enough on its own. The history is only checked when there
                // is no current purchase.
                if (purchase != null) {
                    return true;
                }
                // any past purchase of an allowed product id counts
                if (!(list instanceof Collection) || !list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) it.next();
                        AllowedLists.INSTANCE.getClass();
                        ArrayList list2 = AllowedLists.subscriptionIds;
                        // An empty allowed-id list makes every record fail, so the result is
                        // false.
                        if ((list2 instanceof Collection) && list2.isEmpty()) {
                            continue;
                        }
                        Iterator it2 = list2.iterator();
                        while (it2.hasNext()) {
                            if (purchaseHistoryRecord.getProducts().contains((String) it2.next())) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                Purchase2 purchase2 = (Purchase2) this.input;
                List list3 = (List) this.list;
                // With no purchase there is nothing to match, so the result is null.
                if (purchase2 == null) {
                    return null;
                }
                Iterator it3 = list3.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        Object next = it3.next();
                        // Returns the first details entry, in list order, whose productId is among
                        // the purchase's product ids. If none match, the result is null.
                        if (purchase2.getProductIds().contains(((ProductDetails) next).productId)) {
                            return (ProductDetails) next;
                        }
                    } else {
                        return null;
                    }
                }
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                DestinationWithData destinationWithData = (DestinationWithData) this.input;
                LatLng latLng = (LatLng) this.list;
                // A null destination or a null destination LatLng leaves latLngNormalize null,
                // which makes both numbers NaN.
                if (destinationWithData != null) {
                    LatLng destinationLatLng = destinationWithData.getLatLng();
                    if (destinationLatLng != null) {
                        latLngNormalize = AngleUtils.normalize(destinationLatLng);
                    }
                }
                // Distance and bearing are rounded to whole numbers but stored as floats. For
                // example, 1234.6 becomes 1235.0 and a bearing of -45.4 becomes -45.0. If either
                // position is missing, both values are NaN.
                float fRoundToFloat = (latLng == null || latLngNormalize == null) ? Float.NaN : MathKt.roundToInt(AngleUtils.distanceBetween(latLng, latLngNormalize));
                float fRoundToFloat2 = (latLng == null || latLngNormalize == null) ? Float.NaN : MathKt.roundToInt(AngleUtils.toLocation(latLng).bearingTo(AngleUtils.toLocation(latLngNormalize)));
                // The destination is passed through unchanged, and it may be null.
                return new DestinationInfo(destinationWithData, fRoundToFloat, fRoundToFloat2);
        }
    }
}
