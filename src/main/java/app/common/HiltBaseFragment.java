package app.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import components.GeneratedComponentProvider;
import components.Preconditions;
import flags.FragmentContextHelper;
import app.base.BaseFragment;
import managers.ContextWrapperUtil;
import managers.FragmentContextWrapper;
import viewmodels.ViewModelFactories;

public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentProvider {

    public volatile ContextWrapperUtil componentManager;

    public final Object componentLock = new Object();

    public boolean contextAvailable;

    public boolean injected = false;

    public FragmentContextWrapper componentContext;

    @Override
    public void onAttach(final Activity activity) {
        called = true;
        final FragmentContextWrapper contextWrapper = this.componentContext;
        Preconditions.checkState(contextWrapper == null || ContextWrapperUtil.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ContextWrapperUtil(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            final Context superContext = super.getContext();
            this.componentContext = new FragmentContextWrapper(superContext, this);
            this.contextAvailable = FragmentContextHelper.isContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            final FragmentEntryPoint entryPoint = (FragmentEntryPoint) this.generatedComponent();
            final ThemedDialogFragment fragment = (ThemedDialogFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }
}
