/*
 * Dialog button handler that stops the current track when the positive button is pressed; any
 * other button does nothing here.
 */
package app.main;

import android.content.DialogInterface;

import com.obrotia.maastokartat.main.MainFragment;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

   public final MainFragment fragment;

   public ConfirmClickListener(MainFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MainFragment.Companion companion = MainFragment.Companion;
      if (which == DialogInterface.BUTTON_POSITIVE) {
         MainViewModel viewModel = fragment.getMainViewModel();
         TrackStopper stopper = new TrackStopper(viewModel, null);
         // Launched in the view model's appScope; onClick returns without waiting for the stop to
         // finish.
         kotlinx.coroutines.BuildersKt.launch(viewModel.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, stopper);
      }
   }
}
