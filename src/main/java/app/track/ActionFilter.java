/*
 * Marker filter that accepts every marker: all branches of shouldHandleMarker return true,
 * whatever kind holds.
 */
package app.track;

import lanmerex.overlay.DelegatingMarker;
import lanmerex.overlay.MarkerFilter;
import com.obrotia.maastokartat.item.detail.BaseMapFragment;

public final class ActionFilter implements MarkerFilter {
   public final int kind;

   public ActionFilter(int kind) {
      this.kind = kind;
   }

   /**
    * The fragment is not read; this constructor just fixes kind at 2.
    */
   public ActionFilter(BaseMapFragment fragment) {
      this.kind = 2;
   }

   @Override
   public final boolean shouldHandleMarker(DelegatingMarker key) {
      int kind = this.kind;
      DelegatingMarker marker = (DelegatingMarker)key;
      switch (kind) {
         case 0:
            return true;
         case 1:
            return true;
         default:
            return true;
      }
   }
}
