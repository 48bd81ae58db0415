/*
 * Resumes a suspended TileManager.evictStale call by storing the delivered value and re-entering
 * evictStale with a null argument and itself as the continuation.
 */
package app.tiles;

import app.maplayers.TileRegion;

public final class FlushContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TileManager manager;
    public TileRegion flow;
    public int label;
    public kotlinx.coroutines.sync.Mutex lock;
    public Object result;
    public final TileManager this$0;

    public FlushContinuation(TileManager $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label tells the re-entered method that this is a resumption, not a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.evictStale(null, this);
    }
}
