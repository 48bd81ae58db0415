/*
 * Holds the suspended state of BaseBackupRepository.getRootFolderId, with the DriveServiceHelper
 * kept in state across a pause. When resumed, invokeSuspend stores the result, sets label's top
 * bit and calls getRootFolderId again with this continuation.
 */
package app.backup;

import app.adapter.DriveServiceHelper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public DriveServiceHelper state;
    public int label;
    public final BaseBackupRepository owner;

    public RefreshContinuation(BaseBackupRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getRootFolderId(this);
    }
}
