/*
 * Coroutine body for the heart rate fragment that starts two child jobs in its scope, one reading
 * heart rate values and one following the connection state, each given the fragment and its view.
 * It returns once both are launched without suspending itself; the jobs run side by side and are
 * cancelled along with the scope.
 */
package app.heartrate;

import app.flow2.MapUtilsKt;

import kotlin.Unit;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StartCollectorsCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final HeartRateFragment fragment;
    public final View view;

    public StartCollectorsCoroutine(HeartRateFragment heartRateFragment, View view, Continuation continuation) {
        super(2, continuation);
        this.fragment = heartRateFragment;
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartCollectorsCoroutine startCollectorsCoroutine = new StartCollectorsCoroutine(this.fragment, this.view, continuation);
        // A fresh instance is made for each start, holding the receiving scope so invokeSuspend
        // can launch into it.
        startCollectorsCoroutine.scope = obj;
        return startCollectorsCoroutine;
    }

    @Override // f9.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StartCollectorsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any job is started.
        MapUtilsKt.throwIfFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // Mask 3 applies the defaults for the two null arguments, so each job starts at once in
        // the scope's own context.
        kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, new HeartRateReadJob(this.fragment, this.view, null), 3, null);
        kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, new ConnectionStateJob(this.fragment, this.view, null), 3, null);
        return Unit.a;
    }
}
