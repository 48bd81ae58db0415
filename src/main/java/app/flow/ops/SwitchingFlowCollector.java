package app.flow.ops;

import app.flow.MappingCollector;

import app.flow2.FlowTransform;

import S8.P_2;

public final class SwitchingFlowCollector implements u9.i_2 {
    public final int dataSourceType;
    public final u9.d_2 upstream;

    public SwitchingFlowCollector(u9.d_2 channelFlow, int arg) {
        this.dataSourceType = arg;
        this.upstream = channelFlow;
    }

    @Override
    public final Object collect(u9.j_2 collector, W8.e_2 continuation) {
        switch (this.dataSourceType) {
            case 0:
                MappingCollector mappingCollector = new MappingCollector(collector, 4);
                Object collect = this.upstream.collect(mappingCollector, continuation);
                if (collect != X8.a_2.COROUTINE_SUSPENDED) {
                    collect = P_2.a;
                }
                return collect;
            case 1:
                FlowTransform flowTransform = new FlowTransform(collector, 2);
                Object collect2 = this.upstream.collect(flowTransform, continuation);
                if (collect2 != X8.a_2.COROUTINE_SUSPENDED) {
                    collect2 = P_2.a;
                }
                return collect2;
            default:
                MappingCollector mappingCollector2 = new MappingCollector(collector, 12);
                Object collect3 = this.upstream.collect(mappingCollector2, continuation);
                if (collect3 != X8.a_2.COROUTINE_SUSPENDED) {
                    collect3 = P_2.a;
                }
                return collect3;
        }
    }
}
