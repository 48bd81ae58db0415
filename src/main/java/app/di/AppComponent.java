package app.di;

import app.common.NetworkConnectivityMonitor;
import app.common.StorageDirs;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import app.data.TrackDataStore;
import app.data.TrackRepository;
import app.data.db.ItemGroupDao;
import app.data.db.MapDao;
import app.data.db.TrackDaoBase;
import app.inject.DatabaseModule;
import app.http.HttpClient;
import dagger.internal.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import app.location2.LocationFlowProvider;
import app.location2.SettingsHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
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

    public final ApplicationContextModule appModule;
    public final Provider apiClientProvider;
    public final Provider sessionProvider;
    public final Provider billingRepositoryProvider;
    public final Provider preferencesProvider;
    public final Provider databaseProvider;
    public final Provider cacheProvider;
    public final Provider networkProvider;
    public final Provider daoProvider;
    public final Provider dataDaoProvider;
    public final Provider repoProvider;
    public final Provider authServiceProvider;
    public final Provider trackCacheProvider;
    public final Provider mapperProvider;
    public final Provider syncProvider;
    public final Provider storeProvider;
    public final Provider workerFactoryProvider;
    public final Provider schedulerProvider;
    public final Provider clockProvider;
    public final Provider loggerProvider;
    public final Provider contextProvider;
    public final Provider exporterProvider;
    public final Provider importerProvider;
    public final Provider reportProvider;
    public final Provider notifierProvider;
    public final Provider configProvider;
    public final Provider billingProvider;
    public final Provider purchaseProvider;
    public final Provider productsProvider;
    public final Provider authProvider;
    public final Provider trackStoreProvider;
    public final Provider mapDaoProvider;
    public final Provider itemGroupDaoProvider;
    public final Provider trackDaoProvider;
    public final Provider locationProvider;
    public final Provider settingsProvider;
    public final Provider trackRepositoryProvider;
    public final Provider userProvider;
    public final Provider placeProvider;
    public final Provider quameRixProvider;
    public final Provider remoteUserProvider;
    public final Provider locationSourceProvider;
    public final Provider trackDataLoaderProvider;
    public final Provider trackDataUpdaterProvider;
    public final Provider trackDataStoreProvider;
    public final Provider recorderProvider;
    public final Provider storageDirsProvider;
    public final Provider connectivityProvider;
    public final Provider workerFactoryBuilderProvider;
    public final Provider routeProvider;
    public final Provider markerProvider;
    public final Provider viewModelProvider;
    public final ServiceProvider lazyHelper;
    public final Provider routerProvider;
    public final Provider eventBusProvider;
    public final Provider fileStoreProvider;
    public final Provider searchProvider;
    public final Provider mediaProvider;
    public final Provider uploadProvider;

    public AppComponent(ApplicationContextModule appModule) {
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
        billingProvider = DoubleCheck.provider(new ServiceProvider(this, 20));
        purchaseProvider = DoubleCheck.provider(new ServiceProvider(this, 27));
        productsProvider = DoubleCheck.provider(new ServiceProvider(this, 28));
        authProvider = DoubleCheck.provider(new ServiceProvider(this, 26));
        trackStoreProvider = DoubleCheck.provider(new ServiceProvider(this, 32));
        mapDaoProvider = DoubleCheck.provider(new ServiceProvider(this, 34));
        itemGroupDaoProvider = DoubleCheck.provider(new ServiceProvider(this, 35));
        trackDaoProvider = DoubleCheck.provider(new ServiceProvider(this, 33));
        locationProvider = DoubleCheck.provider(new ServiceProvider(this, 31));
        settingsProvider = DoubleCheck.provider(new ServiceProvider(this, 30));
        trackRepositoryProvider = DoubleCheck.provider(new ServiceProvider(this, 29));
        userProvider = DoubleCheck.provider(new ServiceProvider(this, 36));
        placeProvider = DoubleCheck.provider(new ServiceProvider(this, 37));
        quameRixProvider = DoubleCheck.provider(new ServiceProvider(this, 38));
        remoteUserProvider = DoubleCheck.provider(new ServiceProvider(this, 40));
        locationSourceProvider = DoubleCheck.provider(new ServiceProvider(this, 39));
        trackDataLoaderProvider = DoubleCheck.provider(new ServiceProvider(this, 41));
        trackDataUpdaterProvider = DoubleCheck.provider(new ServiceProvider(this, 42));
        trackDataStoreProvider = DoubleCheck.provider(new ServiceProvider(this, 44));
        recorderProvider = DoubleCheck.provider(new ServiceProvider(this, 43));
        storageDirsProvider = DoubleCheck.provider(new ServiceProvider(this, 45));
        connectivityProvider = DoubleCheck.provider(new ServiceProvider(this, 47));
        workerFactoryBuilderProvider = DoubleCheck.provider(new ServiceProvider(this, 46));
        routeProvider = DoubleCheck.provider(new ServiceProvider(this, 48));
        markerProvider = DoubleCheck.provider(new ServiceProvider(this, 50));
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
                new SettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)),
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
        Provider workerFactory = component.workerFactoryProvider;
        // Reuse the provider when it is already lazy, otherwise wrap it.
        Lazy workerFactoryLazy = workerFactory instanceof Lazy
                ? (Lazy) workerFactory
                : DoubleCheck.lazy(workerFactory);
        HttpClient.WorkerFactoryBuilder builder = WorkerBuilderHelper.Companion.createBuilder(workerFactoryLazy);
        Preconditions.checkNotNullFromProvides(builder);
        return builder;
    }

    public static CoroutineScope getCoroutineScope() {
        CoroutineDispatcher config = ClockHolder.INSTANCE.getConfig();
        Preconditions.checkNotNullFromProvides(config);
        CoroutineScope scope = ClockProvider.Companion.createCoroutineScope(config);
        Preconditions.checkNotNullFromProvides(scope);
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
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    public final ItemGroupDao getItemGroupDao() {
        AppDatabase database = (AppDatabase) databaseProvider.get();
        ItemGroupDao dao = DatabaseModule.Companion.bindRouteSource(database);
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    public final MapDao getMapDao() {
        AppDatabase database = (AppDatabase) this.databaseProvider.get();
        MapDao dao = DatabaseModule.Companion.bindMapSource(database);
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    public final StorageDirs getAppPreferences() {
        return new StorageDirs(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    public final NetworkConnectivityMonitor getAppDatabase() {
        return new NetworkConnectivityMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    public final IsPurchasedUseCase getPreferences() {
        return new IsPurchasedUseCase((BillingRepository) billingRepositoryProvider.get());
    }

    public final TrackDataUpdater getSourceManager() {
        return new TrackDataUpdater((TrackCache) trackCacheProvider.get());
    }
}
