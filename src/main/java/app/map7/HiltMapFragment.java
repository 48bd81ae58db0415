package app.map7;

import E7.ThemedDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import i8.Preconditions;

import g8.FragmentContextWrapper;

import g8.ContextWrapperUtil;

import c8.FragmentContextHelper;

public abstract class HiltMapFragment extends ThemedDialogFragment {

    public FragmentContextWrapper componentManager2;
    public boolean disableContextWrapping;
    public boolean injected4 = false;

    public HiltMapFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = componentManager2;
        Preconditions.checkState(wrapper == null || ContextWrapperUtil.unwrap(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (this.injected4) {
            return;
        }
        this.injected4 = true;
        ProductCatalog component = (ProductCatalog) generatedComponent();
        MapLayerFragment fragment = (MapLayerFragment) this;
        component.getClass();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableContextWrapping) {
            return null;
        }
        initComponentManager();
        return this.componentManager2;
    }

    public final void initComponentManager() {
        if (this.componentManager2 == null) {
            this.componentManager2 = new FragmentContextWrapper(super.getContext(), this);
            this.disableContextWrapping = FragmentContextHelper.shouldDisable(super.getContext());
        }
    }
}
