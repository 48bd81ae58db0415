/*
 * Starts two collectors of a track recorder as sibling coroutines. invoke goes through create,
 * which stores the scope on a fresh instance. invokeSuspend then launches RecorderCollectCoroutine
 * and TrackRecorderCollector.run in that scope and returns Unit at once, without waiting for
 * either.
 */
package app.track;

import app.flow2.MapUtilsKt;

import com.obrotia.maastokartat.track.TrackRecorder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TrackRecorderLauncher extends SuspendLambda implements Function2 {
    public final TrackRecorder recorder;
    public Object scope;

    public TrackRecorderLauncher(TrackRecorder trackRecorder, Continuation continuation) {
        super(2, continuation);
        this.recorder = trackRecorder;
    }

    /**
     * Only create sets scope, so invokeSuspend must run on an instance made here, or the scope it
     * reads is null.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TrackRecorderLauncher launcher = new TrackRecorderLauncher(
                this.recorder, continuation);
        launcher.scope = obj;
        return launcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TrackRecorderLauncher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        TrackRecorder recorder = this.recorder;
        // Mask 3 leaves the context and start arguments at their defaults, so both children use
        // the scope's context and the default start.
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, new RecorderCollectCoroutine(recorder, null), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(coroutineScope, null, null, (s, c) -> new TrackRecorderCollector(recorder).run(c), 3, null);
        return Unit.INSTANCE;
    }
}
