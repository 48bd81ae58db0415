package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.n0_2;

import com.obrotia.maastokartat.news.NewsFragment;

import components.ContextWrapperUtil;
import components.FragmentContextWrapper;
import contexts.FragmentContextHelper;
import inject.GeneratedComponentProvider;
import inject.Preconditions;
import viewmodel.ViewModelFactories;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentProvider {

    public volatile ContextWrapperUtil componentManagerFragment;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public FragmentContextWrapper componentContext;

    public boolean hasParentContext;


    @Override
    public final void onAttach(Activity activity) {
        Y = true;
        FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        Preconditions.checkState(fragmentContextWrapper == null || ContextWrapperUtil.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!injected) {
            injected = true;
            NewsEntryPoint injection = ((NewsEntryPoint) generatedComponent());
            NewsFragment fragment = (NewsFragment) this;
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
    public final LayoutInflater P(Bundle bundle) {
        LayoutInflater m = super.P(bundle);
        return m.cloneInContext(new FragmentContextWrapper(m, this));
    }


    @Override
    public final Object generatedComponent() {
        if (componentManagerFragment == null) {
            Object obj = componentLock;
            synchronized (obj) {
                if (componentManagerFragment == null) {
                                    componentManagerFragment = new ContextWrapperUtil(this);
                                }
            }
        }
        return componentManagerFragment.generatedComponent();
    }

    @Override
    public final n0_2 c() {
        return ViewModelFactories.getFragmentFactory(this, super.c());
    }

    public final void injectIfNeeded() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new FragmentContextWrapper(context, this);
            hasParentContext = FragmentContextHelper.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }
}
