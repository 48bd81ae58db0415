/*
 * Resumes a suspended TileProvider.storeTile call by storing the delivered value, flagging label
 * as a resumption and re-entering storeTile with three null arguments and itself as the
 * continuation.
 */
package app.tiles;

import app.maplayers.LayerKey;

public final class PrefetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public TileProvider repository;
    public LayerKey request;
    public Object result;
    public final TileProvider this$0;

    public PrefetchContinuation(TileProvider $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.storeTile(null, null, null, this);
    }
}
