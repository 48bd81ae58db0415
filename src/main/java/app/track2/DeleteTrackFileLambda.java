/*
 * Coroutine body that deletes the recorder's track file and reports whether File.delete succeeded.
 * A security manager refusal is logged rather than thrown.
 */
package app.track2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.logging.Log2;

public final class DeleteTrackFileLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackRecorder2 store;

    public DeleteTrackFileLambda(TrackRecorder2 trackRecorder, Continuation continuation) {
        super(2, continuation);
        this.store = trackRecorder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteTrackFileLambda(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((DeleteTrackFileLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean delete = false;
        try {
            TrackRecorder2 trackRecorder2 = this.store;
            // delete returns false when the file is missing or could not be removed. Only
            // SecurityException is caught; in that case the result stays false and a warning is
            // logged.
            delete = trackRecorder2.trackFile.delete();
        } catch (SecurityException e) {
            Log2.logger.warn(e, "Failed to delete track data file");
        }
        // Returned as a boxed Boolean, which is the value the coroutine machinery passes to the
        // awaiting caller.
        return delete;
    }
}
