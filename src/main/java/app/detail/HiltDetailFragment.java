package app.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import events.GpxItem;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.di.AppComponent;
import app.di.AppComponentHolder;

import com.obrotia.maastokartat.item.detail.ItemDetailActivity;
import com.obrotia.maastokartat.item.detail.PlaceDetailFragment;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;

public abstract class HiltDetailFragment<T extends DetailItem, I extends GpxItem> extends ItemDetailActivity<T, I> implements GeneratedComponentManager {

    public final void initComponentManager() {
        if (componentManager == null) {
            Context context = super.s();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.s());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentCache == null) {
            synchronized (componentLock) {
                if (componentCache == null) {
                    componentCache = new FragmentComponentManager(this);
                }
            }
        }
        return componentCache.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory c() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.c());
    }

    @Override
    public final void H(Activity activity) {
        this.Y = true;
        ContextWrapper fragmentContextWrapper = this.componentManager;
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectMembers();
    }

    @Override
    public void I(Context context) {
        super.I(context);
        initComponentManager();
        injectMembers();
    }

    @Override
    public final LayoutInflater P(Bundle bundle) {
        LayoutInflater inflater = super.P(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context s() {
        if (super.s() == null && !this.hasParentContext) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    public final void injectMembers() {
        if (!this.injected) {
            this.injected = true;
            EntryPointMarker entryPointMarker = (EntryPointMarker) generatedComponent();
            PlaceDetailFragment placeDetailFragment = (PlaceDetailFragment) this;
            AppComponentHolder appComponentHolder = (AppComponentHolder) entryPointMarker;
            AppComponent appComponent = appComponentHolder.singletonComponent;
            placeDetailFragment.settings = (AppPreferences) appComponent.appPreferencesProvider.get();
            placeDetailFragment.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
            placeDetailFragment.notificationPermissionUseCase = appComponentHolder.notificationPermissionUseCase();
        }
    }
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentCache;
    public ContextWrapper componentManager;
    public boolean hasParentContext;
    public boolean injected = false;
}
