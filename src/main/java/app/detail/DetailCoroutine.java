/*
 * Suspend lambda that, once invoked in a coroutine scope, starts three concurrent child coroutines
 * for the track detail fragment: TrackFlowCollector, TrackStateCollector and TrackErrorCollector.
 * It returns at once without waiting for them. create copies the lambda and binds the scope,
 * invoke builds that copy and runs it, and invokeSuspend does the launching.
 */
package app.detail;

import app.flow2.MapUtilsKt;

import com.obrotia.maastokartat.item.detail.TrackDetailFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DetailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackDetailFragment fragment;
    public Object scope;

    public DetailCoroutine(TrackDetailFragment trackDetailFragment, Continuation continuation) {
        // Arity 2 covers the scope argument and the continuation.
        super(2, continuation);
        this.fragment = trackDetailFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DetailCoroutine detailCoroutine = new DetailCoroutine(this.fragment, continuation);
        // The object passed to create becomes the receiver. invokeSuspend casts it to
        // CoroutineScope, so any other type fails there.
        detailCoroutine.scope = obj;
        return detailCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets a fresh instance, so a captured scope never leaks between invocations.
        return ((DetailCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspensionState = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        CoroutineScope taskScope = (CoroutineScope) this.scope;
        TrackDetailFragment trackDetailFragment = this.fragment;
        // These launches use an empty extra context and default start, so each child inherits the
        // scope's context and is scheduled immediately. They run concurrently, so the order of
        // these launches does not order their work.
        kotlinx.coroutines.BuildersKt.launch(taskScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TrackFlowCollector(trackDetailFragment, null));
        kotlinx.coroutines.BuildersKt.launch(taskScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TrackStateCollector(trackDetailFragment, null));
        kotlinx.coroutines.BuildersKt.launch(taskScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TrackErrorCollector(trackDetailFragment, null));
        // Returns without suspending. The launched jobs stay children of the scope and keep
        // running until they finish or the scope is cancelled.
        return Unit.INSTANCE;
    }
}
