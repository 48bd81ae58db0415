/*
 * Coroutine body that reads a serialized track from a file and yields the decoded object, or null.
 * A missing file returns null at once. An open or read failure is caught, turned into a Result
 * failure and logged at info level. Such a failure also reaches the caller as null, the same as a
 * missing file.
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

import java.io.BufferedInputStream;

import java.io.DataInputStream;

import java.io.File;

import java.io.FileInputStream;

public final class LoadTrackDataLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final File file;

    public LoadTrackDataLambda(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        LoadTrackDataLambda lambda = new LoadTrackDataLambda(this.file, continuation);
        lambda.scope = obj;
        return lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((LoadTrackDataLambda) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        File file = this.file;
        // Checked before opening, so a missing file returns null without a log line. A file
        // removed between this check and the open is caught below as an ordinary failure.
        if (!file.exists()) {
            return null;
        }
        Throwable th = null;
        DataInputStream stream = null;
        try {
            Result.Companion i = Result.Companion;
            stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            DataInputStream stream2 = stream;
            try {
                TrackSerializer.Companion.getClass();
                // Whatever TrackSerializer.read returns is passed back as-is, including null.
                obj2 = TrackSerializer.Companion.read(stream2);
            } catch (Throwable th2) {
                try {
                    th = th2;
                    throw th;
                } catch (Throwable th3) {
                    // Closes the stream with the read error attached, then rethrows to the outer
                    // catch, which turns the error into a Result failure.
                    CloseableKt.closeFinally(stream2, th);
                    throw th3;
                }
            }
            CloseableKt.closeFinally(stream2, null);
        } catch (Throwable th5) {
            Result.Companion i3 = Result.Companion;
            obj2 = ResultKt.createFailure(th5);
        }
        // Example: a truncated file makes read throw, and obj2 becomes a Result.Failure holding
        // that error. The error is logged here, and the method returns null.
        Throwable api = (obj2 instanceof Result.Failure ? ((Result.Failure) obj2).exception : null);
        if (api != null) {
            Log2.logger.info("Failed to load track data: " + api);
        }
        return !(obj2 instanceof Result.Failure) ? obj2 : null;
    }
}
