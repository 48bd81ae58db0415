/*
 * Reads or resets a Compose MutableState, with kind choosing the action. Kinds 0 to 7 return the
 * current value cast to the expected type, and any other kind writes false into the state.
 */
package app.main;

import app.location.LocationFix;
import app.map3d.Map3dModeState;
import app.flow.ops.TrackRecorderViewState;
import com.obrotia.maastokartat.main.MapFragment;

public final class StateGetter implements kotlin.jvm.functions.Function0 {

   public final int kind;
   /**
    * Shared with the screen, so a read here sees the latest value written to the state.
    */
   public final androidx.compose.runtime.MutableState state;

   public StateGetter(androidx.compose.runtime.MutableState screenState, int kind) {
      this.kind = kind;
      this.state = screenState;
   }

   @Override
   public final Object invoke() {
      androidx.compose.runtime.MutableState screenState = state;
      switch (kind) {
         case 0: {
            MapFragment.Companion companion = MapFragment.Companion;
            // The cast throws ClassCastException if the state holds another type; kinds 0, 4, 5, 6
            // and 7 all expect a Boolean.
            return (Boolean) screenState.getValue();
         }
         case 1: {
            MapFragment.Companion companion = MapFragment.Companion;
            return (Map3dModeState) screenState.getValue();
         }
         case 2: {
            MapFragment.Companion companion = MapFragment.Companion;
            return (TrackRecorderViewState) screenState.getValue();
         }
         case 3: {
            MapFragment.Companion companion = MapFragment.Companion;
            return (LocationFix) screenState.getValue();
         }
         case 4: {
            MapFragment.Companion companion = MapFragment.Companion;
            return (Boolean) screenState.getValue();
         }
         case 5: {
            MapFragment.Companion companion = MapFragment.Companion;
            return (Boolean) screenState.getValue();
         }
         case 6: {
            MapFragment.Companion companion = MapFragment.Companion;
            return (Boolean) screenState.getValue();
         }
         case 7: {
            MapFragment.Companion companion = MapFragment.Companion;
            return (Boolean) screenState.getValue();
         }
         default: {
            // The only branch that writes: kind 8, for example, sets the state to false and
            // returns Unit rather than a value.
            screenState.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
