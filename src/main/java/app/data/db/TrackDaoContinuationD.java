package app.data.db;

import Y8.c_2;

public final class TrackDaoContinuationD extends c_2 {
    public TrackRepository owner;

    public int resultFlags;
    public Object result;

    public final TrackRepository outer;

    public TrackDaoContinuationD(TrackRepository repository, c_2 completion) {
        super(completion);
        outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the flags before re-entering loadTrack.
        this.resultFlags |= 0x80000000;
        return outer.loadTrack(null, this);
    }
}
