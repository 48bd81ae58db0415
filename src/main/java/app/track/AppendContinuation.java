/*
 * Resume frame for TrackSegment.appendAndEmit. When the suspended call resumes, it stores the
 * result and sets the sign bit of resultFlags. It then calls appendAndEmit again with itself, and
 * that bit tells the re-entered function to reuse this frame.
 */
package app.track;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AppendContinuation extends ContinuationImpl {
    public final TrackSegment source;
    public TrackSegment owner;
    public Object result;
    public int resultFlags;
    public int stateFlags;

    public AppendContinuation(TrackSegment trackSegment, ContinuationImpl continuation) {
        super(continuation);
        this.source = trackSegment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.source.appendAndEmit(null, this);
    }
}
