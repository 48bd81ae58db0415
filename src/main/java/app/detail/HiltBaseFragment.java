/*
 * Attach drives this class: either onAttach overload wraps the host context once and then injects
 * fields, taking AppPreferences, UiStatePreferences and TrackRecorder from the app component's
 * providers and a coroutine scope from a static accessor. Injection casts this object to
 * RecordedTrackDetailFragment and the component to FragmentEntryPoint and FragmentComponentImpl,
 * so a mismatched subclass or component throws ClassCastException. getContext and
 * onGetLayoutInflater both expose contexts wrapped by FragmentComponentManager.
 */
package app.detail;

import app.common.FragmentEntryPoint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.di.AppComponent;
import app.di.FragmentComponentImpl;
import com.obrotia.maastokartat.item.detail.RecordedTrackDetailFragment;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.track.TrackRecorder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of {@link RecordedTrackDetailFragment}: wraps the fragment context,
 * owns the fragment component and injects the fragment's fields once.
 */
public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Set before the component lookup, so injection runs at most once per instance, also across
     * detach and re-attach.
     */
    public boolean injected = false;

    /**
     * Volatile for the double-checked locking in generatedComponent.
     */
    public volatile FragmentComponentManager generatedComponentHolder;

    public final Object componentLock = new Object();

    /**
     * Hilt flag read from the host context; when true, getContext keeps returning the wrapper
     * after super.getContext() becomes null.
     */
    public boolean usesWrappedContext;

    /**
     * Built on the first attach or getContext and then kept for the instance's life.
     */
    public ContextWrapper contextWrapper;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing wrapper must belong to this same activity; attaching to a different one
        // fails the check instead of reusing a wrapper tied to the old activity.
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
        // This overload skips the same-activity check; both wrapping and injection do nothing
        // after their first run.
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context wraps the original inflater's, tying inflated views to this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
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
        // Reads super.getContext(), since this.getContext() would call back into this method.
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
            usesWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            // generatedComponent must yield a FragmentComponentImpl for the casts here to pass.
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) generatedComponent();
            RecordedTrackDetailFragment fragment = (RecordedTrackDetailFragment) this;
            AppComponent appComponent = ((FragmentComponentImpl) entryPoint).appComponent;
            fragment.settings = (AppPreferences) appComponent.appPreferencesProvider.get();
            fragment.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
            fragment.trackRecorder = (TrackRecorder) appComponent.trackRecorderProvider.get();
            fragment.appScope = AppComponent.getCoroutineScope();
        }
    }
}
