/*
 * Zero-argument supplier whose $index, fixed at construction, picks what invoke returns: an icon
 * from the owner's createMarkerIcon for indexes 0 to 2, or a flow for any other index.
 */
package app.positions;

import app.track.TrackSuspendLambda2;
import kotlin.jvm.functions.Function0;

public final class ResourceIconSupplier implements Function0 {
    public final PositionMarkers owner;

    public ResourceIconSupplier(PositionMarkers owner, int variant) {
        $index = variant;
        this.owner = owner;
    }

    public final int $index;

    @Override
    public final Object invoke() {
        // Cases 0-2 build marker icons from drawable resource ids.
        switch ($index) {
            case 0:
                return owner.createMarkerIcon(2131231132);
            case 1:
                return owner.createMarkerIcon(2131231134);
            case 2:
                return owner.createMarkerIcon(2131231133);
            default:
                // transformLatest restarts TrackSuspendLambda2 for each new sharingState value and
                // cancels the run for the previous one.
                return kotlinx.coroutines.flow.FlowKt.transformLatest(owner.locationSharing.sharingState, new TrackSuspendLambda2(3, null, owner));
        }
    }
}
