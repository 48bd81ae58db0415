/*
 * Resumption frame for TrackRepository.loadTrackInGroup: invokeSuspend keeps the resumed result
 * here and re-enters the method with arguments 0L and null, passing this frame as its
 * continuation.
 */
package app.data.db;


public final class TrackDaoContinuationE extends c_2 {
    public TrackRepository owner;

    public int resultFlags;
    public Object result;

    public final TrackRepository outer;

    public TrackDaoContinuationE(TrackRepository repository, Continuation completion) {
        super(completion);
        outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the flags before re-entering loadTrackInGroup.
        this.resultFlags |= 0x80000000;
        return outer.loadTrackInGroup(0L, null, this);
    }
}
