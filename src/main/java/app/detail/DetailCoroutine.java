package app.detail;

import app.flow2.MapUtilsKt;

import com.obrotia.maastokartat.item.detail.TrackDetailFragment;

import base.UnitValue;
import continuation.Continuation;
import coroutinebase.SuspendLambdaBase;
import coroutines.TaskLauncher;
import coroutines.TaskScope;
import functions.TwoArgFunction;
import intrinsics.SuspensionState;

public final class DetailCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final TrackDetailFragment fragment;
    public Object scope;

    public DetailCoroutine(TrackDetailFragment trackDetailFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = trackDetailFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DetailCoroutine detailCoroutine = new DetailCoroutine(this.fragment, continuation);
        detailCoroutine.scope = obj;
        return detailCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DetailCoroutine) create((TaskScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspensionState suspensionState = SuspensionState.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        TaskScope taskScope = (TaskScope) this.scope;
        TrackDetailFragment trackDetailFragment = this.fragment;
        TaskLauncher.launch(taskScope, null, null, new TrackFlowCollector(trackDetailFragment, null), 3);
        TaskLauncher.launch(taskScope, null, null, new TrackStateCollector(trackDetailFragment, null), 3);
        TaskLauncher.launch(taskScope, null, null, new TrackErrorCollector(trackDetailFragment, null), 3);
        return UnitValue.INSTANCE;
    }
}
