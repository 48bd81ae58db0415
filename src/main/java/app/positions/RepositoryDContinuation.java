/*
 * Continuation for RemoteLocationSharer.initializeSharing; resuming saves the result, sets the top
 * bit of label and calls initializeSharing on the stored repository with a null argument and
 * itself.
 */
package app.positions;

public final class RepositoryDContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RepositoryDContinuation(com.obrotia.maastokartat.remotes.RemoteLocationSharer repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    public final com.obrotia.maastokartat.remotes.RemoteLocationSharer repository;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return repository.initializeSharing(null, this);
    }
}
