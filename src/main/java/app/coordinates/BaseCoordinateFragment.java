package app.coordinates;

import app.base.InjectedBaseFragment;

/**
 * Hilt-style base of CoordinateInputFragment: wraps the fragment context, owns the fragment component and injects the
 * fragment's preferences once (the shared body of app.base.InjectedBaseFragment).
 */
public abstract class BaseCoordinateFragment extends InjectedBaseFragment {
}
