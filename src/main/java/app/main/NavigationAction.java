package app.main;

import com.obrotia.maastokartat.main.MainFragment;
import com.obrotia.maastokartat.remotes.list.RemoteUserListActivity;

public final class NavigationAction implements f9.a_2 {

   public final int flags;
   public final MainFragment fragment;

   public NavigationAction(MainFragment fragment, int flags) {
      this.flags = flags;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      MainFragment fragment = this.fragment;
      switch (flags) {
         case 0: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.openPlayStore();
            return S8.P_2.a;
         }
         default: {
            MainFragment.Companion companion = MainFragment.Companion;
            fragment.startActivityOf(RemoteUserListActivity.class);
            return S8.P_2.a;
         }
      }
   }
}
