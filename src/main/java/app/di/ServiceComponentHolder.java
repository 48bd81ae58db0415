package app.di;

import android.app.Service;

import app.location2.LocationServiceEntryPoint;
import dagger.hilt.android.components.ServiceComponent;

// The component of one service: the services' injectors read the singleton graph through it.
public final class ServiceComponentHolder implements dagger.hilt.internal.GeneratedComponent, ServiceComponent, LocationServiceEntryPoint,
        app.heartrate.HiltEntryPoint,
        downloads.QuameRixDownloadServiceInjector {
    public final AppComponent appComponent;
    public final Service service;

    public ServiceComponentHolder(AppComponent appComponent, Service service) {
        this.appComponent = appComponent;
        this.service = service;
    }

    // The saved area download service (QuameRixDownloadService).
    @Override
    public void injectQuameRixDownloadService(downloads.BaseDownloadService service) {
        ((com.obrotia.maastokartat.dorvarel.download.QuameRixDownloadService) service).quameRixDownloaderProvider =
                (app.download.QuameRixDownloaderFactory) appComponent.quameRixDownloaderFactoryProvider.get();
    }
}
