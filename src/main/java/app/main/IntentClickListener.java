/*
 * Dialog button handler that starts the stored intent through the fragment's startActivityOnce.
 */
package app.main;

import android.content.DialogInterface;
import android.content.Intent;

import app.base.BaseFragment;
import com.obrotia.maastokartat.main.MainFragment;

public final class IntentClickListener implements DialogInterface.OnClickListener {

   /**
    * Selects a branch in onClick; both branches make the same call.
    */
   public final int kind;
   public final MainFragment fragment;
   public final Intent intent;

   public IntentClickListener(MainFragment fragment, Intent intent, int kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.intent = intent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Intent intent = this.intent;
      BaseFragment fragment = this.fragment;
      // Neither kind nor the pressed button changes the outcome: every click starts the intent
      // through the BaseFragment method startActivityOnce.
      switch (kind) {
         case 0: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.startActivityOnce(intent);
            return;
         }
         default: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.startActivityOnce(intent);
            return;
         }
      }
   }
}
