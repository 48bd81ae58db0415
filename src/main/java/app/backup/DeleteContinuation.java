/*
 * Holds the suspended state of BaseBackupRepository.getBackupFile. key and value last across a
 * pause. invokeSuspend stores the result, sets label's top bit and re-enters getBackupFile with
 * the saved key.
 */
package app.backup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteContinuation extends ContinuationImpl {
    public Object value;
    public Object result;

    public String key;
    public int label;
    public final BaseBackupRepository owner;

    public DeleteContinuation(BaseBackupRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getBackupFile(this.key, this);
    }
}
