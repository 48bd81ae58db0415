/*
 * Click handler whose kind, fixed at construction, picks one chart action on the fragment. Kinds 0
 * and 1 flip the heart-rate flag, 3 and 4 call toggleSpeedEnabled on the view model, and 2
 * releases the lifecycle context's holder. Every other kind flips the altitude flag. A flag is
 * flipped by reading the current DataSetStates from the view model's state flow, copying it with
 * one field inverted, and writing the copy to the saved-state handle under data_set_states.
 */
package app.track;

import android.view.View;

import app.component.ComponentContext;
import app.component.Holder;

import com.obrotia.maastokartat.track.TrackChartsFragment;
import com.obrotia.maastokartat.track.TrackChartsViewModel;

import kotlinx.coroutines.flow.StateFlow;

public final class ChartsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4 falls through to the altitude
     * toggle.
     */
    public final /* synthetic */ int kind;
    /**
     * Fragment whose view model or lifecycle context is fetched anew on every click.
     */
    public final /* synthetic */ TrackChartsFragment fragment;

    public /* synthetic */ ChartsClickListener(TrackChartsFragment trackChartsFragment, int i) {
        this.kind = i;
        this.fragment = trackChartsFragment;
    }

    public final void onClick(View view) {
        int i = this.kind;
        TrackChartsFragment trackChartsFragment = this.fragment;
        switch (i) {
            case 0:
                TrackChartsFragment.Companion companion = TrackChartsFragment.Companion;
                TrackChartsViewModel mapLayerViewModel = trackChartsFragment.getMapLayerViewModel();
                // The new state is built from this current snapshot, so each click inverts
                // whatever flag value is stored at that moment.
                TrackChartsViewModel.DataSetStates value = (TrackChartsViewModel.DataSetStates) ((StateFlow) mapLayerViewModel.dataSetStates.getValue()).getValue();
                // Mask 3 makes copy$default keep the first two fields from value and take only the
                // third argument, so the two false placeholders are ignored. For example,
                // heartRateEnabled true becomes false and the other flags stay as they were.
                mapLayerViewModel.savedStateHandle.set("data_set_states", TrackChartsViewModel.DataSetStates.copy$default(value, false, false, !value.heartRateEnabled, 3));
                break;
            case 1:
                TrackChartsFragment.Companion companion2 = TrackChartsFragment.Companion;
                TrackChartsViewModel mapLayerViewModel2 = trackChartsFragment.getMapLayerViewModel();
                TrackChartsViewModel.DataSetStates value2 = (TrackChartsViewModel.DataSetStates) ((StateFlow) mapLayerViewModel2.dataSetStates.getValue()).getValue();
                mapLayerViewModel2.savedStateHandle.set("data_set_states", TrackChartsViewModel.DataSetStates.copy$default(value2, false, false, !value2.heartRateEnabled, 3));
                break;
            case 2:
                TrackChartsFragment.Companion companion3 = TrackChartsFragment.Companion;
                ComponentContext lifecycleContext = trackChartsFragment.getLifecycleContext();
                // Nothing happens when either the lifecycle context or its holder is null.
                if (lifecycleContext != null) {
                    Holder holder = lifecycleContext.getHolder();
                    if (holder != null) {
                        holder.release();
                        break;
                    }
                }
                break;
            case 3:
                TrackChartsFragment.Companion companion4 = TrackChartsFragment.Companion;
                // Speed is toggled by a view model method, not by writing to the saved-state
                // handle here.
                trackChartsFragment.getMapLayerViewModel().toggleSpeedEnabled();
                break;
            case 4:
                TrackChartsFragment.Companion companion5 = TrackChartsFragment.Companion;
                trackChartsFragment.getMapLayerViewModel().toggleSpeedEnabled();
                break;
            case 5:
                TrackChartsFragment.Companion companion6 = TrackChartsFragment.Companion;
                TrackChartsViewModel mapLayerViewModel3 = trackChartsFragment.getMapLayerViewModel();
                TrackChartsViewModel.DataSetStates value3 = (TrackChartsViewModel.DataSetStates) ((StateFlow) mapLayerViewModel3.dataSetStates.getValue()).getValue();
                // Mask 5 keeps the first and third fields and replaces only the second with the
                // inverted altitude flag.
                mapLayerViewModel3.savedStateHandle.set("data_set_states", TrackChartsViewModel.DataSetStates.copy$default(value3, false, !value3.altitudeEnabled, false, 5));
                break;
            default:
                TrackChartsFragment.Companion companion7 = TrackChartsFragment.Companion;
                TrackChartsViewModel mapLayerViewModel4 = trackChartsFragment.getMapLayerViewModel();
                TrackChartsViewModel.DataSetStates value4 = (TrackChartsViewModel.DataSetStates) ((StateFlow) mapLayerViewModel4.dataSetStates.getValue()).getValue();
                mapLayerViewModel4.savedStateHandle.set("data_set_states", TrackChartsViewModel.DataSetStates.copy$default(value4, false, !value4.altitudeEnabled, false, 5));
                break;
        }
    }
}
