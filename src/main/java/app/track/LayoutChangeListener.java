/*
 * Layout change listener that runs one follow-up action depending on kind: kind 0 refreshes the
 * chart fragment's map padding and chart layout, kind 1 refreshes the floating button visibility.
 */
package app.track;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.obrotia.maastokartat.track.TrackChartsFragment;
import com.obrotia.maastokartat.utils.ScrollAwareFabBehavior;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
   public final int kind;
   public final Object target;

   public LayoutChangeListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      switch (this.kind) {
         case 0:
            // Removing itself first makes the action one-shot: it runs on the first layout pass
            // after registration and the view stops calling it.
            view.removeOnLayoutChangeListener(this);
            TrackChartsFragment fragment = (TrackChartsFragment)this.target;
            TrackChartsFragment.updateMapPadding(fragment);
            fragment.updateChartLayout();
            return;
         case 1:
            view.removeOnLayoutChangeListener(this);
            ((ScrollAwareFabBehavior)this.target).updateFabVisibility();
            return;
         default:
            ((BottomAppBar.Behavior)this.target).getClass();
            throw null;
      }
   }
}
