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
import app.pairing.RequestPairingUpdatesUseCase;
import app.purchase.ProductDetailNavigator;
import app.tracking.PairingRepository;
import com.obrotia.maastokartat.main.MainFragment;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import geo.AppState;

public abstract class InjectedFragment extends BaseFragment implements i8.b_2 {
   public g8.m_2 componentContext;
   public boolean contextReady;
   public volatile g8.h_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injectionDone = false;

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      g8.m_2 wrapper = componentContext;
      i8.c_2.a(wrapper == null || g8.h_2.c(wrapper) == activity,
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
      return original.cloneInContext(new g8.m_2(original, this));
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
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return f8.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   public final void initComponentContext() {
      if (componentContext == null) {
         Context base = super.getContext();
         componentContext = new g8.m_2(base, this);
         contextReady = c8.a_2.a(super.getContext());
      }
   }

   public final void injectMembers() {
      if (!injectionDone) {
         injectionDone = true;
         FragmentComponent component = (FragmentComponent) b();
         MainFragment fragment = (MainFragment) this;
         AppComponentHolder holder = (AppComponentHolder) component;
         AppComponent appComponent = holder.appComponent;

         fragment.settings = (AppPreferences) appComponent.appPreferencesProvider.get();
         fragment.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
         fragment.injectedRepository = (MapLayerManager) appComponent.mapLayerManagerProvider.get();
         fragment.requestPairingUpdatesUseCase = new RequestPairingUpdatesUseCase(
               (PairingRepository) holder.retainedComponent.appComponent.pairingRepositoryProvider.get());
         fragment.trackRepository = (TrackRepository) appComponent.trackRepositoryProvider.get();
         fragment.appState = (AppState) appComponent.appStateProvider.get();
         fragment.notificationPermissionUseCase = holder.createNotificationPermissionUseCase();
         fragment.showProductDetailDialogUseCase = new ProductDetailNavigator();
      }
   }

   @Override
   public final Context getContext() {
      if (super.getContext() == null && !contextReady) {
         return null;
      }
      initComponentContext();
      return componentContext;
   }
}
