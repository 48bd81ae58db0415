/*
 * Receives a LayerState and returns a new state built from it with its previous base layer id
 * replaced by the captured id. invoke makes a fresh copy through create, which stores the state in
 * L$0, then runs that copy's invokeSuspend, which finishes without suspending.
 */
package app.layers;

import app.flow2.MapUtilsKt;
import kotlin.Unit;

import com.google.protobuf.D_2;
import com.google.protobuf.F_2;
import com.google.protobuf.p0_2;

public final class SetPreviousLayerLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    /**
     * The id written into every state this lambda produces; setPreviousBaseLayerId rejects null.
     */
    public final String $layerId;

    public SetPreviousLayerLambda(String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$layerId = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        SetPreviousLayerLambda previousLayerLambda =
            new SetPreviousLayerLambda(this.$layerId, continuation);
        // The incoming state is kept in L$0 so invokeSuspend can read it on the new instance.
        previousLayerLambda.L$0 = obj;
        return previousLayerLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetPreviousLayerLambda) create(
                (LayerState) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        LayerState layerState = (LayerState) this.L$0;
        // The result of h(5) must also be a LayerState.Builder, since the following lines cast it
        // to that type.
        D_2 builder = (D_2) layerState.h(5);
        builder.e(layerState);
        ((LayerState.Builder) builder).setPreviousBaseLayerId(this.$layerId);
        F_2 instance = ((LayerState.Builder) builder).c();
        // The built instance is returned only when k accepts it; otherwise p0_2 is thrown and no
        // state is returned.
        if (F_2.k(instance, true)) {
            return instance;
        }
        throw new p0_2();
    }
}
