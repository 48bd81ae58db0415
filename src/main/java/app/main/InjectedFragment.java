/*
 * Injects the main fragment's dependencies through Hilt. It lazily builds one component manager
 * and wraps the base context once on attach. It then injects MainFragment's preferences,
 * repositories and use cases once. getContext, layout inflation and default view model creation
 * are all routed through the component.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.data.TrackRepository;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import app.layers.MapLayerManager;
import app.tracking2.LifecycleTracker;
import app.purchase.ProductDetailNavigator;
import app.tracking.PairingRepository;
import com.obrotia.maastokartat.main.MainFragment;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import geo.AppState;

public abstract class InjectedFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
   public android.content.ContextWrapper componentContext;
   public boolean contextReady;
   /**
    * Volatile so a manager published by one thread is seen fully built by others without locking.
    */
   public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injectionDone = false;

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      android.content.ContextWrapper wrapper = componentContext;
      // Passes when no wrapper exists yet or the wrapper belongs to this activity; reattaching to
      // another activity throws IllegalStateException.
      dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initComponentContext();
      injectMembers();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initComponentContext();
      injectMembers();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
      // Each call wraps the inflater's context anew, so inflated views reach the component.
      return original.cloneInContext((android.content.ContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(original, this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the outer check skips the lock once the manager exists, and the
      // inner one stops two racing threads from each creating one.
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
            }
         }
      }
      return componentManager.generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so view models made through the default provider can receive
      // injection.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final void initComponentContext() {
      // Created on the first call only; contextReady records the FragmentGetContextFix flag as
      // read at that moment.
      if (componentContext == null) {
         Context base = super.getContext();
         componentContext = (android.content.ContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(base, this);
         contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final void injectMembers() {
      if (!injectionDone) {
         // Set before injecting, so a failure midway is not retried on the next attach.
         injectionDone = true;
         FragmentComponent component = (FragmentComponent) generatedComponent();
         // The casts throw ClassCastException unless this is a MainFragment and the component is
         // also an AppComponentHolder.
         MainFragment fragment = (MainFragment) this;
         AppComponentHolder holder = (AppComponentHolder) component;
         AppComponent appComponent = holder.appComponent;

         fragment.settings = (AppPreferences) appComponent.appPreferencesProvider.get();
         fragment.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
         fragment.injectedRepository = (MapLayerManager) appComponent.mapLayerManagerProvider.get();
         // The pairing repository comes through the holder's retainedComponent rather than through
         // appComponent.
         fragment.requestPairingUpdatesUseCase = new LifecycleTracker(
               (PairingRepository) holder.retainedComponent.appComponent.pairingRepositoryProvider.get());
         fragment.trackRepository = (TrackRepository) appComponent.trackRepositoryProvider.get();
         fragment.appState = (AppState) appComponent.appStateProvider.get();
         fragment.notificationPermissionUseCase = holder.createNotificationPermissionUseCase();
         fragment.showProductDetailDialogUseCase = new ProductDetailNavigator();
      }
   }

   @Override
   public final Context getContext() {
      // Null only when the base context is gone and the fix flag is off; otherwise the wrapper is
      // created if needed and returned.
      if (super.getContext() == null && !contextReady) {
         return null;
      }
      initComponentContext();
      return componentContext;
   }
}
