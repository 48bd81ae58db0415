package remoteedit;

import app.base.InjectedBaseActivity;
import app.track.ComponentInjector;

// Hilt-style base of RemoteUserEditActivity: holds its activity component; ComponentInjector kind 5 injects it once.
public abstract class RemoteUserEditInjected extends InjectedBaseActivity {
    public RemoteUserEditInjected() {
        addOnContextAvailableListener(new ComponentInjector(this, 5));
    }
}
