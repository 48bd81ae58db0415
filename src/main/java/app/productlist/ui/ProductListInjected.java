package app.productlist.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.base.InjectedBaseActivity;
import app.di.AppComponent;
import app.di.AppComponentImpl;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;

// Hilt-style base of ProductListActivity: holds its activity component (its product list fragment is a Hilt fragment) and injects it once.
public abstract class ProductListInjected extends InjectedBaseActivity {
    public ProductListInjected() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    AppComponent appComponent = ((AppComponentImpl) generatedComponent()).appComponent;
                    settings = (AppPreferences) appComponent.preferencesProvider.get();
                    uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
                }
            }
        });
    }
}
