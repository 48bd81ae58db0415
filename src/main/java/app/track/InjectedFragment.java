/*
 * A base map fragment that wraps its host context in a component-aware ContextWrapper and injects
 * the TrackMapScreen subclass's controllers, preferences and repositories when it is attached.
 * Both onAttach overloads create the wrapper once through ensureComponentManager and then call
 * inject, which the injected flag limits to one run. getContext and onGetLayoutInflater hand out
 * contexts wrapped by FragmentComponentManager instead of the raw host context.
 */
package app.track;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.di.MapController;
import app.map5.BaseMapFragment;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.track.TrackMapScreen;
import com.obrotia.maastokartat.track.TrackRecorder;
import app.destination.DestinationTracker;
import geo.AppState;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import map3d.Map3dModeController;
import scale.ScaleController;

public abstract class InjectedFragment extends BaseMapFragment {
    public ContextWrapper componentManager;
    /**
     * Read from the context when the wrapper is first built. Until then it is false, so getContext
     * returns null whenever the fragment has no base context.
     */
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentManager;
        // Rejects re-attachment to a different activity. If a wrapper exists from an earlier
        // attach, its activity must be this one, otherwise Preconditions throws with the message
        // shown. On a first attach the wrapper is null and the check passes.
        Preconditions.checkArgument(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    public final void ensureComponentManager() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both, even
        // if super.getContext() changes.
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater returned by super in a new context wrapper and clones the
        // inflater into it.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The component is cast to Marker2 and then to MapController, so it must be both.
            Marker2 marker2 = (Marker2) generatedComponent();
            // Only a TrackMapScreen subclass can be injected; any other subclass makes this cast
            // throw ClassCastException.
            TrackMapScreen trackMapScreen = (TrackMapScreen) this;
            MapController mapController = (MapController) marker2;
            trackMapScreen.mapLayerController = mapController.getMapLayerController();
            // Map3dModeController is constructed directly rather than taken from the component.
            trackMapScreen.map3dModeController = new Map3dModeController();
            trackMapScreen.referenceTrackController = mapController.getReferenceTrackController();
            trackMapScreen.currentTrackController = mapController.getCurrentTrackController();
            trackMapScreen.stickyTracksController = mapController.getStickyTracksController();
            AppComponent appComponent = mapController.appComponent;
            // The ScaleController and mapSettings each come from their own
            // preferencesProvider.get() call.
            trackMapScreen.scaleController = new ScaleController((AppPreferences) appComponent.preferencesProvider.get());
            trackMapScreen.mapSettings = (AppPreferences) appComponent.preferencesProvider.get();
            trackMapScreen.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
            trackMapScreen.locationRepository = (DestinationTracker) appComponent.destinationTrackerProvider.get();
            trackMapScreen.trackRecorder = (TrackRecorder) appComponent.trackRecorderProvider.get();
            trackMapScreen.markerRepository = (AppState) appComponent.apiClientProvider.get();
            trackMapScreen.locationController = mapController.getLocationController();
            trackMapScreen.simplifyTrackDataUseCase = mapController.getSimplifyTrackDataUseCase();
        }
    }

    @Override
    public final Context getContext() {
        // While the fix is enabled, a fragment with no base context gets null. With the fix
        // disabled, the wrapper is built or returned even then.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }
}
