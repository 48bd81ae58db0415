/*
 * Base preference fragment that builds its injection component lazily, wraps the host context so
 * that getContext and the layout inflater expose that component, and injects fields on the first
 * attach. Both onAttach variants run initializeComponentContext and then inject, and each is
 * guarded so that later attaches change nothing. The Activity variant first checks that an
 * existing wrapper belongs to the same activity. inject reads the app component through the
 * generated component and fills fields on the assumption that the instance is a
 * PreferencesFragment.
 */
package com.obrotia.maastokartat.preferences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.obrotia.maastokartat.remotes.RemoteLocationSharer;
import com.obrotia.maastokartat.track.TrackRecorder;

import app.destination.DestinationTracker;

import app.di.AppComponent;
import app.di.AppComponentHolder;

import app.maptiles.TileCache;
import android.content.ContextWrapper;
import androidx.preference.PreferenceFragmentCompat;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Injectable fragment base.
 */
public abstract class BaseHiltFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    /**
     * The context wrapper is created once and returned by getContext in place of the raw host
     * context.
     */
    public ContextWrapper fragmentComponentManager;
    /**
     * Read from the host context when the wrapper is built; when true, getContext returns the
     * wrapper even after the host context is gone.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContext = fragmentComponentManager;
        // A wrapper built for one activity must not be reused with another; a mismatch throws
        // IllegalStateException, which is why retained instances are rejected.
        Preconditions.checkState(
                fragmentContext == null || FragmentComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Both calls do nothing after the first attach, guarded by the wrapper's null check and by
        // the injected flag.
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so that inflated views get the component-carrying wrapper as their
        // context instead of the plain one.
        LayoutInflater replacement = original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));

        return replacement;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read avoids the lock once the manager exists, and
        // the second check under componentLock prevents two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {

                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // The wrapper is built only once and later calls keep the first one, which is what the
        // check in onAttach(Activity) guards.
        if (fragmentComponentManager == null) {
            Context context = super.getContext();
            ContextWrapper fragmentContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            fragmentComponentManager = fragmentContextWrapper;
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!injected) {
            // The flag is set before any provider is called, so if a call fails part way the
            // remaining fields stay unset and injection is not retried.
            injected = true;

            FragmentGeneratedComponent generatedComponent = (FragmentGeneratedComponent) generatedComponent();
            // Because of this cast, only PreferencesFragment instances can be injected; any other
            // subclass throws ClassCastException here.
            PreferencesFragment preferencesFragment = (PreferencesFragment) this;
            AppComponentHolder component = (AppComponentHolder) generatedComponent;
            AppComponent appComponent = component.component;

            preferencesFragment.tileCache = (app.tilecache.TileCache) appComponent.reportProvider.get();

            // temporaryTileCache is set through the members injector from the notifier provider,
            // separately from tileCache above.
            SettingsFragmentMembersInjector.injectSettingsFragment(preferencesFragment, (app.tilecache.TileCache) appComponent.notifierProvider.get());

            preferencesFragment.settings = (AppPreferences) appComponent.preferencesProvider.get();

            preferencesFragment.fileStore = appComponent.createPageStore();

            // createClock is static, so this value does not come from this component instance.
            preferencesFragment.appCoroutineScope = AppComponent.createClock();

            preferencesFragment.notificationPermissionUseCase = component.createNotificationPermissionUseCase();

            preferencesFragment.locationPermissionUseCase = component.createLocationPermissionUseCase();

            // A new BatteryOptimizationChecker is built on each injection from the application
            // context and a BackgroundActivitiesSource over the track recorder, remote location
            // sharer and destination tracker.
            preferencesFragment.fileRepository = new BatteryOptimizationChecker(ApplicationContextModule_ProvideContextFactory.provideContext(
                    appComponent.appModule), new BackgroundActivitiesSource((TrackRecorder) appComponent.trackRecorderProvider.get(),
                    (RemoteLocationSharer) appComponent.remoteLocationSharerProvider.get(),
                    (DestinationTracker) appComponent.destinationTrackerProvider.get()));
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the fix enabled, this returns null, as a detached fragment
        // does; in every other case it returns the existing or newly built wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();

        return fragmentComponentManager;
    }
}
