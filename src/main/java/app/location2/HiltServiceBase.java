/*
 * Fills a LocationTrackingService's collaborators from the application component before the
 * service's own onCreate work runs. generatedComponent lazily builds a single
 * ServiceComponentManager under componentLock. onCreate, guarded by the injected flag, assigns
 * seven fields and then calls super.onCreate.
 */
package app.location2;

import app.destination.DestinationTracker;
import app.di.AppComponent;
import app.di.ServiceComponentHolder;
import app.location.LocationSource;
import com.obrotia.maastokartat.location.LocationTrackingService;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.remotes.RemoteLocationSharer;
import com.obrotia.maastokartat.track.TrackRecorder;
import services.ProxyConfig;

public abstract class HiltServiceBase extends ProxyConfig implements dagger.hilt.internal.GeneratedComponentManager {
    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so concurrent first calls still create
        // just one manager.
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onCreate() {
        // A repeated onCreate skips injection, so fields that are already set keep their objects.
        if (!injected) {
            injected = true;

            LocationServiceEntryPoint entryPoint = (LocationServiceEntryPoint) generatedComponent();
            LocationTrackingService service = (LocationTrackingService) this;
            AppComponent component = ((ServiceComponentHolder) entryPoint).appComponent;

            service.remoteLocationSharer = (RemoteLocationSharer) component.remoteLocationSharerProvider.get();
            service.preferences = (AppPreferences) component.preferencesProvider.get();
            service.destinationTracker = (DestinationTracker) component.destinationTrackerProvider.get();
            service.trackRecorder = (TrackRecorder) component.trackRecorderProvider.get();
            // Each field gets whatever its provider returns, and the cast throws
            // ClassCastException if the bound type differs; the cast, not the provider's name,
            // fixes the type.
            service.referencePressureManager = (ReferencePressureManager) component.uploadProvider.get();
            service.locationSource = (LocationSource) component.viewModelProvider.get();
            service.speedSource = (SpeedEstimator) component.locationRepositoryProvider.get();
        }
        // super.onCreate runs after injection so code it reaches can already use the fields.
        super.onCreate();
    }
}
