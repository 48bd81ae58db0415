/*
 * Routes session events to the host TrackSession: a new track goes to pendingTrack, a zoom level
 * is passed to setMode on each planner in lines, and a refresh calls TrackSession.refreshMarkers.
 */
package app.track;

import tracking.SessionListener;
import app.trackdata.TrackData;

import java.util.ArrayList;

public final class SessionCallback implements SessionListener {
   public final TrackSession host;

   public SessionCallback(TrackSession host) {
      this.host = host;
   }

   @Override
   public final void onTrackUpdated(TrackData track) {
      this.host.pendingTrack.setTrack(track);
   }

   @Override
   public final void onZoomChanged(int level) {
      for (TrackPlanner planner : (ArrayList<TrackPlanner>)this.host.lines) {
         planner.setMode(level);
      }
   }

   @Override
   public final void onRefresh() {
      TrackSession.refreshMarkers(this.host);
   }
}
