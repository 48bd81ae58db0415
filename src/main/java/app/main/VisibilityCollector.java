/*
 * Suspend lambda that hands back the Boolean it is called with: create stores it, and
 * invokeSuspend returns it unchanged without suspending.
 */
package app.main;

import kotlin.ResultKt;

public final class VisibilityCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public boolean value;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        VisibilityCollector visibilityCollector = new VisibilityCollector(2, continuation);
        // Unboxing a null Boolean here throws NullPointerException.
        visibilityCollector.value = (Boolean) obj;
        return visibilityCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Boolean visible = (Boolean) obj;
        // Each call builds a fresh instance, so no value is shared between calls.
        return ((VisibilityCollector) create(visible, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // True in gives true out, and false in gives false out.
        return value;
    }

    public VisibilityCollector(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
