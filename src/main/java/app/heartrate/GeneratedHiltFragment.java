package app.heartrate;

import E7.BluetoothAdapterProvider;
import E7.SettingsMarker;
import R5.AppComponent;
import R5.AppComponentHolder;
import Z5.BaseFragment;
import app.storage.di.ClockProvider;

import com.obrotia.maastokartat.heartrate.HeartRateStream;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.n0_2;

import c8.FragmentContextHelper;
import f8.ViewModelFactories;
import g8.ContextWrapperUtil;
import g8.FragmentContextWrapper;
import i8.GeneratedComponentProvider;
import i8.JavaUtil;
import j$.time.Clock;
import j8.Preconditions;

public abstract class GeneratedHiltFragment extends BaseFragment implements GeneratedComponentProvider {
    public FragmentContextWrapper componentContext;
    public boolean disableGetContext;
    public boolean injected;
    public volatile ContextWrapperUtil fragmentComponentManager;
    public final Object componentLock = new Object();

    public GeneratedHiltFragment() {
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        JavaUtil.checkCondition(this.componentContext == null || ContextWrapperUtil.unwrap(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override // i8.GeneratedComponentProvider
    public final Object generatedComponent() {
        if (this.fragmentComponentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new ContextWrapperUtil(this);
                }
            }
        }
        return this.fragmentComponentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final n0_2 getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fromFragment(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentContextHelper.shouldDisableGetContext(super.getContext());
        }
    }

    public final void injectOnce() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        HeartRateFragmentEntryPoint generatedComponent = (HeartRateFragmentEntryPoint) generatedComponent();
        HeartRateFragment heartRateFragment = (HeartRateFragment) this;
        AppComponent appComponent = ((AppComponentHolder) generatedComponent).appComponent;
        heartRateFragment.settings = (AppPreferences) appComponent.preferencesProvider.get();
        heartRateFragment.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePrefsProvider.get();
        heartRateFragment.rxBleClientProvider = (SettingsMarker) appComponent.rxBleClientProvider.get();
        heartRateFragment.bluetoothAdapterProvider = (BluetoothAdapterProvider) appComponent.bluetoothAdapterProvider.get();
        Clock clock = ClockProvider.Companion.getClock();
        Preconditions.checkNotNull(clock);
        heartRateFragment.heartRateUseCase = new HeartRateStream(clock);
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
