/*
 * Resumes a suspended TileProvider.resolveTile call by storing the delivered value, flagging label
 * as a resumption and re-entering resolveTile with a null argument and itself as the continuation.
 */
package app.tiles;

import app.maplayers.LayerKey;

public final class StepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TileProvider provider;
    public int step;
    public int label;
    public LayerKey request;
    public Object result;
    public final TileProvider this$0;

    public StepContinuation(TileProvider $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveTile(null, this);
    }
}
