/*
 * Collects an upstream Flow through one of three wrappers around the downstream collector.
 * dataSourceType 0 uses a MappingCollector built with 4, 1 uses a FlowTransform built with 2, and
 * any other value uses a MappingCollector built with 12. Every branch passes the upstream's
 * COROUTINE_SUSPENDED marker back so the caller can suspend, and replaces any other result with
 * Unit.
 */
package app.flow.ops;

import app.flow.MappingCollector;

import app.flow2.FlowTransform;

import kotlin.Unit;

public final class SwitchingFlowCollector implements kotlinx.coroutines.flow.Flow {
    public final int dataSourceType;
    public final kotlinx.coroutines.flow.Flow upstream;

    /**
     * The variant comes second in the constructor, after the flow.
     */
    public SwitchingFlowCollector(kotlinx.coroutines.flow.Flow channelFlow, int arg) {
        this.dataSourceType = arg;
        this.upstream = channelFlow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        switch (this.dataSourceType) {
            case 0:
                MappingCollector mappingCollector = new MappingCollector(collector, 4);
                Object collect = this.upstream.collect(mappingCollector, continuation);
                // This check keeps any other value returned by the upstream collect from reaching
                // the caller in place of Unit.
                if (collect != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                return collect;
            case 1:
                FlowTransform flowTransform = new FlowTransform(collector, 2);
                Object collect2 = this.upstream.collect(flowTransform, continuation);
                if (collect2 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = Unit.INSTANCE;
                }
                return collect2;
            default:
                MappingCollector mappingCollector2 = new MappingCollector(collector, 12);
                Object collect3 = this.upstream.collect(mappingCollector2, continuation);
                if (collect3 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect3 = Unit.INSTANCE;
                }
                return collect3;
        }
    }
}
