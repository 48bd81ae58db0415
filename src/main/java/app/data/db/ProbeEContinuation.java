package app.data.db;

import Y8.c_2;

public final class ProbeEContinuation extends c_2 {
    public PlaceRepositoryImpl savedRepository;
    public Object result;
    public int label;
    public final PlaceRepositoryImpl repository;

    public ProbeEContinuation(PlaceRepositoryImpl placeRepositoryImpl, c_2 continuation) {
        super(continuation);
        this.repository = placeRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.findCurrentGroup(this);
    }
}
