/*
 * A map-based activity with the same component handling as InjectedActivity, but it registers
 * ComponentInjector with kind 1, so the subclass is injected as a TrackPlanningActivity. The
 * component manager is created lazily under componentLock and feeds generatedComponent(). onCreate
 * passes view-model extras to the saved-state holder and onDestroy clears it.
 */
package app.track;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.map5.MapActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectedComponentActivity extends MapActivity implements GeneratedComponentManager {
    public SavedStateHandleHolder componentManager;
    /**
     * volatile, together with the second null check inside the lock, ensures only one manager is
     * created and then seen by all threads.
     */
    public volatile ActivityComponentManager generatedComponent;
    public final Object componentLock = new Object();
    /**
     * Guards ComponentInjector case 1 against injecting the same activity twice.
     */
    public boolean injected = false;

    public InjectedComponentActivity() {
        // Kind 1 routes the listener to the track-planning branch, so any subclass must be a
        // TrackPlanningActivity.
        addOnContextAvailableListener(new ComponentInjector(this, 1));
    }

    public final ActivityComponentManager componentManager() {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.generatedComponent;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The assignment sits inside the condition, so componentManager stays null unless the
        // application is a GeneratedComponentManager. In that case onDestroy does nothing.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.componentManager = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.componentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder delegatingAdapter = this.componentManager;
        if (delegatingAdapter != null) {
            delegatingAdapter.clear();
        }
    }
}
