package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the view model of withState across suspension points.
 */
public final class UpdateCheckContinuation extends ContinuationImpl {
    public BackupViewModel currentRepository;
    public Object result;

    public final BackupViewModel repository;
    public int label;

    public UpdateCheckContinuation(BackupViewModel repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume. The null arguments are placeholders.
        this.label |= Integer.MIN_VALUE;
        return repository.withState(null, null, this);
    }
}
