/*
 * Resumes a suspended TileProvider.fetchTile call by storing the delivered value, flagging label
 * as a resumption and re-entering fetchTile with a null argument and itself as the continuation.
 */
package app.tiles;

public final class FetchTileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TileProvider provider;
    public OverscalingParams params;
    public int label;
    public Object result;
    public final TileProvider this$0;

    public FetchTileContinuation(TileProvider $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTile(null, this);
    }
}
