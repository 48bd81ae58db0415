/*
 * Resumes a suspended TileManager.processQueue call by storing the delivered value, flagging label
 * as a resumption and re-entering the static method with force false and itself as the
 * continuation.
 */
package app.tiles;

public final class CloseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TileManager manager;
    public boolean force;
    public kotlinx.coroutines.sync.Mutex lock;
    public final TileManager this$0;
    public Object result;
    public int label;

    public CloseContinuation(TileManager tileManager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = tileManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return TileManager.processQueue(this.this$0, false, this);
    }
}
