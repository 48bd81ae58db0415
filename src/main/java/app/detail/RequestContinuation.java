/*
 * Frame for DetailViewModel.buildTrackUiState. On resume it saves the result, sets the sign bit of
 * label and calls buildTrackUiState with null and itself. The request, text, color and time fields
 * are not written in this class.
 */
package app.detail;

import app.events.Event;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Event request;
    public String title;
    public String subtitle;
    public String description;
    public String category;
    public int color;
    public long start;
    public long end;
    public final DetailViewModel owner;

    public RequestContinuation(DetailViewModel detailViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = detailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildTrackUiState(null, this);
    }
}
