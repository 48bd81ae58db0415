/*
 * Adds Hilt fragment injection on top of ItemDetailActivity. On attach it wraps the parent context
 * in a Hilt context wrapper, then injects once. The generated component is read as the app
 * component holder, and settings, UI state preferences and a notification permission use case are
 * written into the PlaceDetailFragment fields. getContext and the layout inflater both hand out
 * the wrapped context, so lookups from views reach this fragment's component. The component
 * manager is created lazily under its own lock.
 */
package app.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.gpx.GpxItem;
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
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltDetailFragment<T extends DetailItem, I extends GpxItem> extends ItemDetailActivity<T, I> implements GeneratedComponentManager {

    public final void initComponentManager() {
        // The wrapper is built once and later calls keep it. onAttach(Activity) rejects a parent
        // that resolves to a different activity.
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            // Records whether the get-context fix is disabled for this parent. getContext uses
            // this to decide whether to keep returning the wrapper after the fragment loses its
            // parent context.
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation: the volatile cache makes reads lock-free once set, and the
        // locked recheck stops a second manager from being built.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes ViewModel creation through Hilt's fragment factory, with the superclass factory
        // as the fallback for ViewModels not declared for Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentManager;
        // A wrapper left from an earlier attach must resolve to this same activity; otherwise
        // checkState throws with the message shown. On a first attach the wrapper is null and the
        // check passes.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        // Injection comes only after the wrapper exists. Later attaches skip it because of the
        // injected flag.
        injectMembers();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a Hilt wrapper, so views inflated for this fragment get a
        // context that resolves to its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Example: before attach, the parent context is null and hasParentContext is still false,
        // so this returns null like a plain fragment. After a detach with the fix disabled,
        // hasParentContext is true and the wrapper built earlier is returned.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    public final void injectMembers() {
        // Both onAttach overloads call this, and the flag limits injection to one run per
        // instance.
        if (!this.injected) {
            // The flag is set before anything is resolved, so an exception further down leaves it
            // true and injection is not attempted again.
            this.injected = true;
            // The generated component must implement EntryPointMarker and be an
            // AppComponentHolder, or these casts throw ClassCastException.
            EntryPointMarker entryPointMarker = (EntryPointMarker) generatedComponent();
            // Every concrete subclass must be a PlaceDetailFragment, or this cast throws.
            PlaceDetailFragment placeDetailFragment = (PlaceDetailFragment) this;
            AppComponentHolder appComponentHolder = (AppComponentHolder) entryPointMarker;
            AppComponent appComponent = appComponentHolder.singletonComponent;
            // Both preferences objects come from singleton-scoped providers on the app component,
            // while the permission use case is built by the holder itself.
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
