package app.detail;

import app.flow2.FlowTransform;

import continuation.Continuation;
import intrinsics.SuspensionState;

import flow.FlowSink;
import flow.FlowSource;
import flow.MutableStateSource;

public final class MappedFlow implements FlowSource {
    public final int kind;
    public final MutableStateSource source;

    public MappedFlow(MutableStateSource mutableStateSource, int i) {
        this.kind = i;
        this.source = mutableStateSource;
    }

    @Override
    public final Object collect(FlowSink flowSink, Continuation continuation) {
        switch (this.kind) {
            case 0:
                FlowTransform flowTransform = new FlowTransform(flowSink, 13);
                this.source.collect(flowTransform, continuation);
                return SuspensionState.COROUTINE_SUSPENDED;
            case 1:
                FlowTransform flowTransform2 = new FlowTransform(flowSink, 14);
                this.source.collect(flowTransform2, continuation);
                return SuspensionState.COROUTINE_SUSPENDED;
            case 2:
                FlowTransform flowTransform3 = new FlowTransform(flowSink, 19);
                this.source.collect(flowTransform3, continuation);
                return SuspensionState.COROUTINE_SUSPENDED;
            default:
                FlowTransform flowTransform4 = new FlowTransform(flowSink, 21);
                this.source.collect(flowTransform4, continuation);
                return SuspensionState.COROUTINE_SUSPENDED;
        }
    }
}
