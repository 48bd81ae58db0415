package app.track;

import android.view.View;

import app.flow2.MapUtilsKt;

import com.obrotia.maastokartat.item.edit.TrackEditActivity;
import com.obrotia.maastokartat.item.edit.TrackEditParams;
import com.obrotia.maastokartat.track.TrackPlanningActivity;

import kotlinx.coroutines.BuildersKt;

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
                trackPlanningActivity.startActivity(TrackEditActivity.TrackEditLauncher.createIntent(TrackEditActivity.Companion, trackPlanningActivity, TrackEditParams.PlannedTrack.INSTANCE));
                break;
            case 1:
                PlanningNavigationTask navigationTask = new PlanningNavigationTask(trackPlanningActivity, null);
                BuildersKt.launch$default(MapUtilsKt.getOrCreateLifecycleScope(trackPlanningActivity), null, null, navigationTask, 3, null);
                break;
            default:
                MapCameraMover cameraZoom = new MapCameraMover(trackPlanningActivity, null);
                BuildersKt.launch$default(MapUtilsKt.getOrCreateLifecycleScope(trackPlanningActivity), null, null, cameraZoom, 3, null);
                break;
        }
    }
}
