/*
 * Holds the suspended state of QuavaTecManager.initializeMemoryCardAreas. The iterator, collector,
 * current item and repository fields keep its loop position across pauses. When resumed,
 * invokeSuspend stores the result, sets label's top bit and calls initializeMemoryCardAreas again,
 * passing the repository and this continuation.
 */
package app.storage;

import java.util.Iterator;

import t9.B_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WriteStorageContinuation extends ContinuationImpl {
    public Iterator iterator;
    public B_2 collector;

    public t9.d_2 item;

    public QuavaTecManager currentRepository;
    public Object result;

    public int label;
    public final QuavaTecManager repository;

    public WriteStorageContinuation(QuavaTecManager repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return QuavaTecManager.initializeMemoryCardAreas(this.repository, this);
    }
}
