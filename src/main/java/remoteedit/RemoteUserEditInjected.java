package remoteedit;

import app.base.InjectedBaseActivity;

// Hilt-style base of RemoteUserEditActivity: holds its activity component; ComponentInjector kind 5 injects it once.
public abstract class RemoteUserEditInjected extends InjectedBaseActivity {
}
