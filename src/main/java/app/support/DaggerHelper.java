package app.support;

import app.di.AppComponent;
import app.di.ServiceProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

// Builds a scoped provider of the singleton graph: the binding at index is created once, on first use.
public final class DaggerHelper {
    private DaggerHelper() {
    }

    public static Provider createProvider(AppComponent component, int index) {
        return DoubleCheck.provider(new ServiceProvider(component, index));
    }
}
