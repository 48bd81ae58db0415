/*
 * No-argument callback that launches one of two sheet jobs in the given coroutine scope, picked by
 * kind, and returns Unit at once.
 */
package app.main;

import com.obrotia.maastokartat.main.MapFragment;

public final class LaunchAction implements kotlin.jvm.functions.Function0 {

   /**
    * 0 selects SheetToggleJob; any other value selects ToggleSheetJob.
    */
   public final int kind;
   public final kotlinx.coroutines.CoroutineScope scope;
   public final MapFragment fragment;
   public final androidx.compose.runtime.MutableState state;

   public LaunchAction(kotlinx.coroutines.CoroutineScope scope, MapFragment fragment, androidx.compose.runtime.MutableState screenState, int kind) {
      this.kind = kind;
      this.scope = scope;
      this.fragment = fragment;
      this.state = screenState;
   }

   @Override
   public final Object invoke() {
      // Both jobs get the fragment and the shared screen state. launch does not wait, so the job
      // may still be running when invoke returns.
      switch (kind) {
         case 0: {
            SheetToggleJob job = new SheetToggleJob(fragment, state, null);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, job);
            return kotlin.Unit.INSTANCE;
         }
         default: {
            ToggleSheetJob job = new ToggleSheetJob(fragment, state, null);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, job);
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
