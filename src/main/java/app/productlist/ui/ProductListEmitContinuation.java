package app.productlist.ui;

import app.track.FlowMapper;

public final class ProductListEmitContinuation extends Y8.c_2 {
    public final FlowMapper collector;
    public Object result;
    public int label;

    public ProductListEmitContinuation(FlowMapper collector, W8.e_2 completion) {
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
