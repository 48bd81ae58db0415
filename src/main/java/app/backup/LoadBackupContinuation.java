/*
 * Holds the suspended state of BaseBackupRepository.createBackup. key, instance and the HashMap
 * cache keep its progress across pauses. When resumed, invokeSuspend stores the result, sets
 * label's top bit and re-enters createBackup, passing null as the middle argument.
 */
package app.backup;

import java.util.HashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadBackupContinuation extends ContinuationImpl {
    public Object value;
    public Object result;

    public String key;

    public Backup instance;
    public HashMap cache;

    public int label;
    public final BaseBackupRepository owner;

    public LoadBackupContinuation(BaseBackupRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return BaseBackupRepository.createBackup(this.owner, null, this);
    }
}
