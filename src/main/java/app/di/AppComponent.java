package app.di;

import app.common.NetworkConnectivityMonitor;
import app.common.StorageDirs;
import app.concurrent.ClockConfig;
import app.concurrent.CoroutineScope;
import app.data.TrackDataStore;
import app.data.TrackRepository;
import app.data.db.ItemGroupDao;
import app.data.db.MapDao;
import app.data.db.TrackDaoBase;
import app.inject.DatabaseModule;
import app.http.HttpClient;
import app.inject.InstanceProvider;
import app.inject.Lazies;
import app.inject.ProvisionChecks;
import app.location2.LocationFlowProvider;
import app.location2.SettingsHolder;
import app.module.AppModule;
import app.module.ModuleSupport;
import app.purchase.CanUseProductUseCase;
import app.purchase.HasPlusSubscriptionUseCase;
import app.purchase.IsPurchasedUseCase;
import app.session.BillingRepository;
import app.settings.SettingsStore;
import app.storage.di.ClockHolder;
import app.storage.di.ClockProvider;
import app.storage.di.WorkerBuilderHelper;
import app.support.DaggerHelper;
import app.track2.TrackCache;
import app.track3.TrackDataLoader;
import app.track3.TrackDataUpdater;
import app.tracking2.GetRemoteUserTrackRecorderUseCase;

import com.obrotia.maastokartat.persistence.local.AppDatabase;
import com.obrotia.maastokartat.preferences.AppPreferences;

import dagger.Lazy;

import java.util.Objects;

// Dependency graph of the application; each provider is created by index and
// most of the later ones are memoized so the instance is built once.
public final class AppComponent extends BaseGroupFragment {
    public final AppComponent self = this;

    public final AppModule appModule;
    public final InstanceProvider apiClientProvider;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider billingRepositoryProvider;
    public final InstanceProvider preferencesProvider;
    public final InstanceProvider databaseProvider;
    public final InstanceProvider cacheProvider;
    public final InstanceProvider networkProvider;
    public final InstanceProvider daoProvider;
    public final InstanceProvider dataDaoProvider;
    public final InstanceProvider repoProvider;
    public final InstanceProvider authServiceProvider;
    public final InstanceProvider trackCacheProvider;
    public final InstanceProvider mapperProvider;
    public final InstanceProvider syncProvider;
    public final InstanceProvider storeProvider;
    public final InstanceProvider workerFactoryProvider;
    public final InstanceProvider schedulerProvider;
    public final InstanceProvider clockProvider;
    public final InstanceProvider loggerProvider;
    public final InstanceProvider contextProvider;
    public final InstanceProvider exporterProvider;
    public final InstanceProvider importerProvider;
    public final InstanceProvider reportProvider;
    public final InstanceProvider notifierProvider;
    public final InstanceProvider configProvider;
    public final InstanceProvider billingProvider;
    public final InstanceProvider purchaseProvider;
    public final InstanceProvider productsProvider;
    public final InstanceProvider authProvider;
    public final InstanceProvider trackStoreProvider;
    public final InstanceProvider mapDaoProvider;
    public final InstanceProvider itemGroupDaoProvider;
    public final InstanceProvider trackDaoProvider;
    public final InstanceProvider locationProvider;
    public final InstanceProvider settingsProvider;
    public final InstanceProvider trackRepositoryProvider;
    public final InstanceProvider userProvider;
    public final InstanceProvider placeProvider;
    public final InstanceProvider quameRixProvider;
    public final InstanceProvider remoteUserProvider;
    public final InstanceProvider locationSourceProvider;
    public final InstanceProvider trackDataLoaderProvider;
    public final InstanceProvider trackDataUpdaterProvider;
    public final InstanceProvider trackDataStoreProvider;
    public final InstanceProvider recorderProvider;
    public final InstanceProvider storageDirsProvider;
    public final InstanceProvider connectivityProvider;
    public final InstanceProvider workerFactoryBuilderProvider;
    public final InstanceProvider routeProvider;
    public final InstanceProvider markerProvider;
    public final InstanceProvider viewModelProvider;
    public final ServiceProvider lazyHelper;
    public final InstanceProvider routerProvider;
    public final InstanceProvider eventBusProvider;
    public final InstanceProvider fileStoreProvider;
    public final InstanceProvider searchProvider;
    public final InstanceProvider mediaProvider;
    public final InstanceProvider uploadProvider;

