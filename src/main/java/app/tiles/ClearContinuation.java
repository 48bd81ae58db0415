/*
 * Resumes a suspended TileManager.scheduleUpdate call by storing the delivered value and
 * re-entering that method with null arguments and itself as the continuation.
 */
package app.tiles;

public final class ClearContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TileManager manager;
    public int label;
    public Object result;
    public final TileManager this$0;

    public ClearContinuation(TileManager $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks the re-entry as a resumption rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scheduleUpdate(null, this);
    }
}
