/*
 * Builds one dependency per call: get() switches on the index fixed at construction and constructs
 * that binding on the spot. Arguments come from three places: the Android context or Application
 * taken from the component's appModule, other bindings fetched through the component's provider
 * fields, and helper methods on the component or on module companions. Fetching a provider inside
 * a case can run that provider's own construction first, so one get() may build a chain of
 * objects. Indices 0 through 58 have a case; the switch sends any other index to default, which
 * throws. Whether a result is reused between calls is up to whatever wraps this provider, not up
 * to get().
 */
package app.di;

import app.collect.ItemSet;
import app.common.ExampleDataImporter;
import app.common.LabelView;
import app.connectivity.ConnectionChecker;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import app.data.db.PlaceMapper;
import app.data.db.GroupMapper;
import app.data.db.PlaceRepository;
import app.data.db.PlaceRepositoryImpl;
import app.data.db.TrackMapper;
import app.inject.DatabaseModule;
import app.destination.DestinationTracker;
import app.download.QuameRixDownloaderFactory;
import app.dorvarel.usecase.StorageStateUseCase;
import app.listing.LayerFlowState;
import app.listing.PrefetchState;
import app.listing.TrackModule;
import app.images.ImageContentTypeUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import migration.MigrateMapLayerSettingsFromSharedPrefsUseCase;
import app.layers.MapLayerManager;
import app.layers.MapSettingsStore;
import app.location2.LocationSourceHub;
import app.location2.LocationUseCases;
import app.location2.MockLocationSource;
import app.location2.ReferencePressureManager;
import app.location2.SensorSupport;
import app.location2.SettingsHolder;
import app.location2.SpeedEstimator;
import app.map5.MapModule;
import app.map5.MapOptionsModule;
import app.map5.MapProviderModule;
import app.map5.MapboxRemoteConfigProvider;
import app.maps.GoogleMapProvider;
import app.maps.mapbox.MapboxMapProvider;
import app.maps.tiles.TileInterceptor;
import app.maptiles.TileLayerCatalog;
import app.maptiles.TileRepository;
import app.maptiles.TileSetRegistry;
import app.notifications.NotificationChannels;
import app.offline.areas.QuameRixMapper;
import app.offline.areas.QuameRixRepository;
import app.persistence.generated.RouteCache;
import app.persistence.generated.RouteStorage;
import app.purchase.GetPurchasedProductsUseCase;
import app.purchase.ProductAccessUseCase;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigFetcher;
import app.repository.GroupRepository;
import app.data.TrackRepository;
import app.routes.RouteFileStore;
import app.routes.RouteRepository;
import app.session.BillingRepository;
import services.SettingsStore;
import app.startup.StartupTracker;
import app.storage.QuavaTecManager;
import app.storage.di.AndroidServices;
import app.storage.di.ApiModule;
import app.storage.di.AppModuleFactory;
import app.storage.di.BillingModule;
import app.storage.di.ClockConfigProvider;
import app.storage.di.ClockProvider;
import app.storage.di.DataModule;
import app.storage.di.LocationModule;
import app.storage.di.ProductCatalog;
import app.storage.di.RemoteConfigModule;
import app.storage.di.StorageProviders;
import app.storage.di.TileCacheModule;
import app.storage.di.TrackDataModule;
import app.storage.di.WorkerBuilderHelper;
import app.tiles.TileDirectory;
import app.tiles.TileDownloader;
import app.tiles2.DeleteLegacyTileCacheUseCase;
import app.track.TrackDataHolder;
import app.track2.TrackCache;
import app.track2.TrackDataStore;
import app.calmefen.SharingHelper;
import app.tracking.PairingRepository;
import app.tracking2.RemoteUserFetcher;
import app.ui2.NewsManager;
import billing2.BillingManager;
import geo.AppState;
import com.obrotia.maastokartat.heartrate.HeartRateStream;
import com.obrotia.maastokartat.location.LocationFactory;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.remotes.RemoteLocationSharer;
import com.obrotia.maastokartat.track.TrackRecorder;
import di.AppDependencies;

