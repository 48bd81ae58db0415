/*
 * Resumes a suspended TileDownloader.fetchTile call by storing the delivered value, flagging label
 * as a resumption and re-entering the static fetchTile with null arguments and itself as the
 * continuation.
 */
package app.tiles;

import app.maplayers.LayerKey;
import maps.tiles.TileSource;

public final class ResolveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public LayerKey request;
    public Object result;
    public final TileDownloader this$0;
    public TileSource state;

    public ResolveContinuation(TileDownloader $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return TileDownloader.fetchTile(this.this$0, null, null, this);
    }
}
