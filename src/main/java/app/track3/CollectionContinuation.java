/*
 * Continuation object for DeleteTracksUseCase.removeAllTracks that carries a collection, an
 * iterator and a helper reference alongside the resumed result and a state int.
 */
package app.track3;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectionContinuation extends ContinuationImpl {
    public Collection remaining;
    public Object result;
    public int resultState;
    public Collection items;
    public final DeleteTracksUseCase owner;
    public DeleteTracksUseCase helper;
    public Iterator iterator;

    public CollectionContinuation(DeleteTracksUseCase helper, ContinuationImpl completion) {
        super(completion);
        this.owner = helper;
    }

    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The OR sets only bit 31 and keeps the low bits, so a state of 1 becomes -2147483647.
        resultState |= Integer.MIN_VALUE;
        return owner.removeAllTracks(null, this);
    }
}
