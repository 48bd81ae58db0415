/*
 * Context-available listener that injects a settings activity's fields from the app component the
 * first time a context becomes available. It reaches the app component through the activity's
 * generated component and assigns settings, uiStatePrefs and appSettings.
 */
package com.obrotia.maastokartat.preferences;

import app.di.AppComponent;
import app.di.AppComponentImpl;

import geo.AppState;

public final class SettingsActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseHiltActivity activity;

    public SettingsActivityInjector(BaseHiltActivity baseHiltActivity) {
        this.activity = baseHiltActivity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        BaseHiltActivity hiltActivity = this.activity;
        // The flag lives on the activity, so repeated callbacks for the same activity leave its
        // fields as they are.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;

            ActivityGeneratedComponent baseContext = (ActivityGeneratedComponent) hiltActivity.generatedComponent();
            // Although the activity is typed as BaseHiltActivity, only a SettingsActivity passes
            // this cast, and any other subclass throws ClassCastException.
            SettingsActivity settingsActivity = (SettingsActivity) hiltActivity;
            AppComponent appComponent = ((AppComponentImpl) baseContext).appComponent;
            settingsActivity.settings = (AppPreferences) appComponent.preferencesProvider.get();

            settingsActivity.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();

            settingsActivity.appSettings = (AppState) appComponent.apiClientProvider.get();
        }
    }
}
