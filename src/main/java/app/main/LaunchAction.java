package app.main;

import com.obrotia.maastokartat.main.MapFragment;

public final class LaunchAction implements f9.a_2 {

   public final int kind;
   public final w9.c_2 scope;
   public final MapFragment fragment;
   public final P.j0_2 state;

   public LaunchAction(w9.c_2 scope, MapFragment fragment, P.j0_2 screenState, int kind) {
      this.kind = kind;
      this.scope = scope;
      this.fragment = fragment;
      this.state = screenState;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0: {
            SheetToggleJob job = new SheetToggleJob(fragment, state, null);
            r9.A_2.t(scope, null, null, job, 3);
            return S8.P_2.a;
         }
         default: {
            ToggleSheetJob job = new ToggleSheetJob(fragment, state, null);
            r9.A_2.t(scope, null, null, job, 3);
            return S8.P_2.a;
         }
      }
   }
}
