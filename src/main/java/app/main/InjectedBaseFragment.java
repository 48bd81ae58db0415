/*
 * Field injection for the map fragment. On attach it wraps the base context in a component context
 * once, then fills the MapFragment's controllers and preferences from the generated component
 * once. Both steps are guarded by flags, so repeated onAttach calls neither rewrap nor reinject.
 * getContext and the layout inflater hand out the wrapped context, so views and lookups see the
 * component. Injection assumes this object is a MapFragment and its component a
 * MapFragmentComponent that is also an AppComponentHolder.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.destination.DestinationTracker;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import app.common.LabelView;
import scale.ScaleController;
import map3d.Map3dModeController;
import app.map5.BaseMapFragment;
import app.tracking2.GetRemoteUserTrackRecorderUseCase;
import app.tracking2.LocationShareStatusChecker;
import app.positions.RemoteUserMapOverlay;
import app.flow.ops.TrackViewModel;
import app.remotes.data.RemoteUserRepository;
import app.location2.SpeedEstimator;
import app.storage.di.ClockProvider;
import app.track.TrackDataHolder;
import com.obrotia.maastokartat.heartrate.HeartRateStream;
import com.obrotia.maastokartat.main.MapFragment;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.remotes.RemoteLocationSharer;
import com.obrotia.maastokartat.track.TrackRecorder;
import geo.AppState;
import java.time.Clock;

public abstract class InjectedBaseFragment extends ComponentMapFragment {
   public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
   /**
    * Set from the FragmentGetContextFix flag. When true, getContext keeps returning the wrapper
    * even after the base context goes null.
    */
   public boolean contextReady;
   /**
    * Flipped before any field is set, so a failure part way leaves it true and injection is not
    * retried.
    */
   public boolean injectionDone = false;

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
      // Passes when there is no wrapper yet or the wrapper belongs to this same activity;
      // attaching to a different activity throws IllegalStateException.
      dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initComponentContext();
      injectMembers();
   }

   @Override
   public final void onAttach(Context context) {
      // This overload skips the same-activity check.
      super.onAttach(context);
      initComponentContext();
      injectMembers();
   }

   public final void initComponentContext() {
      // Only the first call creates the wrapper; later calls keep it.
      if (componentContext == null) {
         Context base = super.getContext();
         componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(base, this);
         contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
      // Wraps the inflater's context afresh on each call, so inflated views get a component-aware
      // context.
      return original.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(original, this));
   }

   @Override
   public final void injectMembers() {
      if (!injectionDone) {
         injectionDone = true;
         // generatedComponent comes from the superclass chain. The casts throw ClassCastException
         // if the component or this fragment is of another type.
         MapFragmentComponent component = (MapFragmentComponent) generatedComponent();
         MapFragment fragment = (MapFragment) this;
         AppComponentHolder holder = (AppComponentHolder) component;

         fragment.mapLayerController = holder.getMapLayerController();
         // Map3dModeController and ScaleController are built here directly rather than fetched
         // from the component.
         fragment.map3dModeController = new Map3dModeController();
         fragment.referenceTrackController = holder.getReferenceTrackController();
         fragment.currentTrackController = holder.getCurrentTrackController();
         fragment.stickyTracksController = holder.getStickyTracksController();
         AppComponent appComponent;
         fragment.scaleController = new ScaleController(
               (AppPreferences) (appComponent = holder.appComponent).appPreferencesProvider.get());
         fragment.mapSettings = (AppPreferences) appComponent.appPreferencesProvider.get();
         fragment.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
         fragment.locationRepository = (DestinationTracker) appComponent.destinationTrackerProvider.get();
         fragment.trackRecorder = (TrackRecorder) appComponent.trackRecorderProvider.get();
         fragment.markerRepository = (AppState) appComponent.appStateProvider.get();
         fragment.appContextHolder = holder.getLocationController();

         RemoteLocationSharer sharer = (RemoteLocationSharer) appComponent.remoteLocationSharerProvider.get();
         LabelView markerIcons = (LabelView) appComponent.markerIconsProvider.get();
         RemoteUserRepository userStore = (RemoteUserRepository) appComponent.repoProvider.get();
         GetRemoteUserTrackRecorderUseCase pairedUsers = AppComponent.provideGetRemoteUserTrackRecorderUseCase(appComponent);
         // The sharer provider is asked twice: once for the overlay and once for the status
         // checker it is wrapped in.
         RemoteLocationSharer sharingSharer = (RemoteLocationSharer) appComponent.remoteLocationSharerProvider.get();
         LocationShareStatusChecker sharingUseCase = new LocationShareStatusChecker(sharingSharer);
         fragment.remoteUsersController = new RemoteUserMapOverlay(sharer, markerIcons, userStore, pairedUsers,
               sharingUseCase);

         TrackRecorder recorder = (TrackRecorder) appComponent.trackRecorderProvider.get();
         TrackDataHolder trackData = (TrackDataHolder) appComponent.trackDataHolderProvider.get();
         SpeedEstimator speedEstimator = (SpeedEstimator) appComponent.speedEstimatorProvider.get();
         ClockProvider.Companion clockProvider = ClockProvider.Companion;
         Clock clock = clockProvider.clock();
         // Throws if the clock provider returns null, before any HeartRateStream is built.
         dagger.internal.Preconditions.checkNotNullFromProvides(clock);
         HeartRateStream heartRateStream = new HeartRateStream(clock);
         UiStatePreferences uiStatePreferences = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
         AppPreferences appPreferences = (AppPreferences) appComponent.appPreferencesProvider.get();
         fragment.trackRecorderController = new TrackViewModel(recorder, trackData, speedEstimator,
               heartRateStream, uiStatePreferences, appPreferences);
         // A second clock and a second HeartRateStream: heartRateController is a separate object
         // from the stream passed into TrackViewModel.
         Clock heartRateClock = clockProvider.clock();
         dagger.internal.Preconditions.checkNotNullFromProvides(heartRateClock);
         fragment.heartRateController = new HeartRateStream(heartRateClock);
      }
   }

   @Override
   public final Context getContext() {
      // Returns null only when the base context is gone and the fix flag is off; otherwise returns
      // the wrapper, created on demand.
      if (super.getContext() == null && !contextReady) {
         return null;
      }
      initComponentContext();
      return componentContext;
   }
}
