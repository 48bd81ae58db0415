/*
 * Continuation for TileFlow.load, holding channel, state and result beside label; on resume it
 * saves the result, sets the top bit of label and calls load on the owner with itself.
 */
package app.positions;

import app.track.TrackPoint;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public StateContinuation(TileFlow owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final TileFlow owner;

    public int label;

    public TrackPoint channel;

    public TileFlow state;

    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.load(this);
    }
}
