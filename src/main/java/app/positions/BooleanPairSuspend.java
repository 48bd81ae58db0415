/*
 * Suspendable three-argument function that takes two booleans and a continuation and yields their
 * logical AND as a boxed Boolean. invoke builds a fresh instance with the same case index, stores
 * the two inputs in its fields and runs invokeSuspend at once, so each call works on its own copy
 * of first and second.
 */
package app.positions;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

// Suspend lambda that yields true when both boolean inputs are true; the case index picks one of three identical variants.
public final class BooleanPairSuspend extends SuspendLambda implements Function3 {
    public boolean first;
    public boolean second;

    /**
     * $completion goes to the base class as the arity beside the continuation; every call site in
     * invoke passes 3.
     */
    public BooleanPairSuspend(int $completion, coroutines.Continuation continuation, int caseIndex) {
        super($completion, continuation);
        $caseIndex = caseIndex;
    }

    public final int $caseIndex;

    @Override
    public final Object invoke(Object ab, Object cd, Object ef) {
        switch ($caseIndex) {
            case 0:
                // The third argument must be the continuation; the first two are cast to Boolean
                // and unboxed, so a null throws NullPointerException and a non-Boolean throws
                // ClassCastException.
                BooleanPairSuspend s0 = new BooleanPairSuspend(3, (coroutines.Continuation) ef, 0);
                s0.first = (Boolean) ab;
                s0.second = (Boolean) cd;
                return s0.invokeSuspend(runtime.Unit.INSTANCE);
            case 1:
                BooleanPairSuspend s1 = new BooleanPairSuspend(3, (coroutines.Continuation) ef, 1);
                s1.first = (Boolean) ab;
                s1.second = (Boolean) cd;
                return s1.invokeSuspend(runtime.Unit.INSTANCE);
            default:
                BooleanPairSuspend s2 = new BooleanPairSuspend(3, (coroutines.Continuation) ef, 2);
                s2.first = (Boolean) ab;
                s2.second = (Boolean) cd;
                return s2.invokeSuspend(runtime.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch ($caseIndex) {
            case 0:
                intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value passes through throwIfFailure before the stored inputs are
                // read; for example, first true and second false returns false.
                app.flow2.MapUtilsKt.throwIfFailure(result);
                boolean a0 = first;
                boolean b0 = second;
                            return a0 && b0 ? true : false;
            case 1:
                intrinsics.CoroutineSingletons coroutineSingletons2 = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                app.flow2.MapUtilsKt.throwIfFailure(result);
                boolean a1 = first;
                boolean b1 = second;
                            return a1 && b1 ? true : false;
            default:
                intrinsics.CoroutineSingletons coroutineSingletons3 = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                app.flow2.MapUtilsKt.throwIfFailure(result);
                boolean a2 = first;
                boolean b2 = second;
                            return a2 && b2 ? true : false;
        }
    }
}
