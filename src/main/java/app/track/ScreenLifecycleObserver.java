/*
 * Lifecycle observer whose callbacks do fixed work plus two kind-dependent ones: e registers and g
 * unregisters the lifecycle owner with DaggerHelper, m and q do nothing, r tears down the screen's
 * track session for kind 0, and v refreshes for kind 0 or resumes a waiting continuation with Unit
 * otherwise. owner is a TrackMapScreen for kind 0 and an AwaitingContinuation for the other kinds
 * that reach v.
 */
package app.track;

import androidx.lifecycle.f_2;
import androidx.lifecycle.y_2;
import com.obrotia.maastokartat.track.TrackMapScreen;
import kotlin.Unit;
import shared.DaggerHelper;
import suspension.AwaitingContinuation;

public final class ScreenLifecycleObserver implements f_2 {
   public final int kind;
   public final Object owner;

   public ScreenLifecycleObserver(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void e(y_2 lifecycleOwner) {
      DaggerHelper.register(lifecycleOwner);
   }

   @Override
   public final void g(y_2 lifecycleOwner) {
      DaggerHelper.unregister(lifecycleOwner);
   }

   @Override
   public final void m(y_2 lifecycleOwner) {
   }

   @Override
   public final void q(y_2 lifecycleOwner) {
   }

   @Override
   public final void r(y_2 lifecycleOwner) {
      switch (this.kind) {
         case 0:
            TrackMapScreen screen = (TrackMapScreen)this.owner;
            TrackSession session = screen.trackLayer;
            if (session != null) {
               session.dispose();
            }

            // Clearing the field means a second call finds null and skips dispose.
            screen.trackLayer = null;
            return;
         default:
            return;
      }
   }

   @Override
   public final void v(y_2 lifecycleOwner) {
      switch (this.kind) {
         case 0:
            DaggerHelper.refresh(lifecycleOwner);
            return;
         default:
            Unit unit = Unit.INSTANCE;
            ((AwaitingContinuation)this.owner).resumeWith(unit);
            return;
      }
   }
}
