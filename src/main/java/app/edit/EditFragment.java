package app.edit;

import app.base.InjectedBaseFragment;

/**
 * Hilt-style base of RemoteUserEditFragment: wraps the fragment context, owns the fragment component and injects the
 * fragment's preferences once (the shared body of app.base.InjectedBaseFragment).
 */
public abstract class EditFragment extends InjectedBaseFragment {
    /** The activity the fragment is attached to, or null (MenuRefreshCollector redraws its options menu). */
    public final android.app.Activity getHostActivity() {
        return getActivity();
    }
}
