/*
 * Dialog button handler whose flags value picks one action on the main fragment or its view model:
 * menu, news dismissal, settings screen, track stop with a permission request, or openPlayStore.
 */
package app.main;

import android.content.DialogInterface;

import com.obrotia.maastokartat.main.MainFragment;
import com.obrotia.maastokartat.preferences.SettingsActivity;

public final class SettingsClickListener implements DialogInterface.OnClickListener {

   public final int flags;
   public final MainFragment fragment;

   public SettingsClickListener(MainFragment fragment, int flags) {
      this.flags = flags;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MainFragment fragment = this.fragment;
      switch (flags) {
         case 0: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.showMenuFragment();
            return;
         }
         case 1: {
            MainFragment.Companion companion = MainFragment.Companion;
            MainViewModel viewModel = fragment.getMainViewModel();
            Boolean value = Boolean.TRUE;
            kotlinx.coroutines.flow.MutableStateFlow state = viewModel.newsDismissedState;
            // Passes TRUE to newsDismissedState through its l method, unlike case 2, which goes
            // through dismissNewsBanner.
            state.l(null, value);
            return;
         }
         case 2: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.getMainViewModel().dismissNewsBanner();
            return;
         }
         case 3: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.startActivityOf(SettingsActivity.class);
            return;
         }
         case 4: {
            MainFragment.Companion companion = MainFragment.Companion;
            // Negative button: only request startup permissions. Positive: stop the track, then
            // request them. Any other button, such as neutral, does nothing.
            if (which != DialogInterface.BUTTON_NEGATIVE) {
               if (which == DialogInterface.BUTTON_POSITIVE) {
                  MainViewModel viewModel = fragment.getMainViewModel();
                  TrackStopper stopper = new TrackStopper(viewModel, null);
                  kotlinx.coroutines.BuildersKt.launch(viewModel.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, stopper);
                  // launch only schedules TrackStopper, so the permission request may start before
                  // the stop has finished.
                  fragment.requestStartupPermissions();
               }
            } else {
               fragment.requestStartupPermissions();
            }
            return;
         }
         // Reached for flags 5 and above, and for negative values.
         default: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.openPlayStore();
            return;
         }
      }
   }
}
