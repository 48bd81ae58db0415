/*
 * Resumes a suspended TileProvider.getOrCreateRequest call by storing the delivered value,
 * flagging label as a resumption and re-entering that method with a null argument, false and
 * itself as the continuation.
 */
package app.tiles;

import app.maplayers.LayerKey;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TileProvider provider;
    public boolean forceReload;
    public LayerKey fetchState;
    public int label;
    public kotlinx.coroutines.sync.Mutex lock;
    public Object result;
    public final TileProvider this$0;

    public RetryContinuation(TileProvider $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getOrCreateRequest(null, false, this);
    }
}
