package app.compass;

import P.ComposeRuntime;
import P.DerivedState;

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

    public final DerivedState isLowAccuracy;

    public CompassState() {
        this(0);
    }

    public CompassState(int i) {
        AccuracyLevel initialAccuracy = AccuracyLevel.UNKNOWN;
        this.isActive = ComposeRuntime.mutableStateOf(Boolean.FALSE);
        this.accuracy = ComposeRuntime.mutableStateOf(initialAccuracy);
        Float valueOf = Float.valueOf(Float.NaN);
        this.azimuth = ComposeRuntime.mutableFloatStateOf(valueOf.floatValue());
        this.bearing = ComposeRuntime.mutableFloatStateOf(valueOf.floatValue());
        this.declination = ComposeRuntime.mutableFloatStateOf(valueOf.floatValue());
        this.isLocked = ComposeRuntime.mutableStateOf(Boolean.FALSE);
        this.rotation = ComposeRuntime.mutableFloatStateOf(valueOf.floatValue());
        this.tilt = ComposeRuntime.mutableFloatStateOf(0.0f);
        this.isLowAccuracy = ComposeRuntime.derivedStateOf(new CompassPredicates(this, 4));
    }
}
