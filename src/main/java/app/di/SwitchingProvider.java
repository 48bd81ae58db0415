/*
 * Builds view model objects on demand for a Dagger/Hilt-style graph. Each instance is bound to one
 * integer id when it is constructed, and get() switches on that id to assemble the matching view
 * model. Shared services come from the provider fields and create methods of two AppComponent
 * references. The screen's SavedStateHandle comes from activityComponent, and small use cases and
 * helpers are built fresh inside each call. Only the three final fields are kept between calls,
 * and every case returns a newly constructed object, so repeated get() calls never hand back the
 * same view model.
 */
package app.di;

import android.content.Context;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import dagger.internal.Provider;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import androidx.lifecycle.SavedStateHandle;
import app.backup.BackupViewModel;
import app.backup.BackupViewModel2;
import app.backup.DriveBackupRepository;
import app.backup2.BackupManager;
import app.backup2.DatabaseBackupManager;
import app.base2.TrackListViewModel;
import app.base2.PlaceGroupViewModel;
import app.common.DefaultFactory;
import app.common.LabelView;
import app.common.NetworkConnectivityMonitor;
import app.common.SettingsProvider;
import app.common.StorageDirs;
import app.compass.AppContextHolder;
import app.compass.CompassDependencies;
import app.compass.CompassSensors;
import app.compass.DeclinationUseCase;
import app.compass.LocationUseCaseHolder;
import app.compass.SensorRepository;
import app.remoteconfig.RemoteConfig;
import app.coordinates.PlaceDetailsViewModel;
import app.repository.GroupRepository;
import app.data.PlaceRepository;
import app.data.TrackRepository;
import app.data.db.ItemGroupDao;
import app.data.db.MapDao;
import app.data.db.PlaceDao;
import app.destination.DestinationTracker;
import app.detail.DetailViewModel;
import app.detail.PlaceListViewModel;
import app.detail.PlaceListViewModel2;
import app.detail.TrackDetailViewModel;
import app.detail.TrackMapViewModel;
import app.detail.PlaceDetailViewModel;
import app.download.QuameRixDownloaderFactory;
import places.PlacesViewModel;
import app.contact.ContactRequestViewModel;
import app.layers.MapLayerManager;
import app.maps2.DeselectUnauthorizedLayersUseCase;
import app.map.usecase.GetCurrentMapBaseLayerUseCase;
import app.maps2.SelectPreviousBaseLayerUseCase;
import app.location.LocationSource;
import app.location2.LastKnownLocationHolder;
import app.location2.LocationFlowProvider;
import app.main.MainViewModel;
import app.map.selection.LayerAccessChecker;
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionViewModel;
import app.map5.MapKeyViewModel;
import app.map5.MapLayerViewModel;
import com.obrotia.maastokartat.map.MapViewModel;
import app.maptiles.TileLayerCatalog;
import app.offlinemaps.OfflineMapsViewModel;
import app.productlist.ui.OnboardingViewModel;
import app.paywall.PlusViewModel;
import app.productlist.ui.ProductListViewModel;
import app.purchase.CanUseProductUseCase;
import app.purchase.HasPlusSubscriptionUseCase;
import app.purchase.IsPurchasedUseCase;
import app.purchase.SubscriptionStatusUseCase;
import app.remotes.data.RemoteUserRepository;
import app.quamerix.planning.QuameRixPlanningViewModel;
import app.dorvarel.data.QuameRixRepository;
import app.dorvarel.detail.QuameRixDetailViewModel;
import app.dorvarel.usecase.HasDorvaRelUseCase;
import app.dorvarel.usecase.RemoteConfigUseCase;
import app.dorvarel.usecase.RemoteFeatureUseCase;
import app.dorvarel.usecase.StorageStateUseCase;
import app.savemap.QuameRixEditViewModel;
import app.session.BillingRepository;
import app.billing2.BillingViewModel;
import app.listing.LayerFlowState;
import app.listing.PrefetchState;
import app.listing.TrackModule;
import app.storage.di.ClockModule;
import app.storage.di.ClockModule2;
import icons.GetMapLayerIconUseCase;
import app.tiles2.LayerZoomCounts;
import app.track.TrackDataHolder;
import app.track2.TrackCache;
import app.track2.TrackDataStore;
import app.track3.DeleteTrackDataUseCase;
import app.track3.DeleteTracksUseCase;
import app.track3.LocationConfigHolder;
import app.track3.RouteInjector;
import app.track3.SimplifyTrackDataUseCase;
import app.track3.TrackDataLoader;
import app.track3.TrackDataUpdater;
import app.track3.TrackStatsProvider;
import app.calmefen.SharingHelper;
import app.calmefen.CalmeFenViewModel;
import app.tracking.PairingRepository;
import app.tracking2.GetRemoteUserTrackRecorderUseCase;
import app.tracking2.LocationShareStatusChecker;
import app.tracking2.TrackRecorderDependencies;
import app.ui2.NewsManager;
import app.ui2.NewsViewModel;
import app.ui3.RemoteUserListViewModel;
import geo.AppState;
import remoteuser.ui.RemoteUserDetailViewModel;
import com.obrotia.maastokartat.item.edit.TrackEditViewModel;
import com.obrotia.maastokartat.location.LocationFactory;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.BackgroundActivitiesSource;
import com.obrotia.maastokartat.preferences.BatteryOptimizationChecker;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.remotes.RemoteLocationSharer;
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditViewModel;
import com.obrotia.maastokartat.track.TrackChartsViewModel;
import com.obrotia.maastokartat.track.TrackRecorder;

/**
 * Implements Dagger's Provider so that one class can stand in for many view model providers; the
 * id chooses which one this instance acts as. Callers hold separate instances with different ids
 * rather than passing the id per call.
 */
public final class SwitchingProvider implements Provider {
  /**
   * Component that most cases read shared services from, through its provider fields
   * (apiClientProvider, dao1Provider and others) and its create methods.
   */
  public final AppComponent component;

