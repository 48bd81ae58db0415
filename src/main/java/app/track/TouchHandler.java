/*
 * Touch listener with two modes that never consumes events: kind 0 disables the map layer view
 * model's state on action code 0, and other kinds feed action code 1 to a TapTracker, deciding
 * whether it is armed before firing and re-arming it afterwards.
 */
package app.track;

import android.view.MotionEvent;
import android.view.View;

import app.view.TapTracker;
import com.obrotia.maastokartat.track.TrackChartsFragment;

public final class TouchHandler implements View.OnTouchListener {
   public final int kind;
   public final Object target;

   public TouchHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      Object target = this.target;
      switch (this.kind) {
         case 0:
            if (event.getAction() == 0) {
               ((TrackChartsFragment)target).getMapLayerViewModel().setEnabledState(false);
            }

            return false;
         default:
            TapTracker tracker = (TapTracker)target;
            if (event.getAction() == 1) {
               long elapsed = System.currentTimeMillis() - tracker.lastTime;
               // taps more than 300 ms apart disarm the tracker before firing
               if (elapsed < 0L || elapsed > 300L) {
                  tracker.armed = false;
               }

               tracker.fire();
               tracker.armed = true;
               tracker.lastTime = System.currentTimeMillis();
            }

            return false;
      }
   }
}
