/*
 * Adapts a SharedFlow into a plain Flow. Each value passes through one of several wrapper
 * collectors, chosen by the fixed mode given at construction. Each collect call builds a fresh
 * wrapper around the downstream collector and subscribes it to the shared flow. Every collector
 * therefore gets its own wrapper, while all of them read the same upstream.
 */
package app.flow;

import app.flow2.FlowTransform;

import app.tiles2.MappingFlowCollector;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

import kotlinx.coroutines.flow.SharedFlow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendCollector implements Flow {
    /**
     * Selects the wrapper used in collect. Values 0 to 8 each map to a fixed wrapper class and
     * integer argument. Any other value, negatives included, falls to the default branch.
     */
    public final int mode;
    /**
     * Upstream source shared by every collection of this flow; it is set once in the constructor
     * and never replaced.
     */
    public final SharedFlow flow;

    public SuspendCollector(SharedFlow sharedFlow, int i) {
        this.mode = i;
        this.flow = sharedFlow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Example: mode 4 wraps the collector as a MappingCollector with argument 11, while mode 9
        // or -1 uses a MappingFlowCollector with argument 1. What each integer means is defined
        // inside the wrapper classes.
        switch (this.mode) {
            case 0:

                MappingCollector mappingCollector = new MappingCollector(flowCollector, 0);
                this.flow.collect(mappingCollector, continuation);
                // The value returned by flow.collect is dropped, and every branch hands
                // COROUTINE_SUSPENDED back to the caller.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                MappingCollector mappingCollector2 = new MappingCollector(flowCollector, 3);
                this.flow.collect(mappingCollector2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;

            case 2:
                FlowTransform flowTransform = new FlowTransform(flowCollector, 7);
                this.flow.collect(flowTransform, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;

            case 3:
                FlowTransform flowTransform2 = new FlowTransform(flowCollector, 8);
                this.flow.collect(flowTransform2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;

            case 4:
                MappingCollector mappingCollector3 = new MappingCollector(flowCollector, 11);
                this.flow.collect(mappingCollector3, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;

            case 5:
                MappingCollector mappingCollector4 = new MappingCollector(flowCollector, 16);
                this.flow.collect(mappingCollector4, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;

            case 6:
                MappingCollector mappingCollector5 = new MappingCollector(flowCollector, 17);
                this.flow.collect(mappingCollector5, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;

            case 7:
                MappingCollector mappingCollector6 = new MappingCollector(flowCollector, 18);
                this.flow.collect(mappingCollector6, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;

            case 8:
                 MappingCollector mappingCollector7 = new MappingCollector(flowCollector, 28);
            this.flow.collect(mappingCollector7, continuation);
            return CoroutineSingletons.COROUTINE_SUSPENDED;

            default:
                MappingFlowCollector mappingFlowCollector = new MappingFlowCollector(flowCollector, 1);
                this.flow.collect(mappingFlowCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
