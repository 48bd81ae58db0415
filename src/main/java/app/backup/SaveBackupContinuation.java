/*
 * Holds the suspended state of BaseBackupRepository.hasNoBackupFile. When resumed, invokeSuspend
 * stores the result, sets label's top bit and re-enters hasNoBackupFile, passing null as its
 * middle argument and this continuation last.
 */
package app.backup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveBackupContinuation extends ContinuationImpl {
    public Object result;

    public int label;
    public final BaseBackupRepository owner;

    public SaveBackupContinuation(BaseBackupRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return BaseBackupRepository.hasNoBackupFile(this.owner, null, this);
    }
}
