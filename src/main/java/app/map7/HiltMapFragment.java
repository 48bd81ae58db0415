/*
 * Base dialog fragment that wires Hilt injection into the fragment lifecycle. On attach it lazily
 * wraps the host context in a Hilt component context, checks that a reattach targets the same
 * activity, and injects exactly once. getContext and the layout inflater both hand out that
 * wrapped context, so code and views using them resolve the fragment's component. Injection casts
 * this to MapLayerFragment, so that is the only subclass it supports.
 */
package app.map7;

import app.common.ThemedDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import app.common.FragmentEntryPoint;

import android.content.ContextWrapper;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltMapFragment extends ThemedDialogFragment {

    public ContextWrapper componentManager2;
    public boolean disableContextWrapping;
    /**
     * Guards against a second injection, since both onAttach overloads call inject.
     */
    public boolean injected4 = false;

    public HiltMapFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentManager2;
        // The wrapper built on the first attach points at that activity, so attaching to a
        // different one would leave a stale context; the check fails fast instead.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into the wrapped context makes views inflated by this fragment see
        // its Hilt component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (this.injected4) {
            return;
        }
        this.injected4 = true;
        FragmentEntryPoint component = (FragmentEntryPoint) generatedComponent();
        // Any subclass other than MapLayerFragment fails here with ClassCastException.
        MapLayerFragment fragment = (MapLayerFragment) this;
        component.getClass();
    }

    @Override
    public final Context getContext() {
        // With no host context it returns null, unless the context-fix flag was recorded as
        // disabled, in which case the wrapper from the earlier attach is still returned.
        if (super.getContext() == null && !this.disableContextWrapping) {
            return null;
        }
        initComponentManager();
        return this.componentManager2;
    }

    public final void initComponentManager() {
        // Built only once, so later attaches keep the first wrapper; the activity check in
        // onAttach relies on this.
        if (this.componentManager2 == null) {
            this.componentManager2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records the flag from the same host context the wrapper was built on, and getContext
            // reads it later.
            this.disableContextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
