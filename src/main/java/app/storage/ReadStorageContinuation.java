/*
 * Holds the suspended state of QuavaTecManager.deleteOrphanStorages. currentRepository and
 * iterator keep the loop's position across pauses. When resumed, invokeSuspend stores the result,
 * sets label's top bit and re-enters deleteOrphanStorages with null and this continuation.
 */
package app.storage;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadStorageContinuation extends ContinuationImpl {
    public Object result;
    public QuavaTecManager currentRepository;

    public Iterator iterator;

    public int label;
    public final QuavaTecManager repository;

    public ReadStorageContinuation(QuavaTecManager repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.deleteOrphanStorages(null, this);
    }
}
