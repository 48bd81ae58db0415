/*
 * Hilt base for a preference screen fragment, giving it the same attach-time context wrapping,
 * lazy component creation and wrapped-context getContext as the other fragment bases. Its
 * injection pass looks up the entry point and casts this to HiltFragmentHost but assigns no
 * fields, so its effect is to build the component on first attach.
 */
package app.heartrate;

import androidx.preference.PreferenceFragmentCompat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class GeneratedHiltPreferenceFragment extends PreferenceFragmentCompat implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    public boolean injected;
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentLock = new Object();

    public GeneratedHiltPreferenceFragment() {
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if a wrapper from an earlier attach belongs to a different activity.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Each onAttach overload repeats the same guarded block; the flag lets it run only once
        // even when both overloads fire in one attach.
        if (this.injected) {
            return;
        }
        this.injected = true;
        HiltFragmentEntryPoint entryPoint = (HiltFragmentEntryPoint) generatedComponent();
        // The cast throws ClassCastException if the subclass does not implement HiltFragmentHost.
        HiltFragmentHost hiltFragmentHost = (HiltFragmentHost) this;
        // getClass throws NullPointerException if the component is null; its result is discarded.
        entryPoint.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        HiltFragmentEntryPoint entryPoint = (HiltFragmentEntryPoint) generatedComponent();
        HiltFragmentHost hiltFragmentHost = (HiltFragmentHost) this;
        entryPoint.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get the wrapped context and so can reach its component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override // i8.GeneratedComponentManager
    public final Object generatedComponent() {
        // Created lazily; the second null check inside the lock prevents two managers when threads
        // race.
        if (this.fragmentComponentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The get-context flag is read once, together with the wrapper, from the raw host
            // context.
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null once detached unless the fix is disabled, when the stored wrapper is returned
        // instead.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
