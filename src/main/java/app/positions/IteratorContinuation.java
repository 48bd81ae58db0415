/*
 * Continuation for RemoteLocationSharer.processTrackIds that carries owner and iterator fields
 * beside the result and label; on resume it stores the result, sets the top bit of label and calls
 * processTrackIds with the repository, a null argument and itself.
 */
package app.positions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {
    public IteratorContinuation(com.obrotia.maastokartat.remotes.RemoteLocationSharer repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    public final com.obrotia.maastokartat.remotes.RemoteLocationSharer repository;

    public com.obrotia.maastokartat.remotes.RemoteLocationSharer owner;

    public Iterator iterator;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return com.obrotia.maastokartat.remotes.RemoteLocationSharer.processTrackIds(repository, null, this);
    }
}
