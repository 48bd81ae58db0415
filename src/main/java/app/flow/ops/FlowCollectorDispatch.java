/*
 * Turns an upstream source into a Flow whose behaviour depends on dataSourceType. Values 0, 1 and
 * 2 collect the upstream through a MappingCollector wrapped around the downstream collector, built
 * with 2, 19 and 25 respectively. Any other value emits the upstream object itself as the single
 * item. Each path passes COROUTINE_SUSPENDED back when the inner call suspends and returns Unit
 * otherwise.
 */
package app.flow.ops;

import app.flow.MappingCollector;

import app.flow.SuspendCollector;


import kotlin.Unit;

public final class FlowCollectorDispatch implements kotlinx.coroutines.flow.Flow {
    public final int dataSourceType;
    public final Object upstream;

    public FlowCollectorDispatch(int flag, Object upstream) {
        this.dataSourceType = flag;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation completion) {
        switch (this.dataSourceType) {
            case 0:
                MappingCollector mappingCollector = new MappingCollector(collector, 2);
                // Variant 0 requires upstream to be a SuspendCollector and variants 1 and 2
                // require a Flow; a mismatch throws ClassCastException at these casts.
                Object collect = ((SuspendCollector) this.upstream).collect(mappingCollector, completion);
                return collect != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            case 1:
                MappingCollector flowcollector = new MappingCollector(collector, 19);
                Object collect2 = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(flowcollector, completion);
                return collect2 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect2;
            case 2:
                MappingCollector mappingCollector2 = new MappingCollector(collector, 25);
                Object collect3 = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(mappingCollector2, completion);
                return collect3 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect3;
            default:
                // The comparison is written the other way round from the cases above but follows
                // the same rule.
                Object emit = collector.emit(this.upstream, completion);
                return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
        }
    }
}
