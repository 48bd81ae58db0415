/*
 * No-argument callback that, depending on flags, calls the fragment's openPlayStore or starts
 * RemoteUserListActivity, then returns Unit.
 */
package app.main;

import com.obrotia.maastokartat.main.MainFragment;
import com.obrotia.maastokartat.remotes.list.RemoteUserListActivity;

public final class NavigationAction implements kotlin.jvm.functions.Function0 {

   public final int flags;
   public final MainFragment fragment;

   public NavigationAction(MainFragment fragment, int flags) {
      this.flags = flags;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      MainFragment fragment = this.fragment;
      // Only 0 calls openPlayStore; every other flags value, negative ones included, opens
      // RemoteUserListActivity.
      switch (flags) {
         case 0: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.openPlayStore();
            return kotlin.Unit.INSTANCE;
         }
         default: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.startActivityOf(RemoteUserListActivity.class);
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
