package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.detail.EmptyMarker;
import app.detail.FeatureMarker;
import app.track.TrackChartsComponent;
import app.track.TrackPlanningComponent;
import app.ui3.InjectionMarker;
import areadetail.SavedAreaDetailComponent;
import areaedit.SavedAreaEditComponent;
import arealist.SavedAreaListComponent;
import areaplanning.QuameRixPlanningComponent;
import backupui.BackupComponent;
import com.obrotia.maastokartat.preferences.ActivityGeneratedComponent;
import contactrequest.ContactRequestComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import heartrateui.HeartRateComponent;
import helpui.HelpComponent;
import importui.ImportComponent;
import itemdetail.DetailComponent;
import itemedit.PlaceEditComponent;
import itemedit.TrackEditComponent;
import locationui.LocationDetailsComponent;
import newsfeed.NewsComponent;
import remotedetail.RemoteUserDetailComponent;
import remoteedit.RemoteUserEditComponent;
import searchui.SearchComponent;

import java.util.Map;

// The component of one activity: the activities' injectors (app/track/ComponentInjector.java) read the
// singleton graph through it; it builds the activity's fragment components and view-model factory.
public final class AppComponentImpl implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        TrackChartsComponent, TrackPlanningComponent, NewsComponent, ContactRequestComponent,
        RemoteUserDetailComponent, RemoteUserEditComponent, InjectionMarker, BackupComponent,
        SavedAreaDetailComponent, SavedAreaEditComponent, SavedAreaListComponent, QuameRixPlanningComponent,
        SearchComponent, HeartRateComponent, HelpComponent, ImportComponent, DetailComponent, EmptyMarker,
        FeatureMarker, PlaceEditComponent, TrackEditComponent, LocationDetailsComponent,
        ActivityGeneratedComponent {
    public final AppComponent appComponent;
    public final RetainedComponent retainedComponent;
    public final Activity activity;

    public AppComponentImpl(AppComponent appComponent, RetainedComponent retainedComponent, Activity activity) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        return ActivityComponent.viewModelKeys();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return ActivityComponent.builder(appComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment f) {
                fragment = f;
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentComponentImpl(appComponent, retainedComponent, AppComponentImpl.this, fragment);
            }
        };
    }
}