    public AppComponent(AppModule appModule) {
        this.appModule = appModule;
        apiClientProvider = DaggerHelper.createProvider(this, 1);
        sessionProvider = DaggerHelper.createProvider(this, 2);
        billingRepositoryProvider = DaggerHelper.createProvider(this, 3);
        preferencesProvider = DaggerHelper.createProvider(this, 4);
        databaseProvider = DaggerHelper.createProvider(this, 6);
        cacheProvider = DaggerHelper.createProvider(this, 5);
        networkProvider = DaggerHelper.createProvider(this, 7);
        daoProvider = DaggerHelper.createProvider(this, 8);
        dataDaoProvider = DaggerHelper.createProvider(this, 9);
        repoProvider = DaggerHelper.createProvider(this, 10);
        authServiceProvider = DaggerHelper.createProvider(this, 12);
        trackCacheProvider = DaggerHelper.createProvider(this, 11);
        mapperProvider = DaggerHelper.createProvider(this, 15);
        syncProvider = DaggerHelper.createProvider(this, 17);
        storeProvider = DaggerHelper.createProvider(this, 16);
        workerFactoryProvider = DaggerHelper.createProvider(this, 19);
        schedulerProvider = DaggerHelper.createProvider(this, 18);
        clockProvider = DaggerHelper.createProvider(this, 14);
        loggerProvider = DaggerHelper.createProvider(this, 13);
        contextProvider = DaggerHelper.createProvider(this, 0);
        exporterProvider = DaggerHelper.createProvider(this, 21);
        importerProvider = DaggerHelper.createProvider(this, 23);
        reportProvider = DaggerHelper.createProvider(this, 24);
        notifierProvider = DaggerHelper.createProvider(this, 25);
        configProvider = DaggerHelper.createProvider(this, 22);
        billingProvider = Lazies.memoize(new ServiceProvider(this, 20));
        purchaseProvider = Lazies.memoize(new ServiceProvider(this, 27));
        productsProvider = Lazies.memoize(new ServiceProvider(this, 28));
        authProvider = Lazies.memoize(new ServiceProvider(this, 26));
        trackStoreProvider = Lazies.memoize(new ServiceProvider(this, 32));
        mapDaoProvider = Lazies.memoize(new ServiceProvider(this, 34));
        itemGroupDaoProvider = Lazies.memoize(new ServiceProvider(this, 35));
        trackDaoProvider = Lazies.memoize(new ServiceProvider(this, 33));
        locationProvider = Lazies.memoize(new ServiceProvider(this, 31));
        settingsProvider = Lazies.memoize(new ServiceProvider(this, 30));
        trackRepositoryProvider = Lazies.memoize(new ServiceProvider(this, 29));
        userProvider = Lazies.memoize(new ServiceProvider(this, 36));
        placeProvider = Lazies.memoize(new ServiceProvider(this, 37));
        quameRixProvider = Lazies.memoize(new ServiceProvider(this, 38));
        remoteUserProvider = Lazies.memoize(new ServiceProvider(this, 40));
        locationSourceProvider = Lazies.memoize(new ServiceProvider(this, 39));
        trackDataLoaderProvider = Lazies.memoize(new ServiceProvider(this, 41));
        trackDataUpdaterProvider = Lazies.memoize(new ServiceProvider(this, 42));
        trackDataStoreProvider = Lazies.memoize(new ServiceProvider(this, 44));
        recorderProvider = Lazies.memoize(new ServiceProvider(this, 43));
        storageDirsProvider = Lazies.memoize(new ServiceProvider(this, 45));
        connectivityProvider = Lazies.memoize(new ServiceProvider(this, 47));
        workerFactoryBuilderProvider = Lazies.memoize(new ServiceProvider(this, 46));
        routeProvider = Lazies.memoize(new ServiceProvider(this, 48));
        markerProvider = Lazies.memoize(new ServiceProvider(this, 50));
        viewModelProvider = DaggerHelper.createProvider(this, 51);
        lazyHelper = new ServiceProvider(this, 52);
        routerProvider = DaggerHelper.createProvider(this, 49);
        eventBusProvider = DaggerHelper.createProvider(this, 54);
        fileStoreProvider = DaggerHelper.createProvider(this, 53);
        searchProvider = DaggerHelper.createProvider(this, 55);
        mediaProvider = DaggerHelper.createProvider(this, 56);
        uploadProvider = DaggerHelper.createProvider(this, 57);
    }

