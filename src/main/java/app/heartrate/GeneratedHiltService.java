package app.heartrate;

import E7.BluetoothAdapterProvider;
import E7.SettingsMarker;
import app.di.AppComponent;
import R5.ServiceComponentHolder;

import com.obrotia.maastokartat.heartrate.HeartRateService;
import com.obrotia.maastokartat.preferences.AppPreferences;

import g8.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GeneratedHiltService extends F7.ProxyConfig implements GeneratedComponentManager {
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
        if (!this.injected) {
            this.injected = true;
            HiltServiceEntryPoint generatedComponent = (HiltServiceEntryPoint) generatedComponent();
            HeartRateService heartRateService = (HeartRateService) this;
            AppComponent appComponent = ((ServiceComponentHolder) generatedComponent).appComponent;
            heartRateService.settings = (AppPreferences) appComponent.preferencesProvider.get();
            heartRateService.rxBleClientProvider = (SettingsMarker) appComponent.rxBleClientProvider.get();
            heartRateService.bluetoothAdapterProvider = (BluetoothAdapterProvider) appComponent.bluetoothAdapterProvider.get();
        }
        super.onCreate();
    }
}
