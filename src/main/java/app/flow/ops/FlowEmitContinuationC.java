package app.flow.ops;

public final class FlowEmitContinuationC extends Y8.c_2 {
    public int label;
    public Object result;
    public final StateCollector collector;

    public FlowEmitContinuationC(StateCollector stateCollector, W8.e_2 continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
