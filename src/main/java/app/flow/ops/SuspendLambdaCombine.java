package app.flow.ops;

import app.track.TrackRecorderState;

import geo.SpeedPace;

import app.flow2.MapUtilsKt;

import S8.P_2;

import java.io.Serializable;

public final class SuspendLambdaCombine extends Y8.i_2 implements f9.i_2 {
    public TrackRecorderState recorderState;
    public SpeedState speedState;
    public boolean primaryFlag;
    public HeartRateState heartRateState;
    public boolean secondaryFlag;

    public SuspendLambdaCombine(W8.e_2 continuation) {
        super(6, continuation);
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Serializable serializable) {
        TrackRecorderState saved = (TrackRecorderState) obj;
        SpeedState location = (SpeedState) obj2;
        boolean saved4 = (Boolean) obj3;
        HeartRateState isAutoFollowEnabled = (HeartRateState) obj4;
        boolean autoFollowMode = (Boolean) obj5;
        W8.e_2 continuation = (W8.e_2) serializable;
        SuspendLambdaCombine suspendLambdaCombine = new SuspendLambdaCombine(continuation);
        suspendLambdaCombine.recorderState = saved;
        suspendLambdaCombine.speedState = location;
        suspendLambdaCombine.primaryFlag = saved4;
        suspendLambdaCombine.heartRateState = isAutoFollowEnabled;
        suspendLambdaCombine.secondaryFlag = autoFollowMode;
        return suspendLambdaCombine.invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 enableLogging = X8.a_2.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        TrackRecorderState trackRecorderState = this.recorderState;
        SpeedState setState = this.speedState;
        boolean logLevel = this.primaryFlag;
        HeartRateState heartRateState = this.heartRateState;
        boolean enableLogging2 = this.secondaryFlag;
        int beatsPerMinute = heartRateState.heartRate.beatsPerMinute;
        float logTag = setState.speed;
        boolean enabled = setState.enabled;
        SpeedPace key = setState.pace;
        return new TrackRecorderViewState(trackRecorderState, beatsPerMinute, heartRateState.modeActive, logTag, enabled, key, logLevel, enableLogging2);
    }
}
