package context;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.main.InjectableActivity;
import com.obrotia.maastokartat.main.MainActivity;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import di.AppDependencies;

// Injects the main activity once, when its context becomes available (app/main/InjectableActivity.java).
public final class ContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;
    public final int kind;

    public ContextListener(InjectableActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.finished) {
            activity.finished = true;
            MainActivity mainActivity = (MainActivity) activity;
            AppComponent appComponent = ((AppComponentImpl) activity.generatedComponent()).appComponent;
            mainActivity.settings = (AppPreferences) appComponent.preferencesProvider.get();
            mainActivity.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
            mainActivity.injectedDep = (AppDependencies) appComponent.contextProvider.get();
        }
    }
}
