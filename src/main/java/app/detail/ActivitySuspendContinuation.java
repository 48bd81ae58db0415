/*
 * Resume state for PlaceDetailViewModel.buildDetailUiData: the L$, I$ and J$ fields keep that
 * function's locals across suspension points, and label marks where to continue.
 */
package app.detail;

import app.model.Place;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivitySuspendContinuation extends ContinuationImpl {
    public PlaceDetailViewModel L$0;
    public Place L$1;
    public String L$2;
    public String L$3;
    public String L$4;
    public String L$5;
    public int I$0;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final PlaceDetailViewModel this$0;

    public ActivitySuspendContinuation(PlaceDetailViewModel placeDetailViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = placeDetailViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, so buildDetailUiData reuses this object and its fields
        // instead of the null argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildDetailUiData(null, this);
    }
}
