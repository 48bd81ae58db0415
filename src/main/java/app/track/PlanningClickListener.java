/*
 * Click handler for the planning activity, whose kind picks one action. Kind 0 opens the track
 * editor for the planned track, kind 1 launches a PlanningNavigationTask, and every other kind
 * launches a MapCameraMover.
 */
package app.track;

import android.view.View;

import app.flow2.MapUtilsKt;

import com.obrotia.maastokartat.item.edit.TrackEditActivity;
import com.obrotia.maastokartat.item.edit.TrackEditParams;
import com.obrotia.maastokartat.track.TrackPlanningActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlanningClickListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ TrackPlanningActivity activity;

    public /* synthetic */ PlanningClickListener(TrackPlanningActivity trackPlanningActivity, int i) {
        this.kind = i;
        this.activity = trackPlanningActivity;
    }

    public final void onClick(View view) {
        int i = this.kind;
        TrackPlanningActivity trackPlanningActivity = this.activity;
        switch (i) {
            case 0:
                // Only PlannedTrack.INSTANCE goes to createIntent; no track data is added to the
                // intent here.
                trackPlanningActivity.startActivity(TrackEditActivity.Companion.createIntent(trackPlanningActivity, TrackEditParams.PlannedTrack.INSTANCE));
                break;
            case 1:
                PlanningNavigationTask navigationTask = new PlanningNavigationTask(trackPlanningActivity, null);
                // Runs in the activity's lifecycle scope with no extra context and the default
                // start, so the task is scheduled at once and the click returns without waiting
                // for it.
                BuildersKt.launch(MapUtilsKt.getOrCreateLifecycleScope(trackPlanningActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, navigationTask);
                break;
            default:
                MapCameraMover cameraZoom = new MapCameraMover(trackPlanningActivity, null);
                // Same launch path as kind 1, but with the camera task; a fresh task object is
                // made on each click.
                BuildersKt.launch(MapUtilsKt.getOrCreateLifecycleScope(trackPlanningActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, cameraZoom);
                break;
        }
    }
}
