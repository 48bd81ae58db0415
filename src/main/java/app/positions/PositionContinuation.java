/*
 * Continuation for RemoteLocationSharer.processPositions, carrying owner, task, iterator, position
 * and item fields next to label.
 */
package app.positions;

import com.obrotia.maastokartat.remotes.RemoteLocationSharer;
import com.obrotia.maastokartat.remotes.UserPosition;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class PositionContinuation extends ContinuationImpl {
            public PositionContinuation(RemoteLocationSharer repository, ContinuationImpl continuation) {
                super(continuation);
                this.repository = repository;
            }
            public final RemoteLocationSharer repository;
            public RemoteLocationSharer owner;
            public Object task;
            public Iterator iterator;
            public UserPosition position;
            public Object item;
            public int label;
            @Override
            public final Object invokeSuspend(Object result) {
                 // The resume value goes into item, as there is no separate result field, so item
                 // holds the last resumed value when processPositions runs again.
                 this.item = result;
                // OR sets the top bit and keeps the rest of label.
                label |= 0x80000000;
                return RemoteLocationSharer.processPositions(repository, null, this);
            }
        }
