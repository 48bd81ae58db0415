package app.productlist.ui;

import app.track.FlowMapper;

public final class ProductListEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FlowMapper collector;
    public Object result;
    public int label;

    public ProductListEmitContinuation(FlowMapper collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
