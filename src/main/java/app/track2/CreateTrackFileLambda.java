/*
 * Coroutine body that writes a whole track to the recorder's track file and then reopens that file
 * for random access. It serializes the given TrackData through TrackSerializer into a buffered
 * data stream and closes the stream. It then returns a RandomAccessFile in "rws" mode on the same
 * path, so later updates go straight through to storage.
 */
package app.track2;

import app.trackdata.TrackData;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.io.CloseableKt;

import java.io.BufferedOutputStream;

import java.io.DataOutputStream;

import java.io.FileOutputStream;

import java.io.RandomAccessFile;

public final class CreateTrackFileLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackData track;
    public final TrackRecorder2 store;

    public CreateTrackFileLambda(TrackRecorder2 trackRecorder, TrackData trackData, Continuation continuation) {
        super(2, continuation);
        this.store = trackRecorder;
        this.track = trackData;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance for each run, carrying over the recorder and the track; the scope
        // argument is not kept.
        return new CreateTrackFileLambda(this.store, this.track, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((CreateTrackFileLambda) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);

            TrackRecorder2 trackRecorder = this.store;
            // FileOutputStream truncates any existing file, so the previous contents of trackFile
            // are replaced by this track.
            DataOutputStream stream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(trackRecorder.trackFile)));
            TrackData track = this.track;
            Throwable th2 = null;
            try {
                TrackSerializer.Companion.getClass();
                TrackSerializer.Companion.write(track, stream);
            } catch (Throwable th3) {
                try {
                    th2 = th3;
                    throw th2;
                } finally {
                    CloseableKt.closeFinally(stream, th2);
                }
            }
            CloseableKt.closeFinally(stream, null);
            // Opened only after the stream has been closed, so the buffered bytes are already
            // flushed. Mode "rws" makes each update to content or metadata write synchronously.
            return new RandomAccessFile(trackRecorder.trackFile, "rws");
        } catch (Throwable th) {
            // Any checked exception, such as an IOException from opening the file, leaves this
            // method unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
