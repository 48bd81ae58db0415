/*
 * Base dialog fragment wired into Hilt. On attach it wraps its context in a component context and
 * injects its fields once, and both getContext and layout inflation hand out wrapped contexts.
 * initComponentContext builds the cached wrapper lazily, so attach and getContext share one
 * wrapper.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.FragmentComponentImpl;
import app.common.ThemedDialogFragment;

import com.obrotia.maastokartat.preferences.UiStatePreferences;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltPreferenceFragment extends ThemedDialogFragment {
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injectionDone = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = this.componentContext;
        // A wrapper cached from an earlier attach must belong to this same activity, so a fragment
        // reattached to another activity fails here. Only this overload makes the check.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater original = super.onGetLayoutInflater(bundle);
        return original.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public final void inject() {
        // The flag makes injection run once, even though both onAttach overloads call inject.
        if (!this.injectionDone) {
            this.injectionDone = true;
            // The cast to ProductDetailFragment means this base works only for that subclass.
            FragmentComponentImpl injector = (FragmentComponentImpl) generatedComponent();
            ((ProductDetailFragment) this).userPreferences = (UiStatePreferences) injector.singletonComponent.uiStatePreferencesProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // When the fragment is detached and the fix is not disabled, it reports no context. With
        // the fix disabled, a detached fragment still gets the cached wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            Context original = super.getContext();
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(original, this);
            // The flag is read only when the wrapper is first built, so it stays false until then.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
