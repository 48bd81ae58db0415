package app.flow.ops;

import app.billing2.BillingViewModel;

import app.flow.SuspendCollector;

import app.map5.MapViewModel;

import lanmerex.overlay.DelegatingMap;

import app.base.BaseActivity;

import app.flow2.MapUtilsKt;

import S8.P_2;

import android.view.View;

public final class ViewAttachSuspendLambda extends Y8.i_2 implements f9.e_2 {
    public Object scope;
    public final TrackViewModel trackViewModel;
    public final BaseActivity activity;
    public final MapViewModel mapViewModel;
    public final BillingViewModel billingViewModel;
    public final View view;
    public final DelegatingMap delegatingMap;
    public final com.google.android.gms.common.i_2 playServices;

    public ViewAttachSuspendLambda(TrackViewModel trackViewModel, BaseActivity baseActivity, MapViewModel mapViewModel, BillingViewModel billingViewModel, View view, DelegatingMap delegatingMap, com.google.android.gms.common.i_2 playServices, W8.e_2 continuation) {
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
    public final W8.e_2 create(Object obj, W8.e_2 continuation) {
        com.google.android.gms.common.i_2 playServices = this.playServices;
        ViewAttachSuspendLambda viewAttachSuspendLambda = new ViewAttachSuspendLambda(this.trackViewModel, this.activity, this.mapViewModel, this.billingViewModel, this.view, this.delegatingMap, playServices, continuation);
        viewAttachSuspendLambda.scope = obj;
        return viewAttachSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ViewAttachSuspendLambda) create((r9.x) obj, (W8.e_2) obj2)).invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 enableLogging = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        r9.x launchScope = (r9.x) this.scope;
        r9.A_2.t(launchScope, null, null, new RouteTracker(this.trackViewModel, this.activity, this.mapViewModel, this.billingViewModel, null), 3);
        u9.f0_2 viewState = this.trackViewModel.viewState;
        SuspendCollector suspendCollector = new SuspendCollector(viewState, 1);
        r9.A_2.t(launchScope, null, null, new LocationCollector(suspendCollector, this.activity, null), 3);
        r9.A_2.t(launchScope, null, null, new ViewBinder(this.trackViewModel, this.view, null), 3);
        r9.A_2.t(launchScope, null, null, new SensorFeedStarter(this.trackViewModel, suspendCollector, this.delegatingMap, this.playServices, null), 3);
        return P_2.a;
    }
}