    public static LocationFlowProvider getLocationFlowProvider(AppComponent component) {
        return new LocationFlowProvider(
                new SettingsStore(ModuleSupport.provideContext(component.appModule)),
                new SettingsHolder((AppPreferences) component.preferencesProvider.get()));
    }

    public static GetRemoteUserTrackRecorderUseCase getTrackSyncer(AppComponent component) {
        return new GetRemoteUserTrackRecorderUseCase(
                (TrackRepository) component.repoProvider.get(),
                (TrackDataStore) component.trackDataStoreProvider.get());
    }

    public static TrackDataLoader getTrackRecorderAuth(AppComponent component) {
        return new TrackDataLoader((TrackCache) component.trackCacheProvider.get());
    }

    public static HttpClient.WorkerFactoryBuilder getFileStore(AppComponent component) {
        InstanceProvider workerFactory = component.workerFactoryProvider;
        // Reuse the provider when it is already lazy, otherwise wrap it.
        Lazy workerFactoryLazy = workerFactory instanceof Lazy
                ? (Lazy) workerFactory
                : new Lazies(Objects.requireNonNull(workerFactory));
        HttpClient.WorkerFactoryBuilder builder = WorkerBuilderHelper.Companion.createBuilder(workerFactoryLazy);
        ProvisionChecks.checkNotNull(builder);
        return builder;
    }

    public static CoroutineScope getCoroutineScope() {
        ClockConfig config = ClockHolder.INSTANCE.getConfig();
        ProvisionChecks.checkNotNull(config);
        CoroutineScope scope = ClockProvider.Companion.createCoroutineScope(config);
        ProvisionChecks.checkNotNull(scope);
        return scope;
    }

    public final CanUseProductUseCase getPageStore() {
        return new CanUseProductUseCase(
                new IsPurchasedUseCase((BillingRepository) billingRepositoryProvider.get()),
                new HasPlusSubscriptionUseCase(new IsPurchasedUseCase((BillingRepository) billingRepositoryProvider.get())));
    }

    public final TrackDaoBase getTrackDaoBase() {
        AppDatabase database = (AppDatabase) databaseProvider.get();
        TrackDaoBase dao = DatabaseModule.Companion.bindTrackSource(database);
        ProvisionChecks.checkNotNull(dao);
        return dao;
    }

    public final ItemGroupDao getItemGroupDao() {
        AppDatabase database = (AppDatabase) databaseProvider.get();
        ItemGroupDao dao = DatabaseModule.Companion.bindRouteSource(database);
        ProvisionChecks.checkNotNull(dao);
        return dao;
    }

    public final MapDao getMapDao() {
        AppDatabase database = (AppDatabase) this.databaseProvider.get();
        MapDao dao = DatabaseModule.Companion.bindMapSource(database);
        ProvisionChecks.checkNotNull(dao);
        return dao;
    }

    public final StorageDirs getAppPreferences() {
        return new StorageDirs(ModuleSupport.provideContext(appModule));
    }

    public final NetworkConnectivityMonitor getAppDatabase() {
        return new NetworkConnectivityMonitor(ModuleSupport.provideContext(appModule));
    }

    public final IsPurchasedUseCase getPreferences() {
        return new IsPurchasedUseCase((BillingRepository) billingRepositoryProvider.get());
    }

    public final TrackDataUpdater getSourceManager() {
        return new TrackDataUpdater((TrackCache) trackCacheProvider.get());
    }
}
