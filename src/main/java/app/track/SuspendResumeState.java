/*
 * Holds the saved locals L$0 and L$1, the last result and the resume label of a suspended call,
 * and re-enters that call when resumed.
 */
package app.track;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of TrackSegment.removeLastPointAndEmit.
public final class SuspendResumeState extends ContinuationImpl {
    public TrackSegment L$0;
    public ArrayList L$1;
    public Object result;
    public int label;
    public final TrackSegment this$0;

    public SuspendResumeState(TrackSegment trackSegment, Continuation c) {
        super(c);
        this.this$0 = trackSegment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells removeLastPointAndEmit that this object is a resumption, so
        // it continues from the saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeLastPointAndEmit(this);
    }
}
