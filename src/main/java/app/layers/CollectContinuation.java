package app.layers;

import app.flow2.FlowTransform;

public final class CollectContinuation extends Y8.c_2 {
    public Object result;
    public int label;
    public final FlowTransform collector;

    public CollectContinuation(FlowTransform flowTransform, W8.e_2 continuation) {
        super(continuation);
        this.collector = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
