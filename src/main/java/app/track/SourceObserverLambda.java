/*
 * Suspend lambda run once per Event. Each invoke makes a new instance that holds the event in
 * value and runs it at once. A null event sets the holder's mutableTrackState to null, while a
 * non-null event leaves it as it is. It ends with Unit and does not suspend.
 */
package app.track;

import app.flow2.MapUtilsKt;
import app.events.Event;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SourceObserverLambda extends SuspendLambda implements Function2 {
    public /* synthetic */ Object value;
    public final /* synthetic */ TrackDataHolder this$0;

    public SourceObserverLambda(TrackDataHolder holder, Continuation continuation) {
        super(2, continuation);
        this.this$0 = holder;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        SourceObserverLambda lambda = new SourceObserverLambda(this.this$0, continuation);
        // Kept in a field because invokeSuspend receives only the resume result, not the event.
        lambda.value = obj;
        return lambda;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((SourceObserverLambda) create((Event) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        // Only the null case acts; non-null events fall straight through to Unit.
        if (((Event) this.value) == null) {
            this.this$0.mutableTrackState.set(null);
        }
        return Unit.INSTANCE;
    }
}
