package app.di;

import androidx.fragment.app.Fragment;

// The fragment component under the name the detail and settings fragments' injectors cast it to.
public final class FragmentComponentImpl extends AppComponentHolder {
    public FragmentComponentImpl(AppComponent appComponent, RetainedComponent retainedComponent, AppComponentImpl parentComponent, Fragment fragment) {
        super(appComponent, retainedComponent, parentComponent, fragment);
    }
}
