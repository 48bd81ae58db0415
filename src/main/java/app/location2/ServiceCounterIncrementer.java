/*
 * Adds one to the service's counter state flow each time it runs. invoke creates a fresh lambda
 * for the same service, and invokeSuspend performs the increment and returns Unit without
 * suspending. The read, add and compareAndSet loop keeps concurrent increments from overwriting
 * each other.
 */
package app.location2;

import app.flow2.MapUtilsKt;

import com.obrotia.maastokartat.location.LocationTrackingService;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ServiceCounterIncrementer extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final LocationTrackingService service;

    public ServiceCounterIncrementer(LocationTrackingService service, Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Continuation create(Object collector,
            Continuation continuation) {
        // The collector argument is ignored; only the service is carried over.
        return new ServiceCounterIncrementer(this.service, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object continuation) {
        return ((ServiceCounterIncrementer) create((FlowCollector) collector, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineStatus = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(result);
        MutableStateFlow counterFlow = service.getCounter();
        // retries until the increment is applied atomically
        while (true) {
            // The value must be a non-null Number, or the cast or intValue throws.
            Object value = counterFlow.getValue();
            Number raw = (Number) value;
            // Integer.MAX_VALUE plus 1 wraps to Integer.MIN_VALUE.
            int incremented = raw.intValue() + 1;
            Integer newValue = Integer.valueOf(incremented);
            // This succeeds only if the flow still holds the value just read. For example, with 4
            // read, if another writer stores 5 first, the swap fails, the next pass reads 5 and
            // stores 6.
            if (counterFlow.compareAndSet(value, newValue)) {
                return Unit.INSTANCE;
            }
        }
    }
}
