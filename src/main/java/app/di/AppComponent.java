/*
 * Assembles the application's object graph in one instance: the constructor gives every field a
 * provider keyed by an integer, and callers obtain objects through that field's get(). Providers
 * wrapped in DoubleCheck.provider build their object on the first get() and return that same
 * object afterwards; the DaggerHelper.createProvider ones behave however that helper decides. The
 * static and instance factory methods below read these fields to assemble use cases, DAOs, an
 * OkHttpClient builder and a coroutine scope, so they rely on the constructor having assigned
 * every field. Alias fields and alias methods route several names to one binding.
 */
package app.di;

import app.common.NetworkConnectivityMonitor;
import app.common.StorageDirs;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import app.data.TrackDataStore;
import app.data.TrackRepository;
import app.data.db.ItemGroupDao;
import app.data.db.MapDao;
import app.data.db.PlaceDao;
import app.inject.DatabaseModule;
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
import services.SettingsStore;
import app.storage.di.ClockHolder;
import app.storage.di.ClockProvider;
import app.storage.di.StorageProviders;
import app.support.DaggerHelper;
import app.track2.TrackCache;
import app.track3.TrackDataLoader;
import app.track3.TrackDataUpdater;
import app.tracking2.GetRemoteUserTrackRecorderUseCase;

import com.obrotia.maastokartat.persistence.local.AppDatabase;
import com.obrotia.maastokartat.preferences.AppPreferences;

import dagger.Lazy;
import app.destination.DestinationTracker;
import app.download.QuameRixDownloaderFactory;
import app.layers.MapLayerManager;
import app.layers.MapSettingsStore;
import app.listing.LayerFlowState;
import app.listing.PrefetchState;
import app.listing.TrackModule;
import app.location.AndroidLocationProvider;
import app.location.LocationSource;
import app.location2.LocationSourceHub;
import app.location2.ReferencePressureManager;
import app.location2.SpeedEstimator;
import app.maptiles.TileLayerCatalog;
import app.maptiles.TileRepository;
import app.maptiles.TileSetRegistry;
import app.notifications.NotificationChannels;
import app.common.LabelView;
import app.data.PlaceRepository;
import app.repository.GroupRepository;
import app.storage.QuavaTecManager;
import app.tracking.PairingRepository;
import app.ui2.NewsManager;
import com.google.gson.Gson;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.remotes.RemoteLocationSharer;
import com.obrotia.maastokartat.track.TrackRecorder;
import di.AppDependencies;
import geo.AppState;
import okhttp3.OkHttpClient;

import java.util.Objects;

// Dependency graph of the application; each provider is created by index and
// most of the later ones are memoized so the instance is built once.
public final class AppComponent extends BaseGroupFragment {
    /**
     * Holds a reference to this same instance; it is set as a field initializer, which runs before
     * the constructor body assigns the providers.
     */
    public final AppComponent self = this;

