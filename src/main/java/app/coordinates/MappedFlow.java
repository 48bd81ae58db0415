/*
 * A Flow that, when collected, wraps the downstream collector in a FlowTransform and collects the
 * upstream TransformingFlow through that wrapper. The kind set at construction picks which
 * FlowTransform variant is built.
 */
package app.coordinates;

import app.data.db.TransformingFlow;
import app.flow2.FlowTransform;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final TransformingFlow upstream;
    public final int kind;

    public MappedFlow(TransformingFlow flow, int kind) {
        this.kind = kind;
        upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Kind 0 builds the variant with code 17, and every other kind, not only 1, takes the
        // branch with code 18.
        switch (kind) {
            case 0 -> {
                TransformingFlow flow = upstream;
                FlowTransform transform = new FlowTransform(flowCollector, 17);
                Object status = flow.collect(transform, continuation);

                // A suspended collection is passed back as COROUTINE_SUSPENDED so the caller
                // suspends too. Any other result means collection has finished, and that is
                // reported as Unit.
                return status != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : status;
            }
            default -> {
                TransformingFlow flow = upstream;
                FlowTransform transform = new FlowTransform(flowCollector, 18);
                Object status = flow.collect(transform, continuation);

                return status != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : status;
            }
        }
    }
}
