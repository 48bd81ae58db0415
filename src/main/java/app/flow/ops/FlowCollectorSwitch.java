/*
 * Wraps a Flow so that collecting it collects the upstream through a MappingCollector around the
 * downstream collector. The MappingCollector is built with 1 when dataSourceType is 0 and with 22
 * for any other value. When the upstream collect does not suspend, the call reports Unit.
 */
package app.flow.ops;

import app.flow.MappingCollector;

import kotlin.Unit;

public final class FlowCollectorSwitch implements kotlinx.coroutines.flow.Flow {
    public final int dataSourceType;
    public final kotlinx.coroutines.flow.Flow upstream;

    /**
     * The constructor takes the flow first and the variant second.
     */
    public FlowCollectorSwitch(kotlinx.coroutines.flow.Flow flow2, int arg) {
        this.dataSourceType = arg;
        this.upstream = flow2;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        switch (this.dataSourceType) {
            case 0:
                MappingCollector mappingCollector = new MappingCollector(collector, 1);
                Object collect = this.upstream.collect(mappingCollector, continuation);
                return collect != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            default:
                MappingCollector mappingCollector2 = new MappingCollector(collector, 22);
                Object collect2 = this.upstream.collect(mappingCollector2, continuation);
                return collect2 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect2;
        }
    }
}
