/*
 * Stops the parent view from intercepting this touch, returning false so the view still handles
 * it.
 */
package app.track;

import android.view.MotionEvent;
import android.view.View;

public final class NoInterceptTouchListener implements View.OnTouchListener {
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      view.getParent().requestDisallowInterceptTouchEvent(true);
      return false;
   }
}