// Creates the component's bindings; the index selects which one.
public final class ServiceProvider implements Provider {

    /**
     * Component that every case reads from; providers are resolved only when get() runs, so
     * nothing is built at construction.
     */
    public final AppComponent module;

    /**
     * Selects the single binding this instance produces; valid values are 0 to 58, and any other
     * value makes get() throw AssertionError.
     */
    public final int index;

    /**
     * Stores both values without checking them, so a bad index only surfaces on the first get().
     */
    public ServiceProvider(AppComponent module, int index) {

        this.module = module;
        this.index = index;
    }

    /**
     * Each case builds and returns one object; arguments are evaluated left to right, so provider
     * lookups in an argument list run in the order written.
     */
    @Override
    public final Object get() {

       switch(index) {

            case 0: {

                // Building this fetches the API client, session, API service, preferences, cache,
                // network, DAO, repository and logger providers, and creates a new StartupTracker
                // and ExampleDataImporter each time it runs. The importer gets its own context
                // lookup plus sources from module.createRemoteSource() and
                // module.createAuthRemote(), and takes only parts of two bindings:
                // getLocalSource() of the network binding and getAreas() of the dao2 binding.
                return new AppDependencies(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                AppComponent.createClock(),
                module.apiClientProvider.get(),
                module.sessionProvider.get(),
                module.apiServiceProvider.get(),
                module.preferencesProvider.get(),
                new ExampleDataImporter(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                module.createRemoteSource(),
                module.cacheProvider.get(),
                module.networkProvider.get().getLocalSource(),
                module.dao1Provider.get(),
                module.dao2Provider.get().getAreas(),
                module.repoProvider.get(),
                module.createAuthRemote()),
                new StartupTracker(),
                module.loggerProvider.get());
            }

            case 1: {

                // Needs no dependencies.
                return new AppState();
            }

            case 2: {

                // Only the application context is required.
                return new NotificationChannels(ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule));
            }

            case 3: {

                // The Application is looked up twice, once for BillingManager and once for
                // ConnectionChecker. Every wrapped value goes through Preconditions.checkNotNull,
                // so a null product list, security config or purchase security makes get() throw
                // NullPointerException here, before any repository exists.
                return new BillingRepository(
                new BillingManager(
                Preconditions.checkNotNull(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.module.appModule))),
                Preconditions.checkNotNull(ProductCatalog.Companion.getProducts()),
                new ConnectionChecker(
                Preconditions.checkNotNull(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.module.appModule))),
                Preconditions.checkNotNull(BillingModule.Companion.createPurchaseSecurity(
                Preconditions.checkNotNull(BillingModule.Companion.createSecurityConfig()))));
            }

            case 4: {

                // Touches the static field so the class is initialized first.
                Object properties0$delegate;


                // Built from the application context alone.
                return new AppPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule));
            }

            case 5: {

                // Each call builds a new PlaceRepositoryImpl over the DAO from
                // module.createCacheDao() and a new GroupMapper, wrapped with a clock from
                // AppComponent.createClock().
                return new GroupRepository(
                AppComponent.createClock(),
                new PlaceRepositoryImpl(
                module.createCacheDao(),
                new GroupMapper()));
            }

            case 6: {

                // The database factory's result is null-checked; cases 9 and 10 later read their
                // DAOs from module.databaseProvider.get() and null-check those as well.
                return Preconditions.checkNotNull(DatabaseModule.Companion.provideAppDatabase(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)));
            }

            case 7: {

                // Two classes share the name PlaceRepository: the fully qualified app.data one is
                // returned, and the imported app.data.db one is the inner store it wraps, built
                // over module.createItemDao() and a PlaceMapper.
                return new app.data.PlaceRepository(
                AppComponent.createClock(),
                new PlaceRepository(
                module.createItemDao(),
                new PlaceMapper()));
            }

            case 8: {

                // Same pattern with the name reversed: the imported app.data.TrackRepository is
                // returned, wrapping the fully qualified app.data.db.TrackRepository over
                // module.createMapDao() and a TrackMapper.
                return new TrackRepository(
                AppComponent.createClock(),
                new app.data.db.TrackRepository(
                module.createMapDao(),
                new TrackMapper()));
            }

            case 9: {

                // The fully qualified app.dorvarel.data repository is returned; the imported
                // app.offline.areas QuameRixRepository inside it reads the marker DAO obtained
                // from the database binding.
                return new app.dorvarel.data.QuameRixRepository(
                AppComponent.createClock(),
                new QuameRixRepository(
                Preconditions.checkNotNull(DatabaseModule.Companion.provideMarkerDao(
                module.databaseProvider.get())),
                new QuameRixMapper()));
            }

            case 10: {

                // The route DAO comes from the database binding and is null-checked before
                // RouteCache receives it alongside a new RouteStorage.
                return new RouteRepository(
                AppComponent.createClock(),
                new RouteCache(
                Preconditions.checkNotNull(DatabaseModule.Companion.provideRouteDao(
                module.databaseProvider.get())),
                new RouteStorage()));
            }

            case 11: {

                // Depends only on the dao3 binding.
                return new TrackCache(module.dao3Provider.get());
            }

            case 12: {

                // The directory comes from TrackDataModule via the context and is null-checked.
                // Case 28 builds a TrackDataStore from the same two inputs through
                // TrackDataModule.provideTrackDataStore instead of calling the constructor.
                return new TrackDataStore(
                Preconditions.checkNotNull(TrackDataModule.Companion.provideTrackDataDirectory(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule))),
                ClockConfigProvider.provideClockConfig());
            }

            case 13: {

                // The set handed to MapProviderModule holds a Google provider and a Mapbox
                // provider. The Mapbox provider's options need the context, the clock binding and
                // a MapboxRemoteConfigProvider over the store binding, and it also gets a
                // TileInterceptor that uses ImageContentTypeUseCase. Both option objects and the
                // final result are null-checked.
                return Preconditions.checkNotNull(MapProviderModule.Companion.provideMapProvider(
                ItemSet.construct(2,
                new GoogleMapProvider(Preconditions.checkNotNull(MapOptionsModule.Companion.provideGoogleOptions())),
                new MapboxMapProvider(
                Preconditions.checkNotNull(MapModule.Companion.provideMapboxOptions(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                module.clockProvider.get(),
                new MapboxRemoteConfigProvider(module.storeProvider.get()))),
                new TileInterceptor(new ImageContentTypeUseCase())))));
            }

            case 14: {

                Object companion1;

                companion1 = TileLayerCatalog.Companion;

                // Needs the context plus the preferences, mapper, store and scheduler bindings,
                // which are fetched in that order.
                return new TileLayerCatalog(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                module.preferencesProvider.get(),
                module.mapperProvider.get(),
                module.storeProvider.get(),
                module.schedulerProvider.get());
            }

            case 15: {

                // Needs no dependencies.
                return new TileSetRegistry();
            }

            case 16: {

                Object companion2$delegate;

                companion2$delegate = RemoteConfig.Companion;

                // The fetcher is created here with a fresh clock and the sync binding, so
                // RemoteConfig does not share a fetcher with other bindings.
                return new RemoteConfig(
                new RemoteConfigFetcher(
                AppComponent.createClock(),
                module.syncProvider.get()));
            }

            case 17: {

                // The client is built from the context and must be non-null, or get() throws.
                return Preconditions.checkNotNull(RemoteConfigModule.Companion.provideRemoteConfigClient(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)));
            }

            case 18: {

                // Cases 18, 23 and 33 all start from AppComponent.createHttpClientBuilder(module)
                // but finish it differently: plain here, with retry in case 23, and with two
                // config objects in case 33.
                return Preconditions.checkNotNull(WorkerBuilderHelper.Companion.createHttpClient(
                AppComponent.createHttpClientBuilder(module)));
            }

            case 19: {

                // The factory result is returned as is, without the Preconditions null check most
                // other cases apply.
                return StorageProviders.provideStorage(ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule));
            }

            case 20: {

                // Gathers the context, a clock and the exporter, dao2, clock, config and store
                // bindings; the downloader factory receives them in this order.
                return new QuameRixDownloaderFactory(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                AppComponent.createClock(),
                module.exporterProvider.get(),
                module.dao2Provider.get(),
                module.clockProvider.get(),
                module.configProvider.get(),
                module.storeProvider.get());
            }

            case 21: {

                // module.createRemoteSource() is called twice, once for the manager and once for
                // StorageStateUseCase, so whether both see the same source depends on that method.
                return new QuavaTecManager(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                AppComponent.createClock(),
                module.clockProvider.get(),
                module.createRemoteSource(),
                module.dao2Provider.get(),
                new StorageStateUseCase(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                module.createRemoteSource()));
            }

            case 22: {

                // Assembles a TileDownloader and a TileDirectory here rather than taking them from
                // bindings. Access to products goes through ProductAccessUseCase, which combines
                // purchased products read via the API service binding with the page store from
                // module.createPageStore().
                return new TileRepository(
                AppComponent.createClock(),
                ClockConfigProvider.provideClockConfig(),
                module.preferencesProvider.get(),
                new TileDownloader(
                AppComponent.createClock(),
                module.importerProvider.get(),
                ClockConfigProvider.provideClockConfig(),
                module.createLocalSource()),
                new TileDirectory(
                module.createRemoteSource()),
                module.reportProvider.get(),
                module.notifierProvider.get(),
                module.exporterProvider.get(),
                new ProductAccessUseCase(
                new GetPurchasedProductsUseCase(
                module.apiServiceProvider.get()),
                module.createPageStore()));
            }

            case 23: {

                // Like case 18 but through createRetryHttpClient, and the result is null-checked.
                return Preconditions.checkNotNull(WorkerBuilderHelper.Companion.createRetryHttpClient(
                AppComponent.createHttpClientBuilder(module)));
            }

            case 24: {

                // Two separate TileDirectory objects are built, one for the cache and one inside
                // DeleteLegacyTileCacheUseCase, each over its own createRemoteSource() result.
                return Preconditions.checkNotNull(TileCacheModule.Companion.createTileCache(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                AppComponent.createClock(),
                ClockConfigProvider.provideClockConfig(),
                new TileDirectory(
                module.createRemoteSource()),
                module.mapperProvider.get(),
                Preconditions.checkNotNull(ClockProvider.Companion.provideClock()),
                new DeleteLegacyTileCacheUseCase(
                new TileDirectory(
                module.createRemoteSource()))));
            }

            case 25: {

                // Takes exactly the same arguments as case 24 and differs only in calling
                // createTemporaryTileCache. If one argument list changes, the other must change
                // the same way or the two caches end up configured differently.
                return Preconditions.checkNotNull(TileCacheModule.Companion.createTemporaryTileCache(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                AppComponent.createClock(),
                ClockConfigProvider.provideClockConfig(),
                new TileDirectory(
                module.createRemoteSource()),
                module.mapperProvider.get(),
                Preconditions.checkNotNull(ClockProvider.Companion.provideClock()),
                new DeleteLegacyTileCacheUseCase(
                new TileDirectory(
                module.createRemoteSource()))));
            }

            case 26: {

                Object companion3;


                // LocationUseCases combines a new SettingsStore on the context with a
                // SettingsHolder over the preferences binding, and HeartRateStream gets the
                // null-checked clock from ClockProvider. The preferences binding is fetched twice,
                // once for the holder and once as a direct argument.
                return new TrackRecorder(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                AppComponent.createClock(),
                new LocationUseCases(
                new SettingsStore(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)),
                new SettingsHolder(
                module.preferencesProvider.get())),
                new HeartRateStream(
                Preconditions.checkNotNull(ClockProvider.Companion.provideClock())),
                module.preferencesProvider.get(),
                module.uiStatePreferencesProvider.get(),
                module.trackRecorder2Provider.get());
            }

            case 27: {

                Object properties1$delegate;


                // Built from the application context alone.
                return new UiStatePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule));
            }

            case 28: {

                // Both the directory and the returned store pass Preconditions.checkNotNull, so
                // either factory returning null makes get() throw.
                return Preconditions.checkNotNull(TrackDataModule.Companion.provideTrackDataStore(
                ClockConfigProvider.provideClockConfig(),
                Preconditions.checkNotNull(TrackDataModule.Companion.provideTrackDataDirectory(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)))));
            }

            case 29: {

                // Uses the preferences, HTTP service and repository bindings plus a fresh clock.
                return new PairingRepository(
                AppComponent.createClock(),
                module.preferencesProvider.get(),
                module.httpServiceProvider.get(),
                module.repoProvider.get());
            }

            case 30: {

                // Wraps whatever the rest client binding yields; a null service from the factory
                // throws here.
                return Preconditions.checkNotNull(WorkerBuilderHelper.Companion.createHttpService(
                module.restClientProvider.get()));
            }

            case 31: {

                // Combines the context with the Gson and HTTP client bindings, so those are
                // resolved first.
                return Preconditions.checkNotNull(WorkerBuilderHelper.Companion.createRestClient(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                module.gsonProvider.get(),
                module.httpClientProvider.get()));
            }

            case 32: {

                // Has no inputs, and a null result from the factory throws.
                return Preconditions.checkNotNull(WorkerBuilderHelper.Companion.createGson());
            }

            case 33: {

                // The shared builder is completed with the primary and secondary config bindings,
                // fetched in that order.
                return Preconditions.checkNotNull(WorkerBuilderHelper.Companion.createHttpClientWithConfig(
                AppComponent.createHttpClientBuilder(module),
                module.primaryHttpConfigProvider.get(),
                module.secondaryHttpConfigProvider.get()));
            }

            case 34: {

                // Config built from the context, in contrast to the context-free default in case
                // 35.
                return Preconditions.checkNotNull(WorkerBuilderHelper.Companion.createHttpConfig(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)));
            }

            case 35: {

                // Default config with no inputs, null-checked.
                return Preconditions.checkNotNull(WorkerBuilderHelper.Companion.createDefaultHttpConfig());
            }

            case 36: {

                // Built from the application context alone.
                return new LabelView(ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule));
            }

            case 37: {

                // Context-based Android service lookup; a null result makes get() throw
                // NullPointerException.
                return Preconditions.checkNotNull(AndroidServices.Companion.provideSettingsMarker(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)));
            }

            case 38: {

                // Same null rule as case 37, here for the Bluetooth adapter provider.
                return Preconditions.checkNotNull(AndroidServices.Companion.provideBluetoothAdapterProvider(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)));
            }

            case 39: {

                // The map settings binding is fetched twice, once for the manager and once for the
                // migration use case, which also reads the preferences binding.
                return new MapLayerManager(
                module.mapSettingsProvider.get(),
                module.clockProvider.get(),
                new MigrateMapLayerSettingsFromSharedPrefsUseCase(
                module.mapSettingsProvider.get(),
                module.preferencesProvider.get()));
            }

            case 40: {

                // Built from the application context alone.
                return new MapSettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule));
            }

            case 41: {

                // The auth service comes from AppComponent.createAuthService(module), not from a
                // provider field.
                return new TrackDataHolder(
                AppComponent.createClock(),
                module.dao1Provider.get(),
                AppComponent.createAuthService(module));
            }

            case 42: {

                // Takes only getLocalSource() of the network binding, and builds a settings
                // repository through AppComponent.createSettingsRepository(module).
                return new DestinationTracker(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                AppComponent.createClock(),
                module.preferencesProvider.get(),
                module.networkProvider.get().getLocalSource(),
                module.repoProvider.get(),
                AppComponent.createSettingsRepository(module));
            }

            case 43: {

                // Shares the preferences, HTTP service and repository inputs with case 29 and adds
                // the remote-user use case and settings repository built by AppComponent helpers.
                return new RemoteLocationSharer(
                AppComponent.createClock(),
                module.preferencesProvider.get(),
                module.httpServiceProvider.get(),
                module.repoProvider.get(),
                AppComponent.createRemoteUserTrackRecorderUseCase(module),
                AppComponent.createSettingsRepository(module));
            }

            case 44: {

                // Reuses the null-checked track data directory from TrackDataModule, and wraps the
                // repository binding in a new RemoteUserFetcher.
                return new RouteFileStore(
                AppComponent.createClock(),
                ClockConfigProvider.provideClockConfig(),
                Preconditions.checkNotNull(TrackDataModule.Companion.provideTrackDataDirectory(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule))),
                new RemoteUserFetcher(
                module.repoProvider.get()));
            }

            case 45: {

                // Depends only on a clock.
                return new SpeedEstimator(AppComponent.createClock());
            }

            case 46: {

                // Uses the second rest client binding, and the result is not null-checked.
                return ApiModule.provideApiService(module.restClientProvider2.get());
            }

            case 47: {

                // Needs the context, Gson and HTTP client; the result is returned without a null
                // check.
                return DataModule.provideData(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                module.gsonProvider.get(),
                module.httpClientProvider.get());
            }

            case 48: {

                // Uses the context, a clock, and the store and preferences bindings.
                return new NewsManager(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                AppComponent.createClock(),
                module.storeProvider.get(),
                module.preferencesProvider.get());
            }

            case 49: {

                // The Android and fused location providers are passed as provider objects, not
                // their get() results, so the hub decides if and when those sources are built.
                // lazyHelper is passed as the component holds it.
                return new LocationSourceHub(
                AppComponent.createClock(),
                module.preferencesProvider.get(),
                module.androidLocationSourceProvider,
                module.fusedLocationSourceProvider,
                module.lazyHelper);
            }

            case 50: {

                // Delegates to AppModuleFactory with the context and returns its result unchecked.
                return AppModuleFactory.create(ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule));
            }

            case 51: {

                // A null location source makes get() throw.
                return Preconditions.checkNotNull(LocationModule.Companion.provideLocationSource(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)));
            }

            case 52: {

                // Takes only getLocalSource() of the dao1 binding, plus the context, preferences
                // and an auth service from the component.
                return new MockLocationSource(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                module.preferencesProvider.get(),
                module.dao1Provider.get().getLocalSource(),
                AppComponent.createAuthService(module));
            }

            case 53: {

                // A new LocationFactory is created per call, next to the preferences and event bus
                // bindings.
                return new LayerFlowState(
                AppComponent.createClock(),
                module.preferencesProvider.get(),
                module.eventBusProvider.get(),
                new LocationFactory());
            }

            case 54: {

                // Fetching the destination tracker binding can trigger construction of a
                // DestinationTracker, as case 42 does.
                return new PrefetchState(
                AppComponent.createClock(),
                module.networkProvider.get(),
                module.destinationTrackerProvider.get());
            }

            case 55: {

                // Uses the context, an auth service built by the component, and the clock config.
                return new SharingHelper(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                AppComponent.createAuthService(module),
                ClockConfigProvider.provideClockConfig());
            }

            case 56: {

                // The tracker binding is cast to TrackDataHolder, so if that binding yields any
                // other type, get() throws ClassCastException.
                return new TrackModule(
                AppComponent.createClock(),
                module.preferencesProvider.get(),
                module.dao1Provider.get(),
                (TrackDataHolder) module.trackDataHolderProvider.get());
            }

            case 57: {

                // SensorSupport gets its own context lookup, and the view model, preferences and
                // scheduler bindings are fetched in that order.
                return new ReferencePressureManager(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule),
                new SensorSupport(ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)),
                module.viewModelProvider.get(),
                module.preferencesProvider.get(),
                module.schedulerProvider.get());
            }

            case 58: {

                // Fused counterpart of case 51, with the same null check.
                return Preconditions.checkNotNull(LocationModule.Companion.provideFusedLocationSource(
                ApplicationContextModule_ProvideContextFactory.provideContext(this.module.appModule)));
            }

           // Only reached for an index outside 0 to 58; the AssertionError message carries that
           // index.
           default: throw new AssertionError(index);
        }
    }
}
