/*
 * Camera listener that copies the moving flag into the chart view model's cameraMoving cell each
 * time the camera state changes; byGesture is ignored.
 */
package app.track;

import lanmerex.overlay.CameraListener;
import com.obrotia.maastokartat.track.TrackChartsFragment;
import com.obrotia.maastokartat.track.TrackChartsViewModel;
import flows.StateCell;

public final class TrackModelSetter implements CameraListener {
   public final TrackChartsFragment trackScreen;

   public TrackModelSetter(TrackChartsFragment trackScreen) {
      this.trackScreen = trackScreen;
   }

   @Override
   public final void onCameraStateChanged(boolean moving, boolean byGesture) {
      TrackChartsViewModel model = this.trackScreen.getMapLayerViewModel();
      Boolean value = moving;
      StateCell state = model.cameraMoving;
      // null goes in as the first argument, with the boxed flag as the new value.
      state.updateState(null, value);
   }
}
