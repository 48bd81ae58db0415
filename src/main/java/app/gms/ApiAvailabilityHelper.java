/*
 * Wraps the shared Google Play services availability object together with an empty SparseIntArray
 * that maps int keys to int values.
 */
package app.gms;

import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ApiAvailabilityHelper {
    public final GoogleApiAvailability apiAvailability;
    public final SparseIntArray errorCodes;

    public ApiAvailabilityHelper() {
        // Uses the process-wide availability instance when no other instance is given.
        this(GoogleApiAvailability.getInstance());
    }

    public ApiAvailabilityHelper(GoogleApiAvailability googleApiAvailability) {
        this.errorCodes = new SparseIntArray();
        // A null availability object is rejected here, before it is stored.
        Preconditions.checkNotNull(googleApiAvailability);
        this.apiAvailability = googleApiAvailability;
    }
}
