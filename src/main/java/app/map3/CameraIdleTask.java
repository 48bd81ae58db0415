/*
 * Runs one of three callbacks chosen by kind whenever j is called. Kind 0 fires the cameraListener
 * of a MapDelegate target, and any kind above 1 calls b on a z6.e_2 target. Kind 1 reads the
 * current CameraPosition from a BaseMapFragment's map delegate. When follow mode is off, it
 * reports the move to the fragment's MapViewModel and clears lastLocation. In every case where a
 * position exists, it then stores that position as the view model's cameraPosition and resets the
 * update state to NO_UPDATE.
 */
package app.map3;

import android.os.SystemClock;
import lanmerex.overlay.DelegatingMap;
import app.flow2.AngleUtils;
import app.map5.BaseMapFragment;
import com.obrotia.maastokartat.map.MapViewModel;
import app.map6.MapTarget;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraIdleTask implements w3.c_2 {
  public final Object target;

  public final int kind;

  public CameraIdleTask(final int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void j() {
    // The target must have the type its kind expects, or the cast throws ClassCastException.
    switch (kind) {
      case 0:
        ((MapDelegate) this.target).cameraListener.a();
        break;
      case 1:
        BaseMapFragment baseMapFragment = (BaseMapFragment) this.target;
        DelegatingMap delegatingMap = baseMapFragment.map;
        // Nothing happens if the fragment has no map yet or the map reports no position.
        if (delegatingMap != null) {
          CameraPosition position = delegatingMap.delegate.i();
          if (position != null) {
            MapViewModel mapViewModel = baseMapFragment.getMapViewModel();
            // followMode must hold a non-null Boolean, because unboxing a null value would throw.
            boolean booleanValue = ((Boolean) mapViewModel.followMode.getValue()).booleanValue();
            if (!booleanValue) {
              mapViewModel.onCameraMoved(position);
              mapViewModel.lastLocation = null;
            }
            // The stored position is read before the assignment below replaces it, so the
            // comparison uses the previously recorded camera.
            CameraPosition previousCameraPosition = mapViewModel.cameraPosition;
            LatLng previousTarget = previousCameraPosition != null ? previousCameraPosition.q : null;
            LatLng newTarget = position.q;
            // reads the clock unless the camera settled within 5 of its previous target
            if (newTarget == null || AngleUtils.validOrNull(newTarget) == null || previousTarget == null
                || AngleUtils.validOrNull(previousTarget) == null
                || !(AngleUtils.screenDistance(newTarget, previousTarget, position.t) < 5.0f)) {
              SystemClock.elapsedRealtime();
            }
            mapViewModel.cameraPosition = position;
            mapViewModel.setUpdateState(MapTarget.NO_UPDATE);
          }
        }
        break;
      default:
        ((z6.e_2) this.target).b();
        break;
    }
  }
}
