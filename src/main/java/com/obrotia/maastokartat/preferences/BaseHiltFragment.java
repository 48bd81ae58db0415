package com.obrotia.maastokartat.preferences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.n0_2;

import com.obrotia.maastokartat.remotes.RemoteLocationSharer;
import com.obrotia.maastokartat.track.TrackRecorder;

import app.destination.DestinationTracker;

import app.di.AppComponent;
import app.di.AppComponentHolder;

import app.maptiles.TileCache;

/**
 * Injectable fragment base.
 */
public abstract class BaseHiltFragment extends Z1.s_2 implements i8.b_2 {
    public g8.m_2 fragmentComponentManager;
    public boolean disableGetContextFix;
    public volatile g8.h_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void H(Activity activity) {
        Y = true;
        g8.m_2 fragmentContext = fragmentComponentManager;
        i8.c_2.a(
                fragmentContext == null || g8.h_2.c(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void I(Context context) {
        super.I(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater P(Bundle savedInstanceState) {
        LayoutInflater original = super.P(savedInstanceState);
        LayoutInflater replacement = original.cloneInContext(new g8.m_2(original, this));

        return replacement;
    }

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {

                    componentManager = new g8.h_2(this);
                }
            }
        }

        return componentManager.b();
    }

    @Override
    public final n0_2 c() {
        return f8.a_2.b(this, super.c());
    }

    public final void initializeComponentContext() {
        if (fragmentComponentManager == null) {
            Context context = super.s();
            g8.m_2 fragmentContextWrapper = new g8.m_2(context, this);
            fragmentComponentManager = fragmentContextWrapper;
            disableGetContextFix = c8.a_2.a(super.s());
        }
    }

    public final void inject() {
        if (!injected) {
            injected = true;

            FragmentGeneratedComponent generatedComponent = (FragmentGeneratedComponent) b();
            PreferencesFragment preferencesFragment = (PreferencesFragment) this;
            AppComponentHolder component = (AppComponentHolder) generatedComponent;
            AppComponent appComponent = component.component;

            preferencesFragment.tileCache = (TileCache) appComponent.reportProvider.get();

            SettingsFragmentMembersInjector.injectSettingsFragment(preferencesFragment, (TileCache) appComponent.notifierProvider.get());

            preferencesFragment.settings = (AppSettings) appComponent.preferencesProvider.get();

            preferencesFragment.fileStore = appComponent.createPageStore();

            preferencesFragment.appCoroutineScope = AppComponent.createClock();

            preferencesFragment.notificationPermissionUseCase = component.createNotificationPermissionUseCase();

            preferencesFragment.locationPermissionUseCase = component.createLocationPermissionUseCase();

            preferencesFragment.fileRepository = new BatteryOptimizationChecker(h8.b_2.a(
                    appComponent.appModule), new BackgroundActivitiesSource((TrackRecorder) appComponent.trackRecorderProvider.get(),
                    (RemoteLocationSharer) appComponent.remoteLocationSharerProvider.get(),
                    (DestinationTracker) appComponent.destinationTrackerProvider.get()));
        }
    }

    @Override
    public final Context s() {
        if (super.s() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();

        return fragmentComponentManager;
    }
}
