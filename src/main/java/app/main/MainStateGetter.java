/*
 * Reads one field from a state supplied by stateProvider, with kind choosing which field. The
 * provider is called on every invoke, so each read is current.
 */
package app.main;

import app.destination.DestinationWithData;
import app.location.LocationFix;
import app.flow.ops.TrackRecorderViewState;
import com.obrotia.maastokartat.main.MapFragment;

public final class MainStateGetter implements kotlin.jvm.functions.Function0 {

   public final int kind;
   public final kotlin.jvm.functions.Function0 stateProvider;

   public MainStateGetter(kotlin.jvm.functions.Function0 stateProvider, int kind) {
      this.kind = kind;
      this.stateProvider = stateProvider;
   }

   @Override
   public final Object invoke() {
      kotlin.jvm.functions.Function0 provider = stateProvider;
      switch (kind) {
         case 0: {
            MapFragment.Companion companion = MapFragment.Companion;
            DestinationWithData destinationData = ((LocationFix) provider.invoke()).destinationData;
            // True only when destination data exists and holds a destination; null data or a null
            // destination gives false.
            return (destinationData != null ? destinationData.destination : null) != null;
         }
         case 1:
            return ((TrackRecorderViewState) provider.invoke()).trackRecorderState.state;
         case 2:
            return ((TrackRecorderViewState) provider.invoke()).trackRecorderState.recording;
         // Kinds 1 and up expect a TrackRecorderViewState; any kind above 2 returns
         // locationAvailable.
         default:
            return ((TrackRecorderViewState) provider.invoke()).locationAvailable;
      }
   }
}
