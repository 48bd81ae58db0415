/*
 * Suspension state for PlaceRepositoryImpl.findCurrentGroup; savedRepository is a slot for state
 * kept across a pause, and resuming stores the result and calls findCurrentGroup again with this
 * object.
 */
package app.data.db;
import kotlin.coroutines.Continuation;


public final class ProbeEContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlaceRepositoryImpl savedRepository;
    public Object result;
    public int label;
    public final PlaceRepositoryImpl repository;

    public ProbeEContinuation(PlaceRepositoryImpl placeRepositoryImpl, Continuation continuation) {
        super(continuation);
        this.repository = placeRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label to mark re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.repository.findCurrentGroup(this);
    }
}
