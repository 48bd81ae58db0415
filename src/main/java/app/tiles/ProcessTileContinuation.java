/*
 * Resumes a suspended TileProvider.loadTile call by storing the delivered value, flagging label as
 * a resumption and re-entering the static loadTile with a null argument, forceReload argument
 * false and itself as the continuation.
 */
package app.tiles;

import app.maplayers.LayerKey;
import maps.tiles.TileSource;

public final class ProcessTileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean forceReload;
    public Object input;
    public Object request;
    public TileSource options;
    public LayerKey state;
    public int label;
    public Object result;
    public final TileProvider this$0;

    public ProcessTileContinuation(TileProvider $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return TileProvider.loadTile(this.this$0, null, false, this);
    }
}
