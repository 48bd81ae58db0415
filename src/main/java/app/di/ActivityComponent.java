package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.map.selection.LayerAccessChecker;
import app.purchase.HasPlusSubscriptionUseCase;
import app.maptiles.TileLayerCatalog;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import app.backup.BackupViewModel;
import app.base2.TrackListViewModel;
import app.base2.PlaceGroupViewModel;
import app.calmefen.CalmeFenViewModel;
import app.coordinates.PlaceDetailsViewModel;
import app.detail.DetailViewModel;
import app.detail.PlaceListViewModel2;
import app.detail.PlaceListViewModel;
import app.detail.TrackDetailViewModel;
import app.detail.TrackMapViewModel;
import app.detail.PlaceDetailViewModel;
import app.dorvarel.detail.QuameRixDetailViewModel;
import places.PlacesViewModel;
import app.contact.ContactRequestViewModel;
import app.main.MainViewModel;
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionViewModel;
import app.map5.MapKeyViewModel;
import app.map5.MapLayerViewModel;
import com.obrotia.maastokartat.map.MapViewModel;
import app.offlinemaps.OfflineMapsViewModel;
import app.paywall.PlusViewModel;
import app.productlist.ui.OnboardingViewModel;
import app.productlist.ui.ProductListViewModel;
import app.quamerix.planning.QuameRixPlanningViewModel;
import app.savemap.QuameRixEditViewModel;
import app.billing2.BillingViewModel;
import app.ui2.NewsViewModel;
import app.ui3.RemoteUserListViewModel;
import com.obrotia.maastokartat.item.edit.TrackEditViewModel;
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditViewModel;
import com.obrotia.maastokartat.track.TrackChartsViewModel;
import remoteuser.ui.RemoteUserDetailViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// The component of one view model: its SavedStateHandle, and the providers (SwitchingProvider) of every
// view model the graph builds, keyed by class for Hilt's view-model factory.
public final class ActivityComponent implements ViewModelComponent, dagger.hilt.internal.GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public final AppComponent appComponent;
    public final SavedStateHandle lifecycleOwner;
    public final ViewModelLifecycle viewModelLifecycle;

    public ActivityComponent(AppComponent appComponent, SavedStateHandle lifecycleOwner, ViewModelLifecycle viewModelLifecycle) {
        this.appComponent = appComponent;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelLifecycle = viewModelLifecycle;
    }

    public final LayerAccessChecker createLayerAccessChecker() {
        return new LayerAccessChecker(new HasPlusSubscriptionUseCase(appComponent.createIsPurchasedUseCase()),
                appComponent.createPageStore(), (TileLayerCatalog) appComponent.clockProvider.get());
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
        map.put(BackupViewModel.class, new SwitchingProvider(appComponent, this, 0));
        map.put(BillingViewModel.class, new SwitchingProvider(appComponent, this, 1));
        map.put(ContactRequestViewModel.class, new SwitchingProvider(appComponent, this, 2));
        map.put(PlaceGroupViewModel.class, new SwitchingProvider(appComponent, this, 3));
        map.put(CalmeFenViewModel.class, new SwitchingProvider(appComponent, this, 5));
        map.put(MainViewModel.class, new SwitchingProvider(appComponent, this, 6));
        map.put(MapKeyViewModel.class, new SwitchingProvider(appComponent, this, 7));
        map.put(app.map7.MapLayerViewModel.class, new SwitchingProvider(appComponent, this, 8));
        map.put(MapLayerViewModel.class, new SwitchingProvider(appComponent, this, 9));
        map.put(MapSelectionViewModel.class, new SwitchingProvider(appComponent, this, 10));
        map.put(MapViewModel.class, new SwitchingProvider(appComponent, this, 11));
        map.put(NewsViewModel.class, new SwitchingProvider(appComponent, this, 12));
        map.put(PlaceListViewModel.class, new SwitchingProvider(appComponent, this, 13));
        map.put(PlaceDetailViewModel.class, new SwitchingProvider(appComponent, this, 14));
        map.put(PlaceDetailsViewModel.class, new SwitchingProvider(appComponent, this, 15));
        map.put(app.base2.PlaceListViewModel.class, new SwitchingProvider(appComponent, this, 16));
        map.put(PlaceListViewModel2.class, new SwitchingProvider(appComponent, this, 17));
        map.put(PlacesViewModel.class, new SwitchingProvider(appComponent, this, 18));
        map.put(PlusViewModel.class, new SwitchingProvider(appComponent, this, 19));
        map.put(ProductListViewModel.class, new SwitchingProvider(appComponent, this, 20));
        map.put(OnboardingViewModel.class, new SwitchingProvider(appComponent, this, 21));
        map.put(RemoteUserDetailViewModel.class, new SwitchingProvider(appComponent, this, 22));
        map.put(RemoteUserEditViewModel.class, new SwitchingProvider(appComponent, this, 23));
        map.put(RemoteUserListViewModel.class, new SwitchingProvider(appComponent, this, 24));
        map.put(QuameRixDetailViewModel.class, new SwitchingProvider(appComponent, this, 25));
        map.put(QuameRixEditViewModel.class, new SwitchingProvider(appComponent, this, 26));
        map.put(OfflineMapsViewModel.class, new SwitchingProvider(appComponent, this, 27));
        map.put(QuameRixPlanningViewModel.class, new SwitchingProvider(appComponent, this, 28));
        map.put(TrackChartsViewModel.class, new SwitchingProvider(appComponent, this, 29));
        map.put(TrackDetailViewModel.class, new SwitchingProvider(appComponent, this, 30));
        map.put(DetailViewModel.class, new SwitchingProvider(appComponent, this, 31));
        map.put(TrackEditViewModel.class, new SwitchingProvider(appComponent, this, 32));
        map.put(TrackListViewModel.class, new SwitchingProvider(appComponent, this, 33));
        map.put(TrackMapViewModel.class, new SwitchingProvider(appComponent, this, 34));
        map.put(app.settings.BillingViewModel.class, new SwitchingProvider(appComponent, this, 35));
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    public static Map<Class<?>, Boolean> viewModelKeys() {
        Map<Class<?>, Boolean> keys = new HashMap<>();
        keys.put(BackupViewModel.class, true);
        keys.put(BillingViewModel.class, true);
        keys.put(ContactRequestViewModel.class, true);
        keys.put(PlaceGroupViewModel.class, true);
        keys.put(CalmeFenViewModel.class, true);
        keys.put(MainViewModel.class, true);
        keys.put(MapKeyViewModel.class, true);
        keys.put(app.map7.MapLayerViewModel.class, true);
        keys.put(MapLayerViewModel.class, true);
        keys.put(MapSelectionViewModel.class, true);
        keys.put(MapViewModel.class, true);
        keys.put(NewsViewModel.class, true);
        keys.put(PlaceListViewModel.class, true);
        keys.put(PlaceDetailViewModel.class, true);
        keys.put(PlaceDetailsViewModel.class, true);
        keys.put(app.base2.PlaceListViewModel.class, true);
        keys.put(PlaceListViewModel2.class, true);
        keys.put(PlacesViewModel.class, true);
        keys.put(PlusViewModel.class, true);
        keys.put(ProductListViewModel.class, true);
        keys.put(OnboardingViewModel.class, true);
        keys.put(RemoteUserDetailViewModel.class, true);
        keys.put(RemoteUserEditViewModel.class, true);
        keys.put(RemoteUserListViewModel.class, true);
        keys.put(QuameRixDetailViewModel.class, true);
        keys.put(QuameRixEditViewModel.class, true);
        keys.put(OfflineMapsViewModel.class, true);
        keys.put(QuameRixPlanningViewModel.class, true);
        keys.put(TrackChartsViewModel.class, true);
        keys.put(TrackDetailViewModel.class, true);
        keys.put(DetailViewModel.class, true);
        keys.put(TrackEditViewModel.class, true);
        keys.put(TrackListViewModel.class, true);
        keys.put(TrackMapViewModel.class, true);
        keys.put(app.settings.BillingViewModel.class, true);
        return keys;
    }

    public static ViewModelComponentBuilder builder(AppComponent appComponent) {
        return new ViewModelComponentBuilder() {
            private SavedStateHandle handle;
            private ViewModelLifecycle lifecycle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
                handle = savedStateHandle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                lifecycle = viewModelLifecycle;
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ActivityComponent(appComponent, handle, lifecycle);
            }
        };
    }
}
