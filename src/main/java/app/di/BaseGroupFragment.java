package app.di;

import android.app.Service;

import com.obrotia.maastokartat.MyApplication;
import com.obrotia.maastokartat.track.RecorderComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import di.AppDependencies;

import java.util.Collections;
import java.util.Set;

// Entry points of the singleton graph (AppComponent): the Application's injection, the fragments' context flag, the builders of the
// activity-retained and service components, and the receivers' component.
public abstract class BaseGroupFragment implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        RecorderComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        downloads.StartStopReceiverInjector {

    // The saved area download notification's start/stop receiver (QuameRixDownloader.StartStopReceiver).
    @Override
    public final void injectStartStopReceiver(downloads.BaseBroadcastReceiver receiver) {
        ((com.obrotia.maastokartat.dorvarel.download.QuameRixDownloader.StartStopReceiver) receiver).mQuameRixDownloaderProvider =
                (app.download.QuameRixDownloaderFactory) ((AppComponent) this).quameRixDownloaderFactoryProvider.get();
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    public final void injectMyApplication(MyApplication application) {
        application.dependencies = (AppDependencies) ((AppComponent) this).contextProvider.get();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            private SavedStateHandleHolder holder;

            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
                holder = savedStateHandleHolder;
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new RetainedComponent((AppComponent) BaseGroupFragment.this, holder);
            }
        };
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            private Service service;

            @Override
            public ServiceComponentBuilder service(Service s) {
                service = s;
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceComponentHolder((AppComponent) BaseGroupFragment.this, service);
            }
        };
    }
}
