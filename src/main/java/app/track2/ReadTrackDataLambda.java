/*
 * Coroutine body that decodes a track from a data stream that is already open, and closes that
 * stream whether decoding succeeds or fails. A decode error becomes a Result failure and is logged
 * as a warning with its stack trace, and the method returns null. On success it returns what
 * TrackSerializer.read produced.
 */
package app.track2;

import kotlin.ResultKt;

import kotlin.Result;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.io.CloseableKt;

import app.logging.Log2;

import java.io.DataInputStream;

public final class ReadTrackDataLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Opened by the caller but closed here, so the stream cannot be read again after one run.
     */
    public final DataInputStream stream;

    public ReadTrackDataLambda(DataInputStream dataInputStream, Continuation continuation) {
        super(2, continuation);
        this.stream = dataInputStream;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance holding the same stream, with the scope stored on it.
        ReadTrackDataLambda lambda = new ReadTrackDataLambda(this.stream, continuation);
        lambda.scope = obj;
        return lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ReadTrackDataLambda) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        DataInputStream stream = this.stream;
        Throwable cause = null;
        try {
            Result.Companion i = Result.Companion;
            TrackSerializer.Companion companion = TrackSerializer.Companion;
            try {
                obj2 = TrackSerializer.Companion.read(stream);
            } catch (Throwable th) {
                try {
                    cause = th;
                    throw cause;
                } catch (Throwable uh) {
                    // Closes the stream with the decode error attached, then rethrows to the outer
                    // catch, which turns the error into a Result failure.
                    CloseableKt.closeFinally(stream, cause);
                    throw uh;
                }
            }
            CloseableKt.closeFinally(stream, null);
        } catch (Throwable th2) {
            Result.Companion i2 = Result.Companion;
            obj2 = ResultKt.createFailure(th2);
        }
        // Logged as a warning with the throwable itself, while LoadTrackDataLambda logs at info
        // level with only the error text.
        Throwable api = (obj2 instanceof Result.Failure ? ((Result.Failure) obj2).exception : null);
        if (api != null) {
            Log2.logger.warn(api, "Failed to deserialize track data");
        }
        // Null is what a failure looks like to the caller; a successful read that itself yields
        // null looks the same.
        return !(obj2 instanceof Result.Failure) ? obj2 : null;
    }
}
