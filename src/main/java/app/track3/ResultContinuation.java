/*
 * Continuation object for DeleteTracksUseCase.removeTrack that keeps an Event, a helper reference,
 * the resumed result and a state int.
 */
package app.track3;

import app.events.Event;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public Event session;
    public final DeleteTracksUseCase owner;
    public DeleteTracksUseCase helper;

    public ResultContinuation(DeleteTracksUseCase helper, ContinuationImpl completion) {
        super(completion);
        this.owner = helper;
    }

    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting bit 31 keeps the low bits, so 0 becomes Integer.MIN_VALUE. The call then
        // re-enters removeTrack with this object.
        resultState |= Integer.MIN_VALUE;

        DeleteTracksUseCase groupDataProvider = owner;
        return groupDataProvider.removeTrack(null, this);
    }
}
