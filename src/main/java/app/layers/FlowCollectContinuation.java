package app.layers;

import app.track.MapFlowCollector;

public final class FlowCollectContinuation extends Y8.c_2 {
    public Object result;
    public int label;
    public final MapFlowCollector collector;

    public FlowCollectContinuation(MapFlowCollector mapFlowCollector, W8.e_2 continuation) {
        super(continuation);
        this.collector = mapFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
