/*
 * Continuation used while RemoteUserListViewModel.deleteRemoteUsers is suspended. On resume it
 * stores the result, sets the top bit of label and re-enters deleteRemoteUsers with a null
 * argument and itself as the continuation.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RemoteUserListViewModel owner;
    public RemoteUserListViewModel target;

    public OwnerContinuation(RemoteUserListViewModel remoteUserListViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteUserListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteRemoteUsers(null, this);
    }
}
