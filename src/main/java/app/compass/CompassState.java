/*
 * Compose snapshot state for one compass screen. Accuracy, sensor angles, tilt, activity and lock
 * are each held as an observable value, so composables reading them recompose when collectors
 * write new values. Angle fields start at NaN for "not yet known", tilt at 0, both flags at false
 * and accuracy at UNKNOWN. A derived low-accuracy flag is computed from accuracy and re-evaluated
 * only when accuracy changes.
 */
package app.compass;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

public final class CompassState {

    public final ParcelableSnapshotMutableState isActive;

    public final ParcelableSnapshotMutableState accuracy;

    public final ParcelableSnapshotMutableFloatState azimuth;

    public final ParcelableSnapshotMutableFloatState bearing;

    public final ParcelableSnapshotMutableFloatState declination;

    public final ParcelableSnapshotMutableState isLocked;

    public final ParcelableSnapshotMutableFloatState rotation;

    public final ParcelableSnapshotMutableFloatState tilt;

    /**
     * Cached derived value from CompassPredicates code 4; it is true only for MEDIUM, LOW or
     * UNRELIABLE accuracy.
     */
    public final androidx.compose.runtime.State isLowAccuracy;

    public CompassState() {
        // The int argument is not read by the other constructor.
        this(0);
    }

    public CompassState(int i) {
        AccuracyLevel initialAccuracy = AccuracyLevel.UNKNOWN;
        // The structural equality policy means writing a value equal to the current one does not
        // notify readers.
        this.isActive = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.accuracy = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(initialAccuracy, SnapshotStateKt.structuralEqualityPolicy());
        // NaN seeds azimuth, bearing, declination and rotation, and the finite checks in
        // CompassPredicates read it as "no value yet".
        Float valueOf = Float.valueOf(Float.NaN);
        this.azimuth = (ParcelableSnapshotMutableFloatState) PrimitiveSnapshotStateKt.mutableFloatStateOf(valueOf.floatValue());
        this.bearing = (ParcelableSnapshotMutableFloatState) PrimitiveSnapshotStateKt.mutableFloatStateOf(valueOf.floatValue());
        this.declination = (ParcelableSnapshotMutableFloatState) PrimitiveSnapshotStateKt.mutableFloatStateOf(valueOf.floatValue());
        this.isLocked = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.rotation = (ParcelableSnapshotMutableFloatState) PrimitiveSnapshotStateKt.mutableFloatStateOf(valueOf.floatValue());
        this.tilt = (ParcelableSnapshotMutableFloatState) PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
        // Built last, after accuracy is set, so the predicate always finds a non-null accuracy
        // state on its first read.
        this.isLowAccuracy = SnapshotStateKt.derivedStateOf(new CompassPredicates(this, 4));
    }
}
