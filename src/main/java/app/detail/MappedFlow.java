/*
 * Flow view over a MutableStateFlow. On collection it wraps the downstream collector in a
 * FlowTransform and collects the source through it. The kind given at construction picks the code
 * passed to FlowTransform: 0 gives 13, 1 gives 14, 2 gives 19, and any other value gives 21.
 */
package app.detail;

import app.flow2.FlowTransform;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MappedFlow implements Flow {
    public final int kind;
    public final MutableStateFlow source;

    public MappedFlow(MutableStateFlow mutableStateSource, int i) {
        this.kind = i;
        this.source = mutableStateSource;
    }

    @Override
    public final Object collect(FlowCollector flowSink, Continuation continuation) {
        switch (this.kind) {
            case 0:
                FlowTransform flowTransform = new FlowTransform(flowSink, 13);
                this.source.collect(flowTransform, continuation);
                // The source's result is ignored and suspension is always reported. This fits a
                // state flow, whose collect does not return normally.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                FlowTransform flowTransform2 = new FlowTransform(flowSink, 14);
                this.source.collect(flowTransform2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                FlowTransform flowTransform3 = new FlowTransform(flowSink, 19);
                this.source.collect(flowTransform3, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            // Any kind outside 0, 1 and 2, including negatives, uses code 21.
            default:
                FlowTransform flowTransform4 = new FlowTransform(flowSink, 21);
                this.source.collect(flowTransform4, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
