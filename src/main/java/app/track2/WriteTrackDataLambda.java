/*
 * Coroutine body that saves an event's track data to a file named after the event's external id
 * with a ".trk" suffix, and reports success as a Boolean. It returns false without writing when
 * the event has no track data, when no file is resolved for the name, or when the file cannot be
 * opened. A write error is logged and also gives false. Open errors and write errors are caught
 * separately, so each one gets its own log message.
 */
package app.track2;

import app.trackdata.TrackData;

import app.events.Event;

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

import java.io.BufferedOutputStream;

import java.io.DataOutputStream;

import java.io.File;

import java.io.FileOutputStream;

public final class WriteTrackDataLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Event track;
    public final TrackDataStore store;

    /**
     * The parameter order differs from the field order: the store comes first, then the
     * continuation, then the event.
     */
    public WriteTrackDataLambda(TrackDataStore trackDataStore, Continuation continuation, Event track) {
        super(2, continuation);
        this.track = track;
        this.store = trackDataStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        Event track = this.track;;
        WriteTrackDataLambda lambda = new WriteTrackDataLambda(store, continuation, track);
        lambda.scope = obj;
        return lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((WriteTrackDataLambda) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // No track data means there is nothing to save, so the result is false and no file is
        // touched.
        TrackData trackData = track.getTrackData();
        if (trackData == null) {
            return Boolean.FALSE;
        }

        TrackDataStore.Companion companion = TrackDataStore.Companion;
        TrackDataStore trackDataStore = store;
        Event track = this.track;
        trackDataStore.getClass();
        // Example: an external id of "42" asks the store for "42.trk", while a null id yields
        // "null.trk" through string concatenation. The store may return null, which is handled
        // below.
        File fileUsingName = trackDataStore.trackFile(track.getExternalId() + ".trk");

        DataOutputStream stream = null;
        if (fileUsingName != null) {
            try {
                Result.Companion i = Result.Companion;
                // FileOutputStream creates or truncates the file. An error on open is caught and
                // wrapped in a Result failure instead of propagating.
                obj2 = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileUsingName)));
            } catch (Throwable th) {
                Result.Companion i2 = Result.Companion;
                obj2 = ResultKt.createFailure(th);
            }
            Throwable api = (obj2 instanceof Result.Failure ? ((Result.Failure) obj2).exception : null);
            if (api != null) {
                Log2.logger.warn(api, "Failed to open track data file");
            }
            if (obj2 instanceof Result.Failure) {
                obj2 = null;
            }
            // Holds the opened stream, or null after a failed open; a null file from the store
            // also leaves it null.
            stream = (DataOutputStream) obj2;
        }
        if (stream == null) {
            return Boolean.FALSE;
        }
        try {
            Result.Companion i3 = Result.Companion;
            DataOutputStream dos = stream;
            TrackSerializer.Companion companion2 = TrackSerializer.Companion;
            try {
                TrackSerializer.Companion.write(trackData, dos);
            } catch (Throwable th2) {
                try {
                    throw th2;
                } catch (Throwable th3) {
                    // Closes the stream with the write error attached, then rethrows to the outer
                    // catch, which records the error as a failure.
                    CloseableKt.closeFinally(stream, th2);
                    throw th3;
                }
            }
            // The success value is set before the close, so an error thrown by closeFinally still
            // replaces it with a failure in the outer catch.
            obj2 = Unit.INSTANCE;
            CloseableKt.closeFinally(stream, null);
        } catch (Throwable th4) {
            Result.Companion i4 = Result.Companion;
            obj2 =  ResultKt.createFailure(th4);
        }
        Throwable exceptionOrNull = (obj2 instanceof Result.Failure ? ((Result.Failure) obj2).exception : null);
        if (exceptionOrNull != null) {
            Log2.logger.warn(exceptionOrNull, "Failed to serialize track data");
        }
        // True only when both serialization and the close completed; the value is returned as a
        // boxed Boolean.
        return !(obj2 instanceof Result.Failure);
    }
}
