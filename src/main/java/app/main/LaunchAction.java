package app.main;

import com.obrotia.maastokartat.main.MapFragment;

public final class LaunchAction implements kotlin.jvm.functions.Function0 {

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
            kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, job, 3, null);
            return kotlin.Unit.INSTANCE;
         }
         default: {
            ToggleSheetJob job = new ToggleSheetJob(fragment, state, null);
            kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, job, 3, null);
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