    public final ApplicationContextModule appModule;
    /**
     * Both module fields end up holding the one module passed to the constructor, so either name
     * yields the same application context.
     */
    public final ApplicationContextModule contextModule;
    public final Provider<AppState> apiClientProvider;
    public final Provider<NotificationChannels> sessionProvider;
    public final Provider<BillingRepository> billingRepositoryProvider;
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<AppDatabase> databaseProvider;
    public final Provider<GroupRepository> cacheProvider;
    public final Provider<PlaceRepository> networkProvider;
    public final Provider<TrackRepository> dao1Provider;
    public final Provider<app.dorvarel.data.QuameRixRepository> dao2Provider;
    public final Provider<app.routes.RouteRepository> repoProvider;
    public final Provider<app.track2.TrackDataStore> dao3Provider;
    public final Provider<TrackCache> trackCacheProvider;
    public final Provider<TileSetRegistry> mapperProvider;
    public final Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> syncProvider;
    public final Provider<app.remoteconfig.RemoteConfig> storeProvider;
    public final Provider<OkHttpClient> workerFactoryProvider;
    public final Provider<OkHttpClient> schedulerProvider;
    public final Provider<TileLayerCatalog> clockProvider;
    /**
     * This field is a raw Provider, as are trackDataHolderProvider and markerIconsProvider, so
     * get() on any of them returns Object and the caller must cast the result.
     */
    public final Provider loggerProvider;
    public final Provider<AppDependencies> contextProvider;
    public final Provider<QuavaTecManager> exporterProvider;
    public final Provider<OkHttpClient> importerProvider;
    public final Provider<app.maptiles.TileCache> reportProvider;
    public final Provider<app.maptiles.TileCache> notifierProvider;
    public final Provider<TileRepository> configProvider;
    public final Provider<QuameRixDownloaderFactory> quameRixDownloaderFactoryProvider;
    public final Provider<UiStatePreferences> uiStatePreferencesProvider;
    public final Provider<app.track2.TrackRecorder2> trackRecorder2Provider;
    public final Provider<TrackRecorder> trackRecorderProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<okhttp3.Cache> primaryHttpConfigProvider;
    public final Provider<okhttp3.Interceptor> secondaryHttpConfigProvider;
    public final Provider<OkHttpClient> httpClientProvider;
    public final Provider<retrofit2.Retrofit> restClientProvider;
    public final Provider<sharing.LocationSharingHttpService> httpServiceProvider;
    public final Provider<PairingRepository> pairingRepositoryProvider;
    public final Provider<LabelView> labelViewProvider;
    public final Provider<bluetooth.RxBleClientProvider> rxBleClientProvider;
    public final Provider<app.common.BluetoothAdapterProvider> bluetoothAdapterProvider;
    public final Provider<MapSettingsStore> mapSettingsProvider;
    public final Provider<MapLayerManager> mapLayerManagerProvider;
    public final Provider trackDataHolderProvider;
    public final Provider<DestinationTracker> destinationTrackerProvider;
    public final Provider<app.routes.RouteFileStore> trackDataStoreProvider;
    public final Provider<RemoteLocationSharer> remoteLocationSharerProvider;
    public final Provider<SpeedEstimator> speedEstimatorProvider;
    public final Provider<retrofit2.Retrofit> restClientProvider2;
    public final Provider<com.obrotia.maastokartat.service.PlaceNamesService> apiProvider;
    public final Provider<NewsManager> newsManagerProvider;
    public final Provider markerIconsProvider;
    public final Provider<LocationSourceHub> viewModelProvider;
    /**
     * Typed as ServiceProvider rather than Provider and, unlike its neighbours, not wrapped in
     * DoubleCheck, so nothing here memoizes what it returns.
     */
    public final ServiceProvider lazyHelper;
    public final Provider<AndroidLocationProvider> androidLocationSourceProvider;
    public final Provider<PrefetchState> eventBusProvider;
    public final Provider<LayerFlowState> fileStoreProvider;
    public final Provider<app.calmefen.SharingHelper> searchProvider;
    public final Provider<TrackModule> mediaProvider;
    public final Provider<ReferencePressureManager> uploadProvider;
    public final Provider<LocationSource> fusedLocationSourceProvider;
    // Other names the injectors and bases read for the same bindings.
    public final Provider<BillingRepository> apiServiceProvider;
    public final Provider<AppPreferences> appPreferencesProvider;
    public final Provider<AppState> appStateProvider;
    public final Provider<UiStatePreferences> uiStatePrefsProvider;
    public final Provider<TrackRepository> trackRepositoryProvider;
    public final Provider<TrackCache> authServiceProvider;
    public final Provider<SpeedEstimator> locationRepositoryProvider;

