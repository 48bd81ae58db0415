/*
 * Three-argument combine steps over a failed flag and a pending flag, chosen by variant. Variants
 * 0 and 1 report whether either flag is set, and variants 2 and 3 map the pair to a UiState.
 * invoke unboxes both flags, copies them into a fresh instance with the same variant and runs
 * invokeSuspend, which returns without suspending.
 */
package app.ui3;

import app.flow2.MapUtilsKt;
import app.purchase.UiState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class PurchaseStateCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int variant;
    public boolean failed;
    public boolean pending;

    /**
     * arity is passed to SuspendLambda, and invoke always builds copies with arity 3.
     */
    public PurchaseStateCoroutine(int arity, Continuation continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object failedObj, Object pendingObj, Object continuationObj) {
        // Unboxing throws NullPointerException if either flag arrives null.
        boolean failed = ((Boolean) failedObj).booleanValue();
        boolean pending = ((Boolean) pendingObj).booleanValue();
        Continuation continuation = (Continuation) continuationObj;
        // The default branch builds variant 3 copies, so any variant above 2 behaves as variant 3.
        switch (variant) {
            case 0: {
                PurchaseStateCoroutine coroutine = new PurchaseStateCoroutine(3, continuation, 0);
                coroutine.failed = failed;
                coroutine.pending = pending;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                PurchaseStateCoroutine coroutine = new PurchaseStateCoroutine(3, continuation, 1);
                coroutine.failed = failed;
                coroutine.pending = pending;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                PurchaseStateCoroutine coroutine = new PurchaseStateCoroutine(3, continuation, 2);
                coroutine.failed = failed;
                coroutine.pending = pending;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                PurchaseStateCoroutine coroutine = new PurchaseStateCoroutine(3, continuation, 3);
                coroutine.failed = failed;
                coroutine.pending = pending;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                boolean z = failed;
                boolean z2 = pending;
                // For example, failed false with pending true gives true, and both false gives
                // false.
                return (z || z2) ? true : false;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                boolean z = failed;
                boolean z2 = pending;
                return (z || z2) ? true : false;
            }
            case 2: {
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                boolean z = failed;
                boolean z2 = pending;
                // Failure outranks pending: both true gives PURCHASE_FAILED, only pending gives
                // PENDING_PURCHASE, and neither gives NONE, which makes ItemListCoroutine's
                // variant 1 flag false.
                return z ? UiState.PURCHASE_FAILED : z2 ? UiState.PENDING_PURCHASE : UiState.NONE;
            }
            default: {
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                boolean z = failed;
                boolean z2 = pending;
                // Same mapping as variant 2, with failure taking precedence over pending.
                return z ? UiState.PURCHASE_FAILED : z2 ? UiState.PENDING_PURCHASE : UiState.NONE;
            }
        }
    }
}
