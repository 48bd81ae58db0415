/*
 * Builds an OnFailureListener for an activity or a fragment. Each factory looks up its entry point
 * for the given context and reaches the injected ViewModelDependencies. It then passes the enabled
 * view-model map, the owner and the component provider to the listener. The two entry-point
 * interfaces have no members and serve only as lookup keys.
 */
package lifecycle;

import activity.ComponentContext;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.n0_2;

import app.di.AppComponentHolder;
import app.di.AppComponentImpl;
import entrypoint.EntryPointLookup;
import viewmodel.ViewModelComponentProvider;

import java.util.Map;

import javax.inject.Inject;

public final class ViewModelFactories {
    private ViewModelFactories() {
    }

    public static OnFailureListener forActivity(
            ComponentContext componentContext, n0_2 owner
    ) {
        // The activity path casts the looked-up entry point straight to AppComponentImpl.
        final ViewModelDependencies deps = ((AppComponentImpl) EntryPointLookup.get(ActivityEntryPoint.class, componentContext)).viewModelDependencies();
        // Dereferences owner, so a null owner throws NullPointerException before the listener is
        // built.
        owner.getClass();
        return new OnFailureListener(deps.enabledViewModels, owner, deps.ownerDependency);
    }

    public static OnFailureListener forFragment(Fragment fragment, n0_2 owner) {
        // The fragment path reaches the dependencies through the holder's parent component.
        final ViewModelDependencies deps = ((AppComponentHolder) EntryPointLookup.get(FragmentEntryPoint.class, fragment)).parentComponent.viewModelDependencies();
        owner.getClass();
        return new OnFailureListener(deps.enabledViewModels, owner, deps.ownerDependency);
    }

    public static final class ViewModelDependencies {
        public final Map enabledViewModels;
        public final ViewModelComponentProvider ownerDependency;

        @Inject
        public ViewModelDependencies(Map<Class<?>, Boolean> enabledViewModels, ViewModelComponentProvider ownerDependency) {
            this.enabledViewModels = enabledViewModels;
            this.ownerDependency = ownerDependency;
        }
    }

    public interface ActivityEntryPoint {
    }

    public interface FragmentEntryPoint {
    }
}