    /**
     * Every integer from 0 through 58 is used exactly once as a key below, so a new binding would
     * take 59. Assignment order does not follow key order (6 is assigned before 5, 0 after 13),
     * and each key stays tied to the field it is passed with.
     */
    public AppComponent(ApplicationContextModule appModule) {
        this.appModule = appModule;
        this.contextModule = appModule;
        apiClientProvider = DaggerHelper.createProvider(this, 1);
        sessionProvider = DaggerHelper.createProvider(this, 2);
        billingRepositoryProvider = DaggerHelper.createProvider(this, 3);
        preferencesProvider = DaggerHelper.createProvider(this, 4);
        databaseProvider = DaggerHelper.createProvider(this, 6);
        cacheProvider = DaggerHelper.createProvider(this, 5);
        networkProvider = DaggerHelper.createProvider(this, 7);
        dao1Provider = DaggerHelper.createProvider(this, 8);
        dao2Provider = DaggerHelper.createProvider(this, 9);
        repoProvider = DaggerHelper.createProvider(this, 10);
        dao3Provider = DaggerHelper.createProvider(this, 12);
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
        // DoubleCheck.provider memoizes with double-checked locking: the first get() runs the
        // wrapped ServiceProvider and caches the result, and later calls from any thread return
        // that cached object. Every field from here through markerIconsProvider is wrapped this
        // way.
        quameRixDownloaderFactoryProvider = DoubleCheck.provider(new ServiceProvider(this, 20));
        uiStatePreferencesProvider = DoubleCheck.provider(new ServiceProvider(this, 27));
        trackRecorder2Provider = DoubleCheck.provider(new ServiceProvider(this, 28));
        trackRecorderProvider = DoubleCheck.provider(new ServiceProvider(this, 26));
        gsonProvider = DoubleCheck.provider(new ServiceProvider(this, 32));
        primaryHttpConfigProvider = DoubleCheck.provider(new ServiceProvider(this, 34));
        secondaryHttpConfigProvider = DoubleCheck.provider(new ServiceProvider(this, 35));
        httpClientProvider = DoubleCheck.provider(new ServiceProvider(this, 33));
        restClientProvider = DoubleCheck.provider(new ServiceProvider(this, 31));
        httpServiceProvider = DoubleCheck.provider(new ServiceProvider(this, 30));
        pairingRepositoryProvider = DoubleCheck.provider(new ServiceProvider(this, 29));
        labelViewProvider = DoubleCheck.provider(new ServiceProvider(this, 36));
        rxBleClientProvider = DoubleCheck.provider(new ServiceProvider(this, 37));
        bluetoothAdapterProvider = DoubleCheck.provider(new ServiceProvider(this, 38));
        mapSettingsProvider = DoubleCheck.provider(new ServiceProvider(this, 40));
        mapLayerManagerProvider = DoubleCheck.provider(new ServiceProvider(this, 39));
        trackDataHolderProvider = DoubleCheck.provider(new ServiceProvider(this, 41));
        destinationTrackerProvider = DoubleCheck.provider(new ServiceProvider(this, 42));
        trackDataStoreProvider = DoubleCheck.provider(new ServiceProvider(this, 44));
        remoteLocationSharerProvider = DoubleCheck.provider(new ServiceProvider(this, 43));
        speedEstimatorProvider = DoubleCheck.provider(new ServiceProvider(this, 45));
        restClientProvider2 = DoubleCheck.provider(new ServiceProvider(this, 47));
        apiProvider = DoubleCheck.provider(new ServiceProvider(this, 46));
        newsManagerProvider = DoubleCheck.provider(new ServiceProvider(this, 48));
        markerIconsProvider = DoubleCheck.provider(new ServiceProvider(this, 50));
        // From here on, fields are again created by DaggerHelper.createProvider and are not
        // wrapped in DoubleCheck in this class.
        viewModelProvider = DaggerHelper.createProvider(this, 49);
        lazyHelper = new ServiceProvider(this, 52);
        androidLocationSourceProvider = DaggerHelper.createProvider(this, 51);
        eventBusProvider = DaggerHelper.createProvider(this, 54);
        fileStoreProvider = DaggerHelper.createProvider(this, 53);
        searchProvider = DaggerHelper.createProvider(this, 55);
        mediaProvider = DaggerHelper.createProvider(this, 56);
        uploadProvider = DaggerHelper.createProvider(this, 57);
        fusedLocationSourceProvider = DaggerHelper.createProvider(this, 58);
        // Each alias is the same provider object as its original, so for example
        // uiStatePrefsProvider.get() returns the single memoized UiStatePreferences. Java's
        // definite-assignment rule for final fields requires these lines to come after the
        // originals are assigned.
        apiServiceProvider = billingRepositoryProvider;
        appPreferencesProvider = preferencesProvider;
        appStateProvider = apiClientProvider;
        uiStatePrefsProvider = uiStatePreferencesProvider;
        trackRepositoryProvider = dao1Provider;
        authServiceProvider = trackCacheProvider;
        locationRepositoryProvider = speedEstimatorProvider;
    }

