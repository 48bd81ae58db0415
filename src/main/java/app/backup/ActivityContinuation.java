/*
 * Holds the suspended state of BackupActivity.refreshBackups. currentActivity keeps the activity
 * across a pause. When resumed, invokeSuspend stores the result, sets label's top bit and calls
 * refreshBackups again with this continuation.
 */
package app.backup;

import com.obrotia.maastokartat.backup.BackupActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityContinuation extends ContinuationImpl {
    public BackupActivity currentActivity;
    public Object result;

    public final BackupActivity activity;
    public int label;

    public ActivityContinuation(BackupActivity activity, ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return BackupActivity.refreshBackups(this.activity, this);
    }
}
