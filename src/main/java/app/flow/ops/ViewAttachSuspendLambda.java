/*
 * Starts the screen's background work inside a coroutine scope. Once run, it launches four child
 * coroutines for a RouteTracker, a LocationCollector, a ViewBinder and a SensorFeedStarter, built
 * from the view models, activity, view, map and i_2 value captured at construction. create copies
 * the captured values into a new instance together with the scope, and invoke runs that copy, so
 * scope is set only on copies. LocationCollector and SensorFeedStarter share one SuspendCollector
 * over trackViewModel.viewState.
 */
package app.flow.ops;

import app.billing2.BillingViewModel;

import app.flow.SuspendCollector;

import com.obrotia.maastokartat.map.MapViewModel;

import lanmerex.overlay.DelegatingMap;

import app.base.BaseActivity;

import app.flow2.MapUtilsKt;

import kotlin.Unit;

import android.view.View;

public final class ViewAttachSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Assigned only in create, before invokeSuspend reads it as the CoroutineScope to launch into.
     */
    public Object scope;
    public final TrackViewModel trackViewModel;
    public final BaseActivity activity;
    public final MapViewModel mapViewModel;
    public final BillingViewModel billingViewModel;
    public final View view;
    public final DelegatingMap delegatingMap;
    public final com.google.android.gms.common.i_2 playServices;

    public ViewAttachSuspendLambda(TrackViewModel trackViewModel, BaseActivity baseActivity, MapViewModel mapViewModel, BillingViewModel billingViewModel, View view, DelegatingMap delegatingMap, com.google.android.gms.common.i_2 playServices, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.trackViewModel = trackViewModel;
        this.activity = baseActivity;
        this.mapViewModel = mapViewModel;
        this.billingViewModel = billingViewModel;
        this.view = view;
        this.delegatingMap = delegatingMap;
        this.playServices = playServices;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        com.google.android.gms.common.i_2 playServices = this.playServices;
        ViewAttachSuspendLambda viewAttachSuspendLambda = new ViewAttachSuspendLambda(this.trackViewModel, this.activity, this.mapViewModel, this.billingViewModel, this.view, this.delegatingMap, playServices, continuation);
        viewAttachSuspendLambda.scope = obj;
        return viewAttachSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope, or the cast throws ClassCastException.
        return ((ViewAttachSuspendLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons enableLogging = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        kotlinx.coroutines.CoroutineScope launchScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // EmptyCoroutineContext adds nothing, so each child runs with the scope's own context and
        // is cancelled along with that scope.
        kotlinx.coroutines.BuildersKt.launch(launchScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RouteTracker(this.trackViewModel, this.activity, this.mapViewModel, this.billingViewModel));
        kotlinx.coroutines.flow.SharedFlow viewState = this.trackViewModel.viewState;
        SuspendCollector suspendCollector = new SuspendCollector(viewState, 1);
        // One SuspendCollector is created and handed to both LocationCollector and the later
        // SensorFeedStarter, instead of one for each.
        kotlinx.coroutines.BuildersKt.launch(launchScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LocationCollector(suspendCollector, this.activity));
        kotlinx.coroutines.BuildersKt.launch(launchScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewBinder(this.trackViewModel, this.view));
        kotlinx.coroutines.BuildersKt.launch(launchScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SensorFeedStarter(this.trackViewModel, suspendCollector, this.delegatingMap, this.playServices));
        // Returns as soon as the four launches are made and waits for none of the children. With
        // CoroutineStart.DEFAULT, the order in which they start is left to the dispatcher.
        return Unit.INSTANCE;
    }
}
