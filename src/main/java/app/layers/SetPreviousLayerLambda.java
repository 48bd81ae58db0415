package app.layers;

import app.flow2.MapUtilsKt;
import S8.P_2;

import com.google.protobuf.D_2;
import com.google.protobuf.F_2;
import com.google.protobuf.p0_2;

public final class SetPreviousLayerLambda extends Y8.i_2 implements f9.e_2 {
    public Object L$0;
    public final String $layerId;

    public SetPreviousLayerLambda(String str, W8.e_2 continuation) {
        super(2, continuation);
        this.$layerId = str;
    }

    @Override
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        SetPreviousLayerLambda previousLayerLambda =
            new SetPreviousLayerLambda(this.$layerId, continuation);
        previousLayerLambda.L$0 = obj;
        return previousLayerLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetPreviousLayerLambda) create(
                (LayerState) obj, (W8.e_2) obj2)).invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 coroutineSingletons = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        LayerState layerState = (LayerState) this.L$0;
        D_2 builder = (D_2) layerState.h(5);
        builder.e(layerState);
        ((LayerState.Builder) builder).setPreviousBaseLayerId(this.$layerId);
        F_2 instance = ((LayerState.Builder) builder).c();
        if (F_2.k(instance, true)) {
            return instance;
        }
        throw new p0_2();
    }
}
