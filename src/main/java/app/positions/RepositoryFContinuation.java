/*
 * Continuation for RemoteLocationSharer.processTrack that also holds a TileFlow in state and an
 * extra value; on resume it stores the result, sets the top bit of label and calls processTrack
 * again with itself.
 */
package app.positions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryFContinuation extends ContinuationImpl {
    public RepositoryFContinuation(com.obrotia.maastokartat.remotes.RemoteLocationSharer repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    public final com.obrotia.maastokartat.remotes.RemoteLocationSharer repository;
    public Object result;
    public int label;
    public TileFlow state;
    public Object value;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return repository.processTrack(null, this);
    }
}
