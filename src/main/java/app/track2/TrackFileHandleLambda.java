/*
 * Coroutine body that writes one track point to an open random-access file through the recorder's
 * serializer, then completes with Unit. This lambda neither opens nor closes the file, so the
 * handle stays with the caller.
 */
package app.track2;

import kotlin.ResultKt;

import app.track.TrackPoint;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.io.RandomAccessFile;

public final class TrackFileHandleLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RandomAccessFile file;
    public final TrackPoint entry;
    public final TrackRecorder2 store;

    public TrackFileHandleLambda(TrackRecorder2 trackRecorder, TrackPoint point, RandomAccessFile file, Continuation continuation) {
        super(2, continuation);
        this.store = trackRecorder;
        this.entry = point;
        this.file = file;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        TrackPoint entry = this.entry;
        RandomAccessFile file = this.file;
        return new TrackFileHandleLambda(this.store, entry, file, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        TrackPoint pointEntry = this.entry;
        RandomAccessFile file = this.file;
        // Builds the new instance directly rather than through create; the result is the same,
        // since both copy the recorder, the point and the file.
        return new TrackFileHandleLambda(store, pointEntry, file, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TrackPoint point = this.entry;
        RandomAccessFile file = this.file;
        // Nothing here catches an error from writePoint, so such an error leaves the coroutine as
        // a failure.
        this.store.serializer.writePoint(point, file);
        return Unit.INSTANCE;
    }
}
