/*
 * Coroutine body that logs through Timber whether the memory card is mounted. create copies the
 * Boolean argument into the mounted field of a fresh instance. invoke runs that instance's
 * invokeSuspend at once. The body has no suspension points, so it ends on the first pass and
 * returns Unit.
 */
package app.storage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MemoryCardLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean mounted;

    public MemoryCardLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MemoryCardLogger memoryCardLogger = new MemoryCardLogger(2, completion);
        // Unboxing throws NullPointerException if value is null, so a null flag never reaches the
        // log.
        memoryCardLogger.mounted = ((Boolean) value).booleanValue();
        return memoryCardLogger;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Boolean isMounted = (Boolean) value;
        // The unboxed value is not kept; this unboxing only fails early on a null.
        isMounted.booleanValue();
        return ((MemoryCardLogger) create(isMounted, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // For example, a true flag logs Memory card mounted: true at debug level.
        StringBuilder message = new StringBuilder("Memory card mounted: ");
        message.append(this.mounted);
        timber.log.Timber.d(message.toString());
        return Unit.INSTANCE;
    }
}
