/*
 * Predicate over a WriterStatus that returns true only when its exclusiveWriterCount is zero.
 * create puts the status in L$0 on a new arity-2 instance, and invoke runs that copy's
 * invokeSuspend at once, so the answer comes back without suspending.
 */
package app.tilecache;

import app.flow2.MapUtilsKt;
import kotlin.Unit;

public final class ExclusiveWriterCheck extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;

    public ExclusiveWriterCheck(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ExclusiveWriterCheck writerCheck = new ExclusiveWriterCheck(2, continuation);
        writerCheck.L$0 = obj;
        return writerCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExclusiveWriterCheck) create((WriterStatus) obj, (kotlin.coroutines.Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        // Any nonzero count, negative ones included, yields false.
        return ((WriterStatus) this.L$0).exclusiveWriterCount == 0;
    }
}
