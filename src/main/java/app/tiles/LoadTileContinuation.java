/*
 * Resumes a suspended TileProvider.evictStale call by storing the delivered value, flagging label
 * as a resumption and re-entering evictStale with a null argument and itself as the continuation.
 */
package app.tiles;

import app.maplayers.TileRegion;

public final class LoadTileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TileProvider provider;
    public TileRegion region;
    public kotlinx.coroutines.sync.Mutex lock;
    public int label;
    public Object result;
    public final TileProvider this$0;

    public LoadTileContinuation(TileProvider $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.evictStale(null, this);
    }
}
