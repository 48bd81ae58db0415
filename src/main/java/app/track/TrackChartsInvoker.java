/*
 * A Function0 whose index picks one value taken from a TrackChartsViewModel. Index 0 reads the
 * saved-state entry for the chart data-set flags and index 1 the highlight index. Index 2 builds a
 * flow from the simplified track data, and any other index builds the camera mode flow.
 */
package app.track;

import app.data.db.TransformingFlow;

import com.obrotia.maastokartat.track.TrackChartsViewModel;

import kotlin.jvm.functions.Function0;

public final class TrackChartsInvoker implements Function0 {

    public final TrackChartsViewModel model;

    public TrackChartsInvoker(TrackChartsViewModel model, int index) {
      this.index = index;
        this.model = model;
    }

    public final int index;

    @Override
    public final Object invoke() {
        TrackChartsViewModel model = this.model;
   switch (index) {
       case 0:
       {
           Object object = model.savedStateHandle2.c("data_set_states", new TrackChartsViewModel.DataSetStates(true, true, true));
           return object;
       }
       case 1:
       {
           Object object = model.savedStateHandle2.c("hightlight_index", 0);
           return object;
       }
       case 2:
       {
           u9.f0_2 sharedFlow = model.simplifiedTrackData;

           // simplifiedTrackData goes through TransformingFlow with argument 6 and then
           // TrackSuspendLambda. The result is passed with a scope obtained from the model and a
           // null last argument.
           TransformingFlow flow0 = new TransformingFlow(sharedFlow, 6);
           TrackSuspendLambda lambdaSuspend = new TrackSuspendLambda(0, null, model);
           v9.o_2 flow = u9.r_2.D(flow0, lambdaSuspend);

           V1.a_2 liveScope = androidx.lifecycle.k0_2.a(model);
           u9.p0_2.a.getClass();
           return u9.r_2.C(flow, liveScope, u9.o0_2.c, null);
       }

       default: {
           TrackChartsViewModel.Companion companion = TrackChartsViewModel.Companion;
           u9.x0 value = (u9.x0) model.trackLayerState.getValue();

           CameraModeCalculator calculator = new CameraModeCalculator(null);

           // Order matters: CameraModeCalculator reads its arguments by position as chart point,
           // enabled, error, loading and system.
           kotlinx.coroutines.flow.Flow[] flows = {value, model.enabledStateFlow, model.errorState, model.loadingState, model.systemModeState};
           u9.Y_2 combined = new u9.Y_2(flows, calculator);

           V1.a_2 liveScope2 = androidx.lifecycle.k0_2.a(model);
           u9.p0_2.a.getClass();

           // CameraMode.NONE is passed along with the combined flow and scope. It is the same mode
           // the calculator gives when no chart point is present.
           return u9.r_2.C(combined, liveScope2, u9.o0_2.c, CameraMode.NONE);
       }
   }
    }
}
