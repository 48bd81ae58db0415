/*
 * Merges five inputs into one TrackRecorderViewState: a TrackRecorderState, a SpeedState, a
 * Boolean, a HeartRateState and a second Boolean. invoke copies them into a new instance bound to
 * the given continuation and runs invokeSuspend immediately. invokeSuspend unpacks the speed and
 * heart-rate objects into plain fields of the view state.
 */
package app.flow.ops;

import app.track.TrackRecorderState;

import geo.SpeedPace;

import app.flow2.MapUtilsKt;

import kotlin.Unit;

import java.io.Serializable;

public final class SuspendLambdaCombine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {
    public TrackRecorderState recorderState;
    public SpeedState speedState;
    public boolean primaryFlag;
    public HeartRateState heartRateState;
    public boolean secondaryFlag;

    public SuspendLambdaCombine(kotlin.coroutines.Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object serializable) {
        // Arguments are taken by position, not by the local names: recorder state, speed state,
        // first flag, heart-rate state, second flag, then the continuation.
        TrackRecorderState saved = (TrackRecorderState) obj;
        SpeedState location = (SpeedState) obj2;
        boolean saved4 = (Boolean) obj3;
        HeartRateState isAutoFollowEnabled = (HeartRateState) obj4;
        boolean autoFollowMode = (Boolean) obj5;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) serializable;
        SuspendLambdaCombine suspendLambdaCombine = new SuspendLambdaCombine(continuation);
        suspendLambdaCombine.recorderState = saved;
        suspendLambdaCombine.speedState = location;
        suspendLambdaCombine.primaryFlag = saved4;
        suspendLambdaCombine.heartRateState = isAutoFollowEnabled;
        suspendLambdaCombine.secondaryFlag = autoFollowMode;
        return suspendLambdaCombine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons enableLogging = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        TrackRecorderState trackRecorderState = this.recorderState;
        SpeedState setState = this.speedState;
        boolean logLevel = this.primaryFlag;
        HeartRateState heartRateState = this.heartRateState;
        boolean enableLogging2 = this.secondaryFlag;
        // Only the int value of the heart rate is kept. A null heartRateState, or a null speed
        // state on the next lines, throws NullPointerException.
        int beatsPerMinute = heartRateState.getHeartRate().value;
        float logTag = setState.getSpeed();
        boolean enabled = setState.getShowAlways();
        SpeedPace key = setState.getSpeedMode();
        // Constructor order is recorder state, bpm, heart-rate enabled flag, speed, showAlways,
        // speed mode, then the first and second Boolean inputs. For example, speed 12.5 and bpm
        // 140 land in the fourth and second slots.
        return new TrackRecorderViewState(trackRecorderState, beatsPerMinute, heartRateState.getEnabled(), logTag, enabled, key, logLevel, enableLogging2);
    }
}
