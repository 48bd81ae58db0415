/*
 * Holds the suspended state of QuavaTecManager.closeStorages. currentRepository and iterator keep
 * the loop's position across pauses. When resumed, invokeSuspend stores the result, sets label's
 * top bit and re-enters closeStorages, passing null as the middle argument.
 */
package app.storage;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CleanStorageContinuation extends ContinuationImpl {
    public Object result;
    public QuavaTecManager currentRepository;

    public Iterator iterator;

    public int label;
    public final QuavaTecManager repository;

    public CleanStorageContinuation(QuavaTecManager repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return QuavaTecManager.closeStorages(this.repository, null, this);
    }
}
