/*
 * Holds the suspended state of BaseBackupRepository.listBackups. There are no fields beyond result
 * and label. invokeSuspend stores the resumed result, sets label's top bit and re-enters
 * listBackups with this continuation.
 */
package app.backup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RestoreContinuation extends ContinuationImpl {
    public Object result;

    public int label;
    public final BaseBackupRepository owner;

    public RestoreContinuation(BaseBackupRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return BaseBackupRepository.listBackups(this.owner, this);
    }
}
