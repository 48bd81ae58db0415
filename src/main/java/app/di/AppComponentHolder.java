package app.di;

import androidx.fragment.app.Fragment;

import app.common.FragmentEntryPoint;
import app.coordinates.ComponentEntryPoint;
import app.detail.ComponentMarker;
import app.heartrate.HiltEntryPoint;
import app.location2.PreferencesEntryPoint;
import app.main.FragmentComponent;
import app.main.MapFragmentComponent;
import app.notifications.NotificationPermissionHelper;
import app.ui2.NewsEntryPoint;
import com.obrotia.maastokartat.preferences.FragmentGeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import remoteuser.ui.ComponentOwner;

// The component of one fragment: the fragments' injectors read the singleton graph and their activity's
// component through it.
public class AppComponentHolder implements dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        FragmentEntryPoint, ComponentEntryPoint, ComponentMarker, ComponentOwner, FragmentGeneratedComponent,
        HiltEntryPoint, NewsEntryPoint, PreferencesEntryPoint, FragmentComponent, MapFragmentComponent,
        app.base2.PreferenceEntryPoint, app.base2.PreferenceCopyEntryPoint, app.detail.EntryPointMarker,
        app.detail.DetailEntryPoint, app.detail.PreviewEntryPoint {
    public final AppComponent appComponent;
    public final AppComponent component;
    public final AppComponent singletonComponent;
    public final RetainedComponent retainedComponent;
    public final AppComponentImpl parentComponent;
    public final Fragment fragment;

    public AppComponentHolder(AppComponent appComponent, RetainedComponent retainedComponent, AppComponentImpl parentComponent, Fragment fragment) {
        this.appComponent = appComponent;
        this.component = appComponent;
        this.singletonComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.parentComponent = parentComponent;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return parentComponent.getHiltInternalFactoryFactory();
    }

    public final NotificationPermissionHelper notificationPermissionUseCase() {
        return new NotificationPermissionHelper((com.obrotia.maastokartat.preferences.UiStatePreferences) appComponent.uiStatePreferencesProvider.get());
    }

    public final location.LocationPermissionUseCase createLocationPermissionUseCase() {
        return new location.LocationPermissionUseCase();
    }

    public final NotificationPermissionHelper createNotificationPermissionUseCase() {
        return notificationPermissionUseCase();
    }
}