  /**
   * Supplies the per-screen lifecycleOwner handle and createLayerAccessChecker(). Through its own
   * appComponent field it also feeds the dependencies of several nested helpers, such as
   * BackupManager, BackgroundActivitiesSource and TrackRecorderDependencies.
   */
  public final ActivityComponent activityComponent;

  /**
   * Selects the switch branch in get(). Valid values are 0 to 3 and 5 to 35; any other value
   * reaches the default branch and throws.
   */
  public final int id;

  /**
   * Stores the arguments unchanged and does no validation. A bad id or a null component only shows
   * up later, when get() dereferences it or falls to the default branch.
   */
  public SwitchingProvider(AppComponent component, ActivityComponent activityComponent, int id) {
    this.component = component;
    this.activityComponent = activityComponent;
    this.id = id;
  }

  /**
   * Each call re-runs the whole chosen branch. Every provider is queried and every helper is
   * rebuilt on each call, so the cost and any side effects of those provider get() calls repeat
   * per call. The return type is Object, so callers cast the result to the view model type
   * matching the id they chose.
   */
  @Override
  public final Object get() {
    // Each case is wrapped in braces to give it its own scope, which is why local names such as
    // billingRepository6 can be declared again in a later case without clashing.
    switch (id) {
      case 0: { // BackupViewModel
        // The backup view model reads every dependency from activityComponent.appComponent rather
        // than from this.component.
        AppComponent appComponent = this.activityComponent.appComponent;
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
        UiStatePreferences uiStatePreferences = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
        // The Drive repository needs the application context and the UI state preferences; it is
        // then wrapped in BackupViewModel2 before going into the outer view model.
        DriveBackupRepository driveBackupRepository = new DriveBackupRepository(context, uiStatePreferences);
        BackupViewModel2 backupViewModel2 = new BackupViewModel2(driveBackupRepository);
        AppComponent appComponent2 = this.activityComponent.appComponent;
        Context context1 = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.appModule);
        // BackupManager gets its own set of DAOs and track data store from createCacheDao,
        // createItemDao, createMapDao and dao3Provider. The same four sources are queried again
        // below for DatabaseBackupManager.
        ItemGroupDao trackDaoBase = appComponent2.createCacheDao();
        PlaceDao itemGroupDao = appComponent2.createItemDao();
        MapDao mapDao = appComponent2.createMapDao();
        TrackDataStore trackDataStore = (TrackDataStore) appComponent2.dao3Provider.get();
        BackupManager backupManager = new BackupManager(context1, trackDaoBase, itemGroupDao, mapDao, trackDataStore);
        Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.appModule);
        ItemGroupDao trackDaoBase1 = appComponent2.createCacheDao();
        PlaceDao itemGroupDao1 = appComponent2.createItemDao();
        MapDao mapDao1 = appComponent2.createMapDao();
        TrackDataStore trackDataStore1 = (TrackDataStore) appComponent2.dao3Provider.get();
        // Both managers receive the same kinds of argument in the same order: context, the
        // ItemGroupDao, PlaceDao and MapDao, then the TrackDataStore.
        DatabaseBackupManager databaseBackupManager = new DatabaseBackupManager(context2, trackDaoBase1, itemGroupDao1, mapDao1, trackDataStore1);
        return new BackupViewModel(backupViewModel2, backupManager, databaseBackupManager);
      }

      case 1: { // BillingViewModel
        // Provider get() results here are untyped, so each value is cast to its declared type; a
        // provider bound to the wrong type would fail with a ClassCastException at this point.
        AppState appState = (AppState) this.component.apiClientProvider.get();
        UiStatePreferences uiStatePreferences1 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        BillingRepository billingRepository = (BillingRepository) this.component.apiServiceProvider.get();
        // createPageStore() is a factory call on the component, so a fresh CanUseProductUseCase is
        // requested each time rather than read from a provider field.
        CanUseProductUseCase canUseProductUseCase = this.component.createPageStore();
        return new BillingViewModel(appState, uiStatePreferences1, billingRepository, canUseProductUseCase);
      }

      case 2: { // TrackGroupViewModel
        // The handle is read from the activity component's lifecycleOwner field and passed through
        // unchanged; the view model constructed here is ContactRequestViewModel.
        SavedStateHandle owner = this.activityComponent.lifecycleOwner;
        RemoteUserRepository remoteUserRepository = (RemoteUserRepository) this.component.repoProvider.get();
        return new ContactRequestViewModel(owner, remoteUserRepository);
      }

      case 3: { // UiState
        // Case 3 builds a PlaceGroupViewModel whose only dependency is the GroupRepository from
        // cacheProvider.
        GroupRepository groupRepository = (GroupRepository) this.component.cacheProvider.get();
        return new PlaceGroupViewModel(groupRepository);
      }

      case 5: { // CalmeFenViewModel
        GroupRepository groupRepository1 = (GroupRepository) this.component.cacheProvider.get();
        PlaceRepository trackDao = (PlaceRepository) this.component.networkProvider.get();
        TrackRepository trackRepository2 = (TrackRepository) this.component.dao1Provider.get();
        // createAuthRemote() yields the TrackDataUpdater used for track edits. The same factory
        // also feeds TrackEditViewModel in case 32.
        TrackDataUpdater trackDataUpdater = this.component.createAuthRemote();
        // The dispatcher comes from ClockModule2, whereas the track chart and map cases take
        // theirs from ClockModule. The two sources must not be swapped without checking which
        // dispatcher each view model expects.
        CoroutineDispatcher clockConfig1 = ClockModule2.provideClockConfig();
        // The OkHttpClient is taken from schedulerProvider; it is the last constructor argument of
        // CalmeFenViewModel.
        OkHttpClient httpClient = (OkHttpClient) this.component.schedulerProvider.get();
        return new CalmeFenViewModel(groupRepository1, trackDao, trackRepository2, trackDataUpdater, clockConfig1, httpClient);
      }

