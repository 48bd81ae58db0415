/*
 * DialogFragment base that connects the fragment to a Hilt component. On attach it creates a
 * context wrapper bound to the fragment once, then injects once. getContext and the layout
 * inflater hand out that wrapper instead of the plain host context. The component manager is built
 * lazily, under a lock, on the first generatedComponent call. View models use Hilt's default
 * factory wrapped around the inherited one.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.fragment.app.DialogFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends DialogFragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Copied from the FragmentGetContextFix flag; when false, getContext returns null while the
     * fragment has no host context.
     */
    public boolean contextAvailable;

    /**
     * Guards inject, so the injection body runs at most once per instance, even across repeated
     * attaches.
     */
    public boolean injected = false;

    public ContextWrapper componentContext;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.componentContext;
        // A repeat attach must come from the same activity as the existing wrapper; otherwise
        // checkState throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before inject runs.
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a component context wrapper, so views inflated by this fragment
        // see that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Created only once; later calls keep the first wrapper and flag, even after reattaching.
        if (this.componentContext == null) {
            final Context superContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // Casts the component to FragmentEntryPoint and the fragment to ThemedDialogFragment,
            // so any other subclass throws ClassCastException here.
            final FragmentEntryPoint entryPoint = (FragmentEntryPoint) this.generatedComponent();
            final ThemedDialogFragment fragment = (ThemedDialogFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public Context getContext() {
        // Returns null when there is no host context and contextAvailable is false. Otherwise it
        // makes sure the wrapper exists and returns it, which can be the first wrapper even after
        // detach.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }
}
