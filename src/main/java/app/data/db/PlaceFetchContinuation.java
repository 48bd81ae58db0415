/*
 * Resumption state for PlaceRepository.loadPlace: invokeSuspend stores the value it is resumed
 * with, flags label, and re-enters loadPlace with 0L, null and itself, so that call can recognise
 * it is resuming.
 */
package app.data.db;

public final class PlaceFetchContinuation extends Y8.c_2 {
    public PlaceRepository savedRepository;
    public Object result;
    public int label;
    public final PlaceRepository repository;

    public PlaceFetchContinuation(PlaceRepository placeRepository, Continuation completion) {
        super(completion);
        this.repository = placeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadPlace(0L, null, this);
    }
}
