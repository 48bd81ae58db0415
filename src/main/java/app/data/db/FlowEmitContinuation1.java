package app.data.db;

import app.flow2.FlowTransform;

import W8.e_2;

import Y8.c_2;

public final class FlowEmitContinuation1 extends c_2 {
    public Object result;
    public int resultFlags;

    public final FlowTransform collector;

    public FlowEmitContinuation1(FlowTransform flowTransform, e_2 completion) {
        super(completion);
        collector = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the flags before re-entering emit.
        this.resultFlags |= 0x80000000;
        return collector.emit(null, this);
    }
}
