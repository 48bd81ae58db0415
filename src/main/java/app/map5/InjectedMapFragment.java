package app.map5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.destination.DestinationTracker;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import app.main.ComponentMapFragment;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.track.TrackRecorder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import geo.AppState;
import map3d.Map3dModeController;
import scale.ScaleController;

// The Hilt-style base of the map fragments that add nothing to BaseMapFragment's injected fields (the area planning map):
// injects those fields from the fragment component, as app.main.InjectedBaseFragment does for the main map.
public abstract class InjectedMapFragment extends ComponentMapFragment {
    public Context componentContext;
    public boolean contextFixDisabled;
    public boolean injectionDone = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initComponentContext();
        injectMembers();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectMembers();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public final void injectMembers() {
        if (!injectionDone) {
            injectionDone = true;
            AppComponentHolder holder = (AppComponentHolder) generatedComponent();
            AppComponent appComponent = holder.appComponent;
            mapLayerController = holder.getMapLayerController();
            map3dModeController = new Map3dModeController();
            referenceTrackController = holder.getReferenceTrackController();
            currentTrackController = holder.getCurrentTrackController();
            stickyTracksController = holder.getStickyTracksController();
            scaleController = new ScaleController((AppPreferences) appComponent.appPreferencesProvider.get());
            mapSettings = (AppPreferences) appComponent.appPreferencesProvider.get();
            uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
            locationRepository = (DestinationTracker) appComponent.destinationTrackerProvider.get();
            trackRecorder = (TrackRecorder) appComponent.trackRecorderProvider.get();
            markerRepository = (AppState) appComponent.appStateProvider.get();
            appContextHolder = holder.getLocationController();
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }
}
