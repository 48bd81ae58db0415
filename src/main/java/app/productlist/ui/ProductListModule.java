package app.productlist.ui;

import dagger.Provides;

public final class ProductListModule {

    @Provides
    public static boolean provideEnabled() {
        return true;
    }

    private ProductListModule() {}
}
