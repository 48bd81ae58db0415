/*
 * Frame that lets TrackRepository.loadTrack suspend and resume: invokeSuspend saves the result
 * handed back on resumption, flags the frame and calls loadTrack again with a null argument and
 * itself as the continuation.
 */
package app.data.db;
import kotlin.coroutines.Continuation;


public final class TrackDaoContinuationD extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TrackRepository owner;

    public int resultFlags;
    public Object result;

    public final TrackRepository outer;

    public TrackDaoContinuationD(TrackRepository repository, Continuation completion) {
        super(completion);
        outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the flags before re-entering loadTrack.
        this.resultFlags |= 0x80000000;
        return outer.loadTrack(null, this);
    }
}
