/*
 * Hilt base fragment that creates a component-aware context wrapper on first need and hands it out
 * from getContext and the layout inflater. The component manager is created lazily under
 * componentLock. Injection happens once at attach and casts the component to NewsEntryPoint and
 * this to NewsFragment, so any subclass other than NewsFragment fails with ClassCastException.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.obrotia.maastokartat.news.NewsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager {

    public volatile FragmentComponentManager componentManagerFragment;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ContextWrapper componentContext;

    /**
     * True when FragmentGetContextFix is disabled; getContext then returns the wrapper even when
     * the fragment itself has no context.
     */
    public boolean hasParentContext;


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentContext;
        // Throws IllegalStateException if a wrapper already exists for a different activity,
        // meaning the fragment was retained and reattached elsewhere.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Both onAttach overloads can run for one attach; whichever runs first injects, and the
        // flag makes the other skip.
        if (!injected) {
            injected = true;
            NewsEntryPoint injection = ((NewsEntryPoint) generatedComponent());
            NewsFragment fragment = (NewsFragment) this;
            // getClass() only forces a null check on the component.
            injection.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            NewsEntryPoint injection = ((NewsEntryPoint) generatedComponent());
            NewsFragment fragment = (NewsFragment) this;
            injection.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater m = super.onGetLayoutInflater(bundle);
        // Inflated views get the wrapper context instead of the plain host context.
        return m.cloneInContext((ContextWrapper) FragmentComponentManager.createContextWrapper(m, this));
    }


    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates a single manager even when callers
        // race.
        if (componentManagerFragment == null) {
            Object obj = componentLock;
            synchronized (obj) {
                if (componentManagerFragment == null) {
                                    componentManagerFragment = new FragmentComponentManager(this);
                                }
            }
        }
        return componentManagerFragment.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectIfNeeded() {
        // Runs once; later calls keep the first wrapper.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // An unattached fragment returns null unless the fix is disabled, in which case the
        // existing wrapper is returned.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }
}
