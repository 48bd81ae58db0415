package app.data.db;

import app.track.FlowMapper;
import W8.e_2;
import Y8.c_2;

public final class EmitContinuation extends c_2 {
    public final FlowMapper collector;
    public Object value;
    public int label;

    public EmitContinuation(FlowMapper flowMapper, e_2 continuation) {
        super(continuation);
        this.collector = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
