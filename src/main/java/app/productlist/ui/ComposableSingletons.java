package app.productlist.ui;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    public static final X.a_2 titleLambda =
            new X.a_2(false, -2_035_014_334, TitleContent.INSTANCE);

    public static final X.a_2 productListLambda =
            new X.a_2(false, 1_062_053_028, ProductListContent.INSTANCE);

    static {
        // Reading the field runs BackgroundContent's static initializer.
        int marker = BackgroundContent.MARKER;
    }
}