      case 6: { // MainViewModel
        AppState appState1 = (AppState) this.component.apiClientProvider.get();
        // The coroutine scope comes from a static provider method on AppComponent, so it does not
        // depend on either component instance.
        CoroutineScope coroutineScope = AppComponent.provideCoroutineScope();
        BillingRepository billingRepository1 = (BillingRepository) this.component.apiServiceProvider.get();
        AppPreferences appPreferences1 = (AppPreferences) this.component.preferencesProvider.get();
        UiStatePreferences uiStatePreferences2 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        RemoteConfig remoteConfig = (RemoteConfig) this.component.storeProvider.get();
        NewsManager newsManager = (NewsManager) this.component.newsManagerProvider.get();
        // SettingsProvider is built from preferences read through activityComponent.appComponent,
        // while the MainViewModel's own AppPreferences argument above comes from this.component.
        AppPreferences appPreferences2 = (AppPreferences) this.activityComponent.appComponent.preferencesProvider.get();
        SettingsProvider settingsProvider = new SettingsProvider(appPreferences2);
        DestinationTracker destinationTracker = (DestinationTracker) this.component.destinationTrackerProvider.get();
        TrackRecorder trackRecorder1 = (TrackRecorder) this.component.trackRecorderProvider.get();
        TrackRepository trackRepository3 = (TrackRepository) this.component.dao1Provider.get();
        RemoteLocationSharer remoteLocationSharer = (RemoteLocationSharer) this.component.remoteLocationSharerProvider.get();
        LocationSource locationSource = (LocationSource) this.component.viewModelProvider.get();
        DefaultFactory defaultFactory = new DefaultFactory();
        AppComponent appComponent1 = this.activityComponent.appComponent;
        // Two layer use cases each get their own MapLayerManager lookup and a separately created
        // LayerAccessChecker. Deselecting unauthorized layers and restoring the previous base
        // layer both need the manager together with the access rule.
        MapLayerManager mapLayerManager = (MapLayerManager) appComponent1.mapLayerManagerProvider.get();
        LayerAccessChecker layerAccessChecker = this.activityComponent.createLayerAccessChecker();
        DeselectUnauthorizedLayersUseCase deselectUnauthorizedLayersUseCase = new DeselectUnauthorizedLayersUseCase(mapLayerManager, layerAccessChecker);
        MapLayerManager mapLayerManager1 = (MapLayerManager) appComponent1.mapLayerManagerProvider.get();
        LayerAccessChecker layerAccessChecker1 = this.activityComponent.createLayerAccessChecker();
        SelectPreviousBaseLayerUseCase selectPreviousBaseLayerUseCase = new SelectPreviousBaseLayerUseCase(mapLayerManager1, layerAccessChecker1);
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent1.appModule);
        // The battery check looks at background work. BackgroundActivitiesSource groups the track
        // recorder, the location sharer and the destination tracker, and
        // BatteryOptimizationChecker combines that source with the application context.
        TrackRecorder trackRecorder2 = (TrackRecorder) appComponent1.trackRecorderProvider.get();
        RemoteLocationSharer remoteLocationSharer1 = (RemoteLocationSharer) appComponent1.remoteLocationSharerProvider.get();
        DestinationTracker destinationTracker1 = (DestinationTracker) appComponent1.destinationTrackerProvider.get();
        BackgroundActivitiesSource backgroundActivitiesSource = new BackgroundActivitiesSource(trackRecorder2, remoteLocationSharer1, destinationTracker1);
        BatteryOptimizationChecker batteryOptimizationChecker = new BatteryOptimizationChecker(context, backgroundActivitiesSource);
        CanUseProductUseCase canUseProductUseCase1 = this.component.createPageStore();
        Context context1 = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent1.appModule);
        AppContextHolder appContextHolder = new AppContextHolder(context1);
        // HasDorvaRelUseCase wraps the QuameRixRepository taken from dao2Provider.
        QuameRixRepository quameRixRepository = (QuameRixRepository) appComponent1.dao2Provider.get();
        HasDorvaRelUseCase hasDorvaRelUseCase = new HasDorvaRelUseCase(quameRixRepository);
        RouteInjector routeInjector = new RouteInjector();
        LocationFactory locationFactory = new LocationFactory();
        RemoteConfig remoteConfig1 = (RemoteConfig) appComponent1.storeProvider.get();
        // LocationConfigHolder pairs a new LocationFactory with the remote config read from
        // storeProvider.
        LocationConfigHolder locationConfigHolder = new LocationConfigHolder(locationFactory, remoteConfig1);
        // Argument order must match MainViewModel's constructor exactly, since several arguments
        // share types: two AppPreferences-derived values and two remote config sources. Only the
        // local source of the track repository is passed, through getLocalSource(), not the
        // repository itself.
        return new MainViewModel(appState1, coroutineScope, billingRepository1, appPreferences1, uiStatePreferences2, remoteConfig, newsManager, settingsProvider, destinationTracker, trackRecorder1, trackRepository3.getLocalSource(), remoteLocationSharer, locationSource, defaultFactory, deselectUnauthorizedLayersUseCase, selectPreviousBaseLayerUseCase, batteryOptimizationChecker, canUseProductUseCase1, appContextHolder, hasDorvaRelUseCase, routeInjector, locationConfigHolder);
      }

      case 7: { // MapKeyViewModel
        AppPreferences appPreferences3 = (AppPreferences) this.component.preferencesProvider.get();
        // For example, an instance built with id 7 returns a new MapKeyViewModel that holds the
        // AppPreferences taken from preferencesProvider, with no other dependencies.
        return new MapKeyViewModel(appPreferences3);
      }

      case 8: { // MapLayerListViewModel
        AppState appState2 = (AppState) this.component.apiClientProvider.get();
        UiStatePreferences uiStatePreferences3 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        SavedStateHandle owner1 = this.activityComponent.lifecycleOwner;
        TileLayerCatalog tileLayerCatalog = (TileLayerCatalog) this.component.clockProvider.get();
        BillingRepository billingRepository2 = (BillingRepository) this.component.apiServiceProvider.get();
        CanUseProductUseCase canUseProductUseCase2 = this.component.createPageStore();
        // GetMapLayerIconUseCase has a no-argument constructor, so a new one is made per call
        // rather than looked up.
        GetMapLayerIconUseCase tileSelector = new GetMapLayerIconUseCase();
        // The class is fully qualified because the imported MapLayerViewModel name refers to the
        // app.map5 class used in case 9.
        return new app.map7.MapLayerViewModel(appState2, uiStatePreferences3, owner1, tileLayerCatalog, billingRepository2, canUseProductUseCase2, tileSelector);
      }

      case 9: { // MapLayerViewModel
        SavedStateHandle owner2 = this.activityComponent.lifecycleOwner;
        MapLayerManager mapLayerManager2 = (MapLayerManager) this.component.mapLayerManagerProvider.get();
        TileLayerCatalog tileLayerCatalog1 = (TileLayerCatalog) this.component.clockProvider.get();
        // The access checker comes from the activity component, not from AppComponent, so layer
        // access rules are evaluated per activity graph.
        LayerAccessChecker layerAccessChecker2 = this.activityComponent.createLayerAccessChecker();
        return new MapLayerViewModel(owner2, mapLayerManager2, tileLayerCatalog1, layerAccessChecker2);
      }

      case 10: { // MapSelectionViewModel
        MapLayerManager mapLayerManager3 = (MapLayerManager) this.component.mapLayerManagerProvider.get();
        TileLayerCatalog tileLayerCatalog2 = (TileLayerCatalog) this.component.clockProvider.get();
        UiStatePreferences uiStatePreferences4 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        GetMapLayerIconUseCase tileSelector1 = new GetMapLayerIconUseCase();
        LayerAccessChecker layerAccessChecker3 = this.activityComponent.createLayerAccessChecker();
        // The selection view model combines the layer manager, the tile catalog from
        // clockProvider, UI state, icon lookup and layer access.
        return new MapSelectionViewModel(mapLayerManager3, tileLayerCatalog2, uiStatePreferences4, tileSelector1, layerAccessChecker3);
      }

      case 11: { // MapViewModel
        AppPreferences appPreferences4 = (AppPreferences) this.component.preferencesProvider.get();
        // The first location flow provider is built from this.component, while the two used for
        // compass and location helpers below are built from activityComponent.appComponent. That
        // gives three separate provider calls in this case.
        LocationFlowProvider locationFlowProvider = AppComponent.provideLocationFlowProvider(this.component);
        AppComponent appComponent3 = this.activityComponent.appComponent;
        Context context1 = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent3.appModule);
        SensorRepository sensorRepository = new SensorRepository(context1);
        LocationFlowProvider locationFlowProvider1 = AppComponent.provideLocationFlowProvider(appComponent3);
        DeclinationUseCase declinationUseCase = new DeclinationUseCase();
        // CompassDependencies bundles a SensorRepository built on the application context, a
        // location flow and a DeclinationUseCase. CompassSensors is created separately from its
        // own context lookup.
        CompassDependencies compassDependencies = new CompassDependencies(sensorRepository, locationFlowProvider1, declinationUseCase);
        Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent3.appModule);
        CompassSensors compassSensors = new CompassSensors(context2);
        LocationFlowProvider locationFlowProvider2 = AppComponent.provideLocationFlowProvider(appComponent3);
        LocationUseCaseHolder locationUseCaseHolder1 = new LocationUseCaseHolder(locationFlowProvider2);
        AppState appState3 = (AppState) this.component.apiClientProvider.get();
        return new MapViewModel(appPreferences4, locationFlowProvider, compassDependencies, compassSensors, locationUseCaseHolder1, appState3);
      }

      case 12: { // NewsViewModel
        NewsManager newsManager1 = (NewsManager) this.component.newsManagerProvider.get();
        // The news view model only needs the NewsManager from newsManagerProvider.
        return new NewsViewModel(newsManager1);
      }

      case 13: { // PlaceListViewModel
        SavedStateHandle owner3 = this.activityComponent.lifecycleOwner;
        PlaceRepository trackDao1 = (PlaceRepository) this.component.networkProvider.get();
        // LayerFlowState is read from fileStoreProvider and cast; PlaceListViewModel also takes
        // the saved-state handle and the PlaceRepository from networkProvider.
        LayerFlowState layerFlowState = (LayerFlowState) this.component.fileStoreProvider.get();
        return new PlaceListViewModel(owner3, trackDao1, layerFlowState);
      }

      case 14: { // TrackRowListener
        SavedStateHandle owner6 = this.activityComponent.lifecycleOwner;
        AppState appState4 = (AppState) this.component.apiClientProvider.get();
        AppPreferences appPreferences7 = (AppPreferences) this.component.preferencesProvider.get();
        // searchProvider's get() needs no cast, so that provider field is typed as a provider of
        // SharingHelper.
        SharingHelper searchRepository1 = this.component.searchProvider.get();
        GroupRepository groupRepository4 = (GroupRepository) this.component.cacheProvider.get();
        PlaceRepository trackDao5 = (PlaceRepository) this.component.networkProvider.get();
        DestinationTracker destinationTracker3 = (DestinationTracker) this.component.destinationTrackerProvider.get();
        LocationFactory locationFactory2 = new LocationFactory();
        // LastKnownLocationHolder is built around a new LocationFactory and is the last
        // constructor argument of PlaceDetailViewModel.
        LastKnownLocationHolder lastKnownLocationHolder = new LastKnownLocationHolder(locationFactory2);
        return new PlaceDetailViewModel(owner6, appState4, appPreferences7, searchRepository1, groupRepository4, trackDao5, destinationTracker3, lastKnownLocationHolder);
      }

      case 15: { // PlaceDetailsViewModel
        SavedStateHandle owner5 = this.activityComponent.lifecycleOwner;
        AppPreferences appPreferences5 = (AppPreferences) this.component.preferencesProvider.get();
        UiStatePreferences uiStatePreferences5 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        PlaceRepository trackDao3 = (PlaceRepository) this.component.networkProvider.get();
        GroupRepository groupRepository2 = (GroupRepository) this.component.cacheProvider.get();
        // PlaceDetailsViewModel receives a bare new LocationFactory rather than a holder wrapping
        // one.
        LocationFactory locationFactory1 = new LocationFactory();
        return new PlaceDetailsViewModel(owner5, appPreferences5, uiStatePreferences5, trackDao3, groupRepository2, locationFactory1);
      }

      case 16: { // TrackInfoListener
        AppPreferences appPreferences6 = (AppPreferences) this.component.preferencesProvider.get();
        DestinationTracker destinationTracker2 = (DestinationTracker) this.component.destinationTrackerProvider.get();
        PlaceRepository trackDao4 = (PlaceRepository) this.component.networkProvider.get();
        GroupRepository groupRepository3 = (GroupRepository) this.component.cacheProvider.get();
        SharingHelper searchRepository = this.component.searchProvider.get();
        LayerFlowState layerFlowState1 = (LayerFlowState) this.component.fileStoreProvider.get();
        // Qualified with app.base2 because the simple name PlaceListViewModel is imported from
        // app.detail for case 13. This variant takes no saved-state handle.
        return new app.base2.PlaceListViewModel(appPreferences6, destinationTracker2, trackDao4, groupRepository3, searchRepository, layerFlowState1);
      }

      case 17: { // PlaceListViewModel2
        SavedStateHandle owner4 = this.activityComponent.lifecycleOwner;
        PlaceRepository trackDao2 = (PlaceRepository) this.component.networkProvider.get();
        // The second place list view model needs only the handle and the PlaceRepository.
        return new PlaceListViewModel2(owner4, trackDao2);
      }

      case 18: { // PlacePickerViewModel
        LabelView labelView = (LabelView) this.component.labelViewProvider.get();
        AppPreferences appPreferences8 = (AppPreferences) this.component.preferencesProvider.get();
        DestinationTracker destinationTracker4 = (DestinationTracker) this.component.destinationTrackerProvider.get();
        PrefetchState prefetchState = (PrefetchState) this.component.eventBusProvider.get();
        // The view model built here is PlacesViewModel, from LabelView, preferences, the
        // destination tracker and a PrefetchState read from eventBusProvider.
        return new PlacesViewModel(labelView, appPreferences8, destinationTracker4, prefetchState);
      }

      case 19: { // PlusViewModel
        SavedStateHandle owner7 = this.activityComponent.lifecycleOwner;
        AppState appState5 = (AppState) this.component.apiClientProvider.get();
        UiStatePreferences uiStatePreferences6 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        RemoteConfig remoteConfig2 = (RemoteConfig) this.component.storeProvider.get();
        BillingRepository billingRepository3 = (BillingRepository) this.component.apiServiceProvider.get();
        CanUseProductUseCase canUseProductUseCase3 = this.component.createPageStore();
        // Case 19 gets IsPurchasedUseCase from the component factory and wraps it in
        // HasPlusSubscriptionUseCase before passing it to PlusViewModel.
        IsPurchasedUseCase isPurchasedUseCase = this.component.createIsPurchasedUseCase();
        HasPlusSubscriptionUseCase hasPlusSubscriptionUseCase = new HasPlusSubscriptionUseCase(isPurchasedUseCase);
        return new PlusViewModel(owner7, appState5, uiStatePreferences6, remoteConfig2, billingRepository3, canUseProductUseCase3, hasPlusSubscriptionUseCase);
      }

      case 20: { // ProductListViewModel
        AppState appState6 = (AppState) this.component.apiClientProvider.get();
        UiStatePreferences uiStatePreferences7 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        SavedStateHandle owner8 = this.activityComponent.lifecycleOwner;
        BillingRepository billingRepository4 = (BillingRepository) this.component.apiServiceProvider.get();
        CanUseProductUseCase canUseProductUseCase4 = this.component.createPageStore();
        // The product list takes the same billing inputs as the onboarding view model in case 21,
        // plus the saved-state handle in third position.
        return new ProductListViewModel(appState6, uiStatePreferences7, owner8, billingRepository4, canUseProductUseCase4);
      }

      case 21: { // OnboardingViewModel
        AppState appState7 = (AppState) this.component.apiClientProvider.get();
        UiStatePreferences uiStatePreferences8 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        BillingRepository billingRepository5 = (BillingRepository) this.component.apiServiceProvider.get();
        CanUseProductUseCase canUseProductUseCase5 = this.component.createPageStore();
        // OnboardingViewModel takes no saved-state handle; its four arguments match those of the
        // BillingViewModel in case 1.
        return new OnboardingViewModel(appState7, uiStatePreferences8, billingRepository5, canUseProductUseCase5);
      }

      case 22: { // RemoteUserDetailViewModel
        SavedStateHandle owner9 = this.activityComponent.lifecycleOwner;
        AppState appState8 = (AppState) this.component.apiClientProvider.get();
        AppPreferences appPreferences9 = (AppPreferences) this.component.preferencesProvider.get();
        DestinationTracker destinationTracker5 = (DestinationTracker) this.component.destinationTrackerProvider.get();
        RemoteUserRepository remoteUserRepository4 = (RemoteUserRepository) this.component.repoProvider.get();
        // The view model gets one GetRemoteUserTrackRecorderUseCase built from this.component.
        // TrackRecorderDependencies gets another built from activityComponent.appComponent,
        // together with its own repository and pairing lookups.
        GetRemoteUserTrackRecorderUseCase getRemoteUserTrackRecorderUseCase = AppComponent.provideGetRemoteUserTrackRecorderUseCase(this.component);
        CoroutineScope coroutineScope1 = AppComponent.provideCoroutineScope();
        RemoteUserRepository remoteUserRepository5 = (RemoteUserRepository) this.activityComponent.appComponent.repoProvider.get();
        GetRemoteUserTrackRecorderUseCase getRemoteUserTrackRecorderUseCase1 = AppComponent.provideGetRemoteUserTrackRecorderUseCase(this.activityComponent.appComponent);
        PairingRepository pairingRepository = (PairingRepository) this.activityComponent.appComponent.pairingRepositoryProvider.get();
        TrackRecorderDependencies trackRecorderDependencies = new TrackRecorderDependencies(coroutineScope1, remoteUserRepository5, getRemoteUserTrackRecorderUseCase1, pairingRepository);
        return new RemoteUserDetailViewModel(owner9, appState8, appPreferences9, destinationTracker5, remoteUserRepository4, getRemoteUserTrackRecorderUseCase, trackRecorderDependencies);
      }

      case 23: { // RemoteUserEditViewModel
        SavedStateHandle owner10 = this.activityComponent.lifecycleOwner;
        RemoteUserRepository remoteUserRepository6 = (RemoteUserRepository) this.component.repoProvider.get();
        PairingRepository pairingRepository1 = (PairingRepository) this.component.pairingRepositoryProvider.get();
        // Editing a remote user needs only the handle, the RemoteUserRepository from repoProvider
        // and the PairingRepository from pairingRepositoryProvider.
        return new RemoteUserEditViewModel(owner10, remoteUserRepository6, pairingRepository1);
      }

      case 24: { // RemoteUserListViewModel
        AppPreferences appPreferences10 = (AppPreferences) this.component.preferencesProvider.get();
        PairingRepository pairingRepository2 = (PairingRepository) this.component.pairingRepositoryProvider.get();
        RemoteLocationSharer remoteLocationSharer2 = (RemoteLocationSharer) this.component.remoteLocationSharerProvider.get();
        DestinationTracker destinationTracker6 = (DestinationTracker) this.component.destinationTrackerProvider.get();
        RemoteUserRepository remoteUserRepository7 = (RemoteUserRepository) this.component.repoProvider.get();
        CoroutineScope coroutineScope2 = AppComponent.provideCoroutineScope();
        RemoteUserRepository remoteUserRepository8 = (RemoteUserRepository) this.activityComponent.appComponent.repoProvider.get();
        GetRemoteUserTrackRecorderUseCase getRemoteUserTrackRecorderUseCase2 = AppComponent.provideGetRemoteUserTrackRecorderUseCase(this.activityComponent.appComponent);
        PairingRepository pairingRepository3 = (PairingRepository) this.activityComponent.appComponent.pairingRepositoryProvider.get();
        // Built the same way as in case 22: scope, repository, recorder use case and pairing
        // repository, all taken from the activity component's AppComponent.
        TrackRecorderDependencies trackRecorderDependencies1 = new TrackRecorderDependencies(coroutineScope2, remoteUserRepository8, getRemoteUserTrackRecorderUseCase2, pairingRepository3);
        LocationFactory locationFactory3 = new LocationFactory();
        RemoteLocationSharer remoteLocationSharer3 = (RemoteLocationSharer) this.activityComponent.appComponent.remoteLocationSharerProvider.get();
        // LocationShareStatusChecker wraps a RemoteLocationSharer from the activity component's
        // AppComponent; the view model also receives one directly from this.component.
        LocationShareStatusChecker locationShareStatusChecker = new LocationShareStatusChecker(remoteLocationSharer3);
        return new RemoteUserListViewModel(appPreferences10, pairingRepository2, remoteLocationSharer2, destinationTracker6, remoteUserRepository7, trackRecorderDependencies1, locationFactory3, locationShareStatusChecker);
      }

      case 25: { // QuameRixDetailViewModel
        SavedStateHandle owner11 = this.activityComponent.lifecycleOwner;
        AppState appState9 = (AppState) this.component.apiClientProvider.get();
        TileLayerCatalog tileLayerCatalog3 = (TileLayerCatalog) this.component.clockProvider.get();
        QuameRixRepository quameRixRepository1 = (QuameRixRepository) this.component.dao2Provider.get();
        QuameRixDownloaderFactory quameRixDownloaderFactory = (QuameRixDownloaderFactory) this.component.quameRixDownloaderFactoryProvider.get();
        // createRemoteSource() yields StorageDirs and is called twice here. One result goes
        // straight to the view model and the other goes into StorageStateUseCase with the
        // application context.
        StorageDirs storageDirs = this.component.createRemoteSource();
        CanUseProductUseCase canUseProductUseCase6 = this.component.createPageStore();
        // createLocalSource() yields the NetworkConnectivityMonitor passed to the detail view
        // model.
        NetworkConnectivityMonitor networkConnectivityMonitor = this.component.createLocalSource();
        // LayerZoomCounts has a no-argument constructor and is rebuilt on every call.
        LayerZoomCounts tileSizeCalculator = new LayerZoomCounts();
        Context context3 = ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule);
        StorageDirs storageDirs1 = this.component.createRemoteSource();
        StorageStateUseCase storageStateUseCase = new StorageStateUseCase(context3, storageDirs1);
        return new QuameRixDetailViewModel(owner11, appState9, tileLayerCatalog3, quameRixRepository1, quameRixDownloaderFactory, storageDirs, canUseProductUseCase6, networkConnectivityMonitor, tileSizeCalculator, storageStateUseCase);
      }

      case 26: { // QuameRixEditViewModel
        SavedStateHandle owner12 = this.activityComponent.lifecycleOwner;
        QuameRixRepository quameRixRepository2 = (QuameRixRepository) this.component.dao2Provider.get();
        TileLayerCatalog tileLayerCatalog4 = (TileLayerCatalog) this.component.clockProvider.get();
        StorageDirs storageDirs2 = this.component.createRemoteSource();
        QuameRixDownloaderFactory quameRixDownloaderFactory1 = (QuameRixDownloaderFactory) this.component.quameRixDownloaderFactoryProvider.get();
        LayerZoomCounts tileSizeCalculator1 = new LayerZoomCounts();
        RemoteConfig remoteConfig3 = (RemoteConfig) this.activityComponent.appComponent.storeProvider.get();
        // RemoteConfigUseCase wraps the remote config read through the activity component's
        // AppComponent.
        RemoteConfigUseCase remoteConfigUseCase = new RemoteConfigUseCase(remoteConfig3);
        NetworkConnectivityMonitor networkConnectivityMonitor1 = this.component.createLocalSource();
        return new QuameRixEditViewModel(owner12, quameRixRepository2, tileLayerCatalog4, storageDirs2, quameRixDownloaderFactory1, tileSizeCalculator1, remoteConfigUseCase, networkConnectivityMonitor1);
      }

      case 27: { // OfflineMapsViewModel
        TileLayerCatalog tileLayerCatalog6 = (TileLayerCatalog) this.component.clockProvider.get();
        StorageDirs storageDirs3 = this.component.createRemoteSource();
        QuameRixRepository quameRixRepository4 = (QuameRixRepository) this.component.dao2Provider.get();
        QuameRixDownloaderFactory quameRixDownloaderFactory2 = (QuameRixDownloaderFactory) this.component.quameRixDownloaderFactoryProvider.get();
        BillingRepository billingRepository6 = (BillingRepository) this.component.apiServiceProvider.get();
        // Two IsPurchasedUseCase objects are used in case 27. This one is constructed directly
        // from billingRepository6 and passed to the view model. The second comes from
        // createIsPurchasedUseCase() and feeds HasPlusSubscriptionUseCase inside
        // SubscriptionStatusUseCase.
        IsPurchasedUseCase isPurchasedUseCase1 = new IsPurchasedUseCase(billingRepository6);
        CanUseProductUseCase canUseProductUseCase7 = this.component.createPageStore();
        BillingRepository billingRepository7 = (BillingRepository) this.activityComponent.appComponent.apiServiceProvider.get();
        IsPurchasedUseCase isPurchasedUseCase2 = this.activityComponent.appComponent.createIsPurchasedUseCase();
        HasPlusSubscriptionUseCase hasPlusSubscriptionUseCase1 = new HasPlusSubscriptionUseCase(isPurchasedUseCase2);
        SubscriptionStatusUseCase subscriptionStatusUseCase = new SubscriptionStatusUseCase(billingRepository7, hasPlusSubscriptionUseCase1);
        Context context4 = ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule);
        StorageDirs storageDirs4 = this.component.createRemoteSource();
        // StorageStateUseCase is built as in case 25, from the application context and a
        // separately created StorageDirs.
        StorageStateUseCase storageStateUseCase1 = new StorageStateUseCase(context4, storageDirs4);
        return new OfflineMapsViewModel(tileLayerCatalog6, storageDirs3, quameRixRepository4, quameRixDownloaderFactory2, isPurchasedUseCase1, canUseProductUseCase7, subscriptionStatusUseCase, storageStateUseCase1);
      }

      case 28: { // QuameRixPlanningViewModel
        SavedStateHandle owner13 = this.activityComponent.lifecycleOwner;
        TileLayerCatalog tileLayerCatalog5 = (TileLayerCatalog) this.component.clockProvider.get();
        QuameRixRepository quameRixRepository3 = (QuameRixRepository) this.component.dao2Provider.get();
        AppComponent appComponent4 = this.activityComponent.appComponent;
        MapLayerManager mapLayerManager4 = (MapLayerManager) appComponent4.mapLayerManagerProvider.get();
        // The planning view model gets the current base layer through a use case over the activity
        // graph's MapLayerManager. It also gets two remote config wrappers, RemoteFeatureUseCase
        // and RemoteConfigUseCase, each from its own storeProvider lookup.
        GetCurrentMapBaseLayerUseCase layerSelectionUseCase = new GetCurrentMapBaseLayerUseCase(mapLayerManager4);
        RemoteConfig remoteConfig4 = (RemoteConfig) appComponent4.storeProvider.get();
        RemoteFeatureUseCase remoteFeatureUseCase = new RemoteFeatureUseCase(remoteConfig4);
        RemoteConfig remoteConfig5 = (RemoteConfig) appComponent4.storeProvider.get();
        RemoteConfigUseCase remoteConfigUseCase1 = new RemoteConfigUseCase(remoteConfig5);
        return new QuameRixPlanningViewModel(owner13, tileLayerCatalog5, quameRixRepository3, layerSelectionUseCase, remoteFeatureUseCase, remoteConfigUseCase1);
      }

      case 29: { // TrackChartsViewModel
        SavedStateHandle owner14 = this.activityComponent.lifecycleOwner;
        TrackRepository trackRepository9 = (TrackRepository) this.component.dao1Provider.get();
        TrackRecorder trackRecorder3 = (TrackRecorder) this.component.trackRecorderProvider.get();
        // provideTrackDataLoader is a static helper that takes the component explicitly.
        TrackDataLoader trackDataLoader1 = AppComponent.provideTrackDataLoader(this.component);
        CoroutineDispatcher clockConfig2 = ClockModule.provideClockConfig();
        TrackStatsProvider trackStatsProvider = new TrackStatsProvider(clockConfig2);
        RemoteConfig remoteConfig6 = (RemoteConfig) this.activityComponent.appComponent.storeProvider.get();
        // SimplifyTrackDataUseCase combines a TrackStatsProvider, which runs on a ClockModule
        // dispatcher, with remote config. The view model then gets a second dispatcher from a
        // separate provideClockConfig() call.
        SimplifyTrackDataUseCase trackData = new SimplifyTrackDataUseCase(trackStatsProvider, remoteConfig6);
        CoroutineDispatcher clockConfig3 = ClockModule.provideClockConfig();
        return new TrackChartsViewModel(owner14, trackRepository9, trackRecorder3, trackDataLoader1, trackData, clockConfig3);
      }

      case 30: { // TrackDetailViewModel
        SavedStateHandle owner15 = this.activityComponent.lifecycleOwner;
        TrackRepository trackRepository10 = (TrackRepository) this.component.dao1Provider.get();
        // TrackModule is read from mediaProvider and cast; the detail view model also takes the
        // handle and the TrackRepository from dao1Provider.
        TrackModule trackModule = (TrackModule) this.component.mediaProvider.get();
        return new TrackDetailViewModel(owner15, trackRepository10, trackModule);
      }

      case 31: { // DetailViewModel
        SavedStateHandle owner16 = this.activityComponent.lifecycleOwner;
        AppState appState10 = (AppState) this.component.apiClientProvider.get();
        SharingHelper searchRepository2 = this.component.searchProvider.get();
        GroupRepository groupRepository5 = (GroupRepository) this.component.cacheProvider.get();
        TrackRepository trackRepository11 = (TrackRepository) this.component.dao1Provider.get();
        TrackDataHolder trackDataHolder = (TrackDataHolder) this.component.trackDataHolderProvider.get();
        TrackDataLoader trackDataLoader2 = AppComponent.provideTrackDataLoader(this.component);
        TrackRepository trackRepository12 = (TrackRepository) this.activityComponent.appComponent.dao1Provider.get();
        // Deleting tracks goes through DeleteTracksUseCase. That use case holds a TrackRepository
        // and a DeleteTrackDataUseCase over the TrackCache from authServiceProvider, both taken
        // from activityComponent.appComponent.
        TrackCache trackCache = (TrackCache) this.activityComponent.appComponent.authServiceProvider.get();
        DeleteTrackDataUseCase deleteTrackDataUseCase = new DeleteTrackDataUseCase(trackCache);
        DeleteTracksUseCase deleteTracksUseCase = new DeleteTracksUseCase(trackRepository12, deleteTrackDataUseCase);
        CanUseProductUseCase canUseProductUseCase8 = this.component.createPageStore();
        return new DetailViewModel(owner16, appState10, searchRepository2, groupRepository5, trackRepository11, trackDataHolder, trackDataLoader2, deleteTracksUseCase, canUseProductUseCase8);
      }

      case 32: { // TrackEditViewModel
        SavedStateHandle owner17 = this.activityComponent.lifecycleOwner;
        AppState appState12 = (AppState) this.component.apiClientProvider.get();
        UiStatePreferences uiStatePreferences9 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        GroupRepository groupRepository7 = (GroupRepository) this.component.cacheProvider.get();
        TrackRepository trackRepository15 = (TrackRepository) this.component.dao1Provider.get();
        TrackRecorder trackRecorder4 = (TrackRecorder) this.component.trackRecorderProvider.get();
        TrackDataUpdater trackDataUpdater1 = this.component.createAuthRemote();
        // This recorder use case comes from this.component, like the one passed directly to
        // RemoteUserDetailViewModel in case 22.
        GetRemoteUserTrackRecorderUseCase getRemoteUserTrackRecorderUseCase3 = AppComponent.provideGetRemoteUserTrackRecorderUseCase(this.component);
        return new TrackEditViewModel(owner17, appState12, uiStatePreferences9, groupRepository7, trackRepository15, trackRecorder4, trackDataUpdater1, getRemoteUserTrackRecorderUseCase3);
      }

      case 33: { // TrackListViewModel
        AppState appState11 = (AppState) this.component.apiClientProvider.get();
        AppPreferences appPreferences11 = (AppPreferences) this.component.preferencesProvider.get();
        TrackDataHolder trackDataHolder1 = (TrackDataHolder) this.component.trackDataHolderProvider.get();
        TrackRepository trackRepository13 = (TrackRepository) this.component.dao1Provider.get();
        GroupRepository groupRepository6 = (GroupRepository) this.component.cacheProvider.get();
        SharingHelper searchRepository3 = this.component.searchProvider.get();
        TrackModule trackModule1 = (TrackModule) this.component.mediaProvider.get();
        TrackRepository trackRepository14 = (TrackRepository) this.activityComponent.appComponent.dao1Provider.get();
        TrackCache trackCache1 = (TrackCache) this.activityComponent.appComponent.authServiceProvider.get();
        DeleteTrackDataUseCase deleteTrackDataUseCase1 = new DeleteTrackDataUseCase(trackCache1);
        // Built with the same chain as in case 31, so the track list and detail view models delete
        // tracks through the same kind of use case.
        DeleteTracksUseCase deleteTracksUseCase1 = new DeleteTracksUseCase(trackRepository14, deleteTrackDataUseCase1);
        CanUseProductUseCase canUseProductUseCase9 = this.component.createPageStore();
        return new TrackListViewModel(appState11, appPreferences11, trackDataHolder1, trackRepository13, groupRepository6, searchRepository3, trackModule1, deleteTracksUseCase1, canUseProductUseCase9);
      }

      case 34: { // TrackMapViewModel
        SavedStateHandle owner18 = this.activityComponent.lifecycleOwner;
        TrackRepository trackRepository16 = (TrackRepository) this.component.dao1Provider.get();
        TrackRecorder trackRecorder5 = (TrackRecorder) this.component.trackRecorderProvider.get();
        TrackDataLoader trackDataLoader4 = AppComponent.provideTrackDataLoader(this.component);
        CoroutineDispatcher clockConfig6 = ClockModule.provideClockConfig();
        TrackStatsProvider trackStatsProvider2 = new TrackStatsProvider(clockConfig6);
        RemoteConfig remoteConfig8 = (RemoteConfig) this.activityComponent.appComponent.storeProvider.get();
        // Case 34 matches the chart setup in case 29 but gives the view model no separate
        // dispatcher.
        SimplifyTrackDataUseCase trackData2 = new SimplifyTrackDataUseCase(trackStatsProvider2, remoteConfig8);
        return new TrackMapViewModel(owner18, trackRepository16, trackRecorder5, trackDataLoader4, trackData2);
      }

      case 35: { // the product detail dialog's BillingViewModel
        SavedStateHandle owner19 = this.activityComponent.lifecycleOwner;
        AppState appState13 = (AppState) this.component.apiClientProvider.get();
        UiStatePreferences uiStatePreferences10 = (UiStatePreferences) this.component.uiStatePreferencesProvider.get();
        BillingRepository billingRepository6 = (BillingRepository) this.component.apiServiceProvider.get();
        CanUseProductUseCase canUseProductUseCase10 = this.component.createPageStore();
        // Qualified with app.settings because the simple name BillingViewModel is imported from
        // app.billing2 for case 1. Unlike case 1, this variant takes the saved-state handle first.
        return new app.settings.BillingViewModel(owner19, appState13, uiStatePreferences10, billingRepository6, canUseProductUseCase10);
      }

      // Any id without a case above, for example 4 or 36, throws an AssertionError whose message
      // is the id, so a bad binding fails at the first get() rather than at construction.
      default: throw new AssertionError(id);
    }
  }
}
