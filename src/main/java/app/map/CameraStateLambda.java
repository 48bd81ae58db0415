/*
 * Turns a lock flag and an optional CameraPosition into a ScaleBarState carrying the flag, a
 * length in meters and a label. invoke builds a fresh lambda per call, stores the two arguments in
 * L$0 and L$1 and runs invokeSuspend directly, which returns its result without suspending. The
 * camera zoom plus settings.zoomOffset is rounded and clamped into one index that is shared by the
 * ScaleBarSettings distance and label arrays. Missing camera data yields NaN meters and an empty
 * label instead of an exception.
 */
package app.map;

import K.c2_2;
import K.o2_2;

import kotlin.collections.ArraysKt;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import kotlin.math.MathKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlin.ranges.RangesKt;

public final class CameraStateLambda extends SuspendLambda
        implements Function3<Boolean, CameraPosition, Continuation<? super ScaleBarState>, Object> {
    public boolean L$0;
    public CameraPosition L$1;
    public final ScaleBarSettings settings;

    public CameraStateLambda(ScaleBarSettings settings, Continuation continuation) {
        super(3, continuation);
        this.settings = settings;
    }

    public final Object invoke(Boolean locked, CameraPosition position, Continuation<? super ScaleBarState> continuation) {
        CameraStateLambda cameraStateLambda = new CameraStateLambda(this.settings, continuation);
        // Unboxing here throws NullPointerException if a null Boolean is passed.
        boolean isLocked = locked;
        cameraStateLambda.L$0 = isLocked;
        cameraStateLambda.L$1 = position;
        return cameraStateLambda.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure stored in the resumed result is rethrown before any work is done.
        ResultKt.throwOnFailure($result);
        boolean locked = this.L$0;
        CameraPosition position = this.L$1;
        Float zoom;
        // A null position leaves zoom, target and tilt all null. That later gives NaN meters and
        // an empty label.
        if (position != null) {
            zoom = Boxing.boxFloat(position.zoom);
        } else {
            zoom = null;
        }

        LatLng target = null;
        if (position != null) {
            target = position.target;
        }

        LatLng targetLatLng;
        if (target != null) {
            targetLatLng = o2_2.h0(target);
        } else {
            targetLatLng = null;
        }

        Float tilt;
        if (position != null) {
            tilt = Boxing.boxFloat(position.tilt);
        } else {
            tilt = null;
        }

        Integer scaleIndex;
        if (zoom != null) {
            // The index is clamped to 0..length-1 of scaleDistances. For example, zoom 14.6 with
            // offset 0 rounds to 15, and with eight distances it is clamped to 7.
            scaleIndex =
                    new Integer(
                            RangesKt.coerceIn(
                                    MathKt.roundToInt(zoom + this.settings.zoomOffset), 0, ScaleBarSettings.scaleDistances.length - 1));
        } else {
            scaleIndex = null;
        }

        // Meters are computed only when the index is above 9, the target is known and the tilt is
        // at most 15 degrees. Index 9, or tilt 20, gives NaN. Otherwise the result is the distance
        // at the index divided by c2_2.x of the target latitude and zoom.
        float meters =
                scaleIndex != null
                        && scaleIndex > 9
                        && targetLatLng != null
                        && tilt != null
                        && tilt <= 15.0f
                        ? (float)
                        ((double)
                                (ScaleBarSettings
                                        .scaleDistances[
                                scaleIndex]
                                        / (float)
                                        c2_2.x(targetLatLng.latitude, zoom)))
                        : Float.NaN;
        String label = "";
        if (scaleIndex != null) {
            // getOrNull guards the label array separately, so a label array shorter than the
            // distance array gives an empty label rather than an exception.
            String scaleLabel =
                    (String) ArraysKt.getOrNull(ScaleBarSettings.scaleLabels, scaleIndex);
            if (scaleLabel != null) {
                label = scaleLabel;
            }
        }

        return new ScaleBarState(locked, meters, label);
    }
}
