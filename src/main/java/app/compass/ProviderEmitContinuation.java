package app.compass;

import app.tiles2.MappingFlowCollector;

import W8.Continuation;

public final class ProviderEmitContinuation extends Y8.ContinuationImpl {

    public Object result;
    public int label;
    public final MappingFlowCollector collector;

    public ProviderEmitContinuation(MappingFlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override // Y8.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
