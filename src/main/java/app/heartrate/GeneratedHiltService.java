/*
 * Hilt base for the heart rate service. Its first onCreate builds the service component lazily
 * under a lock, then copies preferences and the Bluetooth client and adapter providers from the
 * app component into HeartRateService's fields before the parent's onCreate runs.
 */
package app.heartrate;

import app.common.BluetoothAdapterProvider;
import bluetooth.RxBleClientProvider;
import app.di.AppComponent;
import app.di.ServiceComponentHolder;

import com.obrotia.maastokartat.heartrate.HeartRateService;
import com.obrotia.maastokartat.preferences.AppPreferences;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GeneratedHiltService extends services.ProxyConfig implements GeneratedComponentManager {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // i8.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // android.app.Service
    public void onCreate() {
        // Injection happens before the parent's onCreate, so code run from there sees filled
        // fields; the flag keeps a repeated onCreate from injecting twice.
        if (!this.injected) {
            this.injected = true;
            HiltEntryPoint generatedComponent = (HiltEntryPoint) generatedComponent();
            // Only HeartRateService may extend this; any other subclass fails the cast.
            HeartRateService heartRateService = (HeartRateService) this;
            AppComponent appComponent = ((ServiceComponentHolder) generatedComponent).appComponent;
            heartRateService.settings = (AppPreferences) appComponent.preferencesProvider.get();
            heartRateService.rxBleClientProvider = (RxBleClientProvider) appComponent.rxBleClientProvider.get();
            heartRateService.bluetoothAdapterProvider = (BluetoothAdapterProvider) appComponent.bluetoothAdapterProvider.get();
        }
        super.onCreate();
    }
}
