/*
 * Bottom sheet callback that keeps the chart fragment's map in step with the sheet: sliding
 * updates map padding, and settling in a new expanded or collapsed state updates map visibility
 * when the map is ready. lastState starts at 0 and is seeded from the first slide.
 */
package app.track;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obrotia.maastokartat.track.TrackChartsFragment;

public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
   public int lastState;
   public final TrackChartsFragment owner;

   public SheetCallback(TrackChartsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onSlide(View bottomSheet, float slideOffset) {
      // 3 is the expanded state, 4 the collapsed one
      if (this.lastState == 0) {
         // Example: a first slide at offset 0.3 seeds 4, at 0.7 seeds 3; later slides leave it
         // alone.
         this.lastState = slideOffset < 0.5 ? 4 : 3;
      }

      TrackChartsFragment.updateMapPadding(this.owner);
   }

   @Override
   public final void onStateChanged(View bottomSheet, int newState) {
      TrackChartsFragment owner = this.owner;
      if (newState != 3) {
         owner.getMapLayerViewModel().setEnabledState(false);
      }

      if ((newState == 3 || newState == 4) && newState != this.lastState) {
         this.lastState = newState;
         if ((Boolean)owner.mapReady.getValue()) {
            owner.updateMapVisibility(true);
         }
      }
   }
}
