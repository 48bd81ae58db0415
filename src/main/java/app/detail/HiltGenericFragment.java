/*
 * Base for a map fragment extending BaseMapFragment that plugs in Hilt: attaching wraps the host
 * context once, then injects fields once, and one FragmentComponentManager is created lazily.
 * Injection casts this object to TrackPreviewFragment and the component to PreviewEntryPoint and
 * FragmentComponentImpl, so other types throw ClassCastException. It takes mapLayerController from
 * the component, makes a new Map3dModeController, and builds a ScaleStyles from the application
 * context and a clock config.
 */
package app.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.FragmentComponentImpl;
import app.gpx.GpxItem;
import map3d.Map3dModeController;
import app.storage.di.ClockModule;
import app.track3.ScaleStyles;
import com.obrotia.maastokartat.item.detail.BaseMapFragment;
import com.obrotia.maastokartat.item.detail.TrackPreviewFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of {@link TrackPreviewFragment}: wraps the fragment context,
 * owns the fragment component and injects the fragment's fields once.
 */
public abstract class HiltGenericFragment<T extends GpxItem> extends BaseMapFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * True from the start of the first injection, so later attaches leave fields as they are.
     */
    public boolean injected = false;

    /**
     * Volatile, so threads skipping the lock in generatedComponent never see a half-built manager.
     */
    public volatile FragmentComponentManager generatedComponentHolder;

    public final Object componentLock = new Object();

    /**
     * Hilt getContext-fix flag for the host context; true keeps getContext returning the wrapper
     * after detach.
     */
    public boolean usesWrappedContext;

    /**
     * One wrapper per instance, made on first attach or getContext.
     */
    public ContextWrapper contextWrapper;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // If a wrapper exists, its activity must be this one; re-attaching to another activity
        // throws rather than keep the old wrapper.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context!"
                        + " Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same order as the Activity overload, wrap then inject, minus the same-activity check.
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids the lock once the manager exists, the
        // inner one stops a duplicate build.
        if (generatedComponentHolder == null) {
            synchronized (componentLock) {
                if (generatedComponentHolder == null) {
                    generatedComponentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentHolder.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // While detached this is null unless the getContext fix is disabled; otherwise the wrapped context.
        if (super.getContext() == null && !usesWrappedContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Must be super.getContext(): the overridden getContext calls this method and would
            // recurse.
            Context superContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
            usesWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            PreviewEntryPoint entryPoint = (PreviewEntryPoint) generatedComponent();
            TrackPreviewFragment fragment = (TrackPreviewFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) entryPoint;
            fragment.mapLayerController = component.mapLayerController();
            fragment.map3dModeController = new Map3dModeController();
            // Both inputs are resolved here on each injection: the context from the app
            // component's context module, the clock config from ClockModule.
            fragment.createDistanceMarkerBitmapUseCase = new ScaleStyles(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.appComponent.contextModule), ClockModule.provideClockConfig());
        }
    }
}
