package app.track;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

// Suspension state of TrackSegment.removeLastPointAndEmit.
public final class SuspendResumeState extends Continuation {
    public TrackSegment L$0;
    public ArrayList L$1;
    public Object result;
    public int label;
    public final TrackSegment this$0;

    public SuspendResumeState(TrackSegment trackSegment, Continuation c) {
        this.this$0 = trackSegment;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeLastPointAndEmit(this);
    }
}
