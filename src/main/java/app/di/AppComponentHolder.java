package app.di;

import androidx.fragment.app.Fragment;

import app.common.FragmentEntryPoint;
import app.coordinates.ComponentEntryPoint;
import app.detail.ComponentMarker;
import app.heartrate.HiltEntryPoint;
import app.location2.PreferencesEntryPoint;
import app.main.FragmentComponent;
import app.main.MapFragmentComponent;
import app.notifications.NotificationPermissionHelper;
import app.ui2.NewsEntryPoint;
import com.obrotia.maastokartat.preferences.FragmentGeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import remoteuser.ui.ComponentOwner;

// The component of one fragment: the fragments' injectors read the singleton graph and their activity's
// component through it.
public class AppComponentHolder implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        FragmentEntryPoint, ComponentEntryPoint, ComponentMarker, ComponentOwner, FragmentGeneratedComponent,
        HiltEntryPoint, NewsEntryPoint, PreferencesEntryPoint, FragmentComponent, MapFragmentComponent,
        app.base2.PreferenceEntryPoint, app.base2.PreferenceCopyEntryPoint, app.detail.EntryPointMarker,
        app.detail.DetailEntryPoint, app.detail.PreviewEntryPoint, app.productlist.ui.OnSuccessListener, app.base2.TrackRowListener {
    public final AppComponent appComponent;
    public final AppComponent component;
    public final AppComponent singletonComponent;
    public final RetainedComponent retainedComponent;
    public final AppComponentImpl parentComponent;
    public final Fragment fragment;

    public AppComponentHolder(AppComponent appComponent, RetainedComponent retainedComponent, AppComponentImpl parentComponent, Fragment fragment) {
        this.appComponent = appComponent;
        this.component = appComponent;
        this.singletonComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.parentComponent = parentComponent;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return parentComponent.getHiltInternalFactoryFactory();
    }

    public final NotificationPermissionHelper notificationPermissionUseCase() {
        return new NotificationPermissionHelper((com.obrotia.maastokartat.preferences.UiStatePreferences) appComponent.uiStatePreferencesProvider.get());
    }

    public final location.LocationPermissionUseCase createLocationPermissionUseCase() {
        return new location.LocationPermissionUseCase();
    }

    public final NotificationPermissionHelper createNotificationPermissionUseCase() {
        return notificationPermissionUseCase();
    }

    // The map fragments' controllers (BaseMapFragment's injected fields), built from the singleton graph's providers.

    public final app.mapcontrol.TileLayerManager getMapLayerController() {
        app.remoteconfig.RemoteConfig remoteConfig = (app.remoteconfig.RemoteConfig) appComponent.storeProvider.get();
        com.obrotia.maastokartat.preferences.AppPreferences settings = (com.obrotia.maastokartat.preferences.AppPreferences) appComponent.appPreferencesProvider.get();
        return new app.mapcontrol.TileLayerManager(
                (app.maptiles.TileRepository) appComponent.configProvider.get(),
                remoteConfig,
                new app.tiles2.TileLoader(settings, remoteConfig, new app.mapview.MapViewBoundingSquareUseCase(),
                        new app.tiles2.Ellipsoid(), kotlinx.coroutines.Dispatchers.getMain(), app.storage.di.ClockModule2.INSTANCE.provideClockConfig()),
                new app.tiles2.TileProxyBoundsUseCase(),
                app.storage.di.ClockModule2.INSTANCE.provideClockConfig());
    }

    public final app.mapcontrol.TileLayerManager mapLayerController() {
        return getMapLayerController();
    }

    public final app.mapcontrol.TrackPolylineContinuation getReferenceTrackController() {
        return new app.mapcontrol.TrackPolylineContinuation((app.track.TrackDataHolder) appComponent.trackDataHolderProvider.get());
    }

    public final app.mapcontrol.TrackMapViewModel getCurrentTrackController() {
        kotlinx.coroutines.CoroutineDispatcher dispatcher = app.storage.di.ClockModule.INSTANCE.provideClockConfig();
        app.remoteconfig.RemoteConfig remoteConfig = (app.remoteconfig.RemoteConfig) appComponent.storeProvider.get();
        return new app.mapcontrol.TrackMapViewModel(
                (com.obrotia.maastokartat.track.TrackRecorder) appComponent.trackRecorderProvider.get(),
                (com.obrotia.maastokartat.preferences.AppPreferences) appComponent.appPreferencesProvider.get(),
                new app.track3.ScaleStyles(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), dispatcher),
                new app.track3.SimplifyTrackDataUseCase(new app.track3.TrackStatsProvider(dispatcher), remoteConfig),
                new app.purchase.ProductAccessUseCase(
                        new app.purchase.GetPurchasedProductsUseCase((app.session.BillingRepository) appComponent.apiServiceProvider.get()),
                        appComponent.createPageStore()));
    }

    public final app.mapcontrol.LayerSetup getStickyTracksController() {
        return new app.mapcontrol.LayerSetup((app.data.TrackRepository) appComponent.dao1Provider.get(),
                AppComponent.provideTrackDataLoader(appComponent));
    }

    /** BaseMapFragment's context holder (the injectors name the field locationController). */
    public final app.compass.AppContextHolder getLocationController() {
        return new app.compass.AppContextHolder(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
    }
}