    /**
     * Builds a fresh LocationFlowProvider on each call: a SettingsStore made from the application
     * context and a SettingsHolder wrapping whatever preferencesProvider returns.
     */
    public static LocationFlowProvider provideLocationFlowProvider(AppComponent component) {
        return new LocationFlowProvider(
                new SettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)),
                new SettingsHolder((AppPreferences) component.preferencesProvider.get()));
    }

    /**
     * Combines the route repository from repoProvider with the RouteFileStore from
     * trackDataStoreProvider; the latter is memoized, so every use case built here shares one
     * store.
     */
    public static GetRemoteUserTrackRecorderUseCase provideGetRemoteUserTrackRecorderUseCase(AppComponent component) {
        return new GetRemoteUserTrackRecorderUseCase(
                component.repoProvider.get(),
                component.trackDataStoreProvider.get());
    }

    /**
     * The TrackCache comes from the same provider that createAuthRemote and authServiceProvider
     * use, so the loader and the updater read whatever cache that provider supplies.
     */
    public static TrackDataLoader provideTrackDataLoader(AppComponent component) {
        return new TrackDataLoader((TrackCache) component.trackCacheProvider.get());
    }

    /**
     * Returns a builder, not a finished client, and creates a new one on every call.
     */
    public static OkHttpClient.Builder createHttpClientBuilder(AppComponent component) {
        Provider workerFactory = component.workerFactoryProvider;
        // Reuse the provider when it is already lazy, otherwise wrap it.
        Lazy workerFactoryLazy = workerFactory instanceof Lazy
                ? (Lazy) workerFactory
                : DoubleCheck.lazy(workerFactory);
        // Only the Lazy is passed on, and its get() is never called here, so the OkHttpClient
        // behind workerFactoryProvider is not built by this method. If StorageProviders later
        // calls get(), the Lazy builds the client at most once and hands back that same client on
        // any further call.
        OkHttpClient.Builder builder = StorageProviders.createBuilder(workerFactoryLazy);
        // Throws NullPointerException if StorageProviders returned null, so callers never receive
        // a null builder.
        Preconditions.checkNotNullFromProvides(builder);
        return builder;
    }

    /**
     * Reads the dispatcher held by ClockHolder, checks it for null, then asks ClockProvider for a
     * scope on it. Nothing here caches the result, so each call, including those through
     * getCoroutineScope and createClock, repeats both steps.
     */
    public static CoroutineScope provideCoroutineScope() {
        CoroutineDispatcher config = ClockHolder.INSTANCE.getConfig();
        Preconditions.checkNotNullFromProvides(config);
        CoroutineScope scope = ClockProvider.Companion.createCoroutineScope(config);
        Preconditions.checkNotNullFromProvides(scope);
        return scope;
    }

    /**
     * Calls billingRepositoryProvider.get() twice and builds two IsPurchasedUseCase objects: one
     * passed directly and one wrapped in HasPlusSubscriptionUseCase. Whether both share one
     * BillingRepository depends on that provider.
     */
    public final CanUseProductUseCase createPageStore() {
        return new CanUseProductUseCase(
                new IsPurchasedUseCase((BillingRepository) billingRepositoryProvider.get()),
                new HasPlusSubscriptionUseCase(new IsPurchasedUseCase((BillingRepository) billingRepositoryProvider.get())));
    }

    /**
     * Fetches the database from databaseProvider and asks DatabaseModule for a PlaceDao. A null
     * result throws NullPointerException, and the DAO is not stored here.
     */
    public final PlaceDao createItemDao() {
        AppDatabase database = (AppDatabase) databaseProvider.get();
        PlaceDao dao = DatabaseModule.Companion.provideItemDao(database);
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    /**
     * Same steps as createItemDao, but provideSettingsDao yields an ItemGroupDao.
     */
    public final ItemGroupDao createCacheDao() {
        AppDatabase database = (AppDatabase) databaseProvider.get();
        ItemGroupDao dao = DatabaseModule.Companion.provideSettingsDao(database);
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    /**
     * Same steps again, with provideTrackDao yielding a MapDao.
     */
    public final MapDao createMapDao() {
        AppDatabase database = (AppDatabase) this.databaseProvider.get();
        MapDao dao = DatabaseModule.Companion.provideTrackDao(database);
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    /**
     * A new StorageDirs is made on every call from the application context held by appModule.
     */
    public final StorageDirs createRemoteSource() {
        return new StorageDirs(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    /**
     * Like createRemoteSource, this constructs a new NetworkConnectivityMonitor per call from the
     * same application context.
     */
    public final NetworkConnectivityMonitor createLocalSource() {
        return new NetworkConnectivityMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    public final IsPurchasedUseCase createIsPurchasedUseCase() {
        return new IsPurchasedUseCase((BillingRepository) billingRepositoryProvider.get());
    }

    /**
     * Each call builds a new TrackDataUpdater over the TrackCache that trackCacheProvider
     * supplies.
     */
    public final TrackDataUpdater createAuthRemote() {
        return new TrackDataUpdater((TrackCache) trackCacheProvider.get());
    }

    // The names ServiceProvider and the injectors call for the same bindings.
    public static CoroutineScope getCoroutineScope() {
        return provideCoroutineScope();
    }

    /**
     * Identical to getCoroutineScope; both delegate to provideCoroutineScope.
     */
    public static CoroutineScope createClock() {
        return provideCoroutineScope();
    }

    /**
     * Delegates to provideTrackDataLoader with the given component, so the component must be fully
     * constructed.
     */
    public static TrackDataLoader createAuthService(AppComponent component) {
        return provideTrackDataLoader(component);
    }

    public static LocationFlowProvider createSettingsRepository(AppComponent component) {
        return provideLocationFlowProvider(component);
    }

    public static GetRemoteUserTrackRecorderUseCase createRemoteUserTrackRecorderUseCase(AppComponent component) {
        return provideGetRemoteUserTrackRecorderUseCase(component);
    }
}
