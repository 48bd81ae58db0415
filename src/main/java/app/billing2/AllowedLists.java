/*
 * Builds fixed product catalogues once, when the class loads. Four single products and two
 * subscription SKUs are declared, then the static block derives three lists from them: the IDs of
 * the subscription SKUs, every product, and only those whose type is "inapp". Static fields are
 * set in the order they appear, so the SKU list already exists when the block runs.
 */
package app.billing2;

import billing.Product;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class AllowedLists {
    public static final AllowedLists INSTANCE = new AllowedLists();

    // SKUs
    public static final Product TRACKS = new Product("tracks", "inapp");
    public static final Product OFFLINE_MAPS = new Product("offline_maps", "inapp");
    // The offline maps product under the name the saved areas' route reads (app/main/ProductDetailRouter.kt)
    public static final Product dorvaRelProduct = OFFLINE_MAPS;
    public static final Product REMOTE_USERS = new Product("remote_users", "inapp");
    /**
     * Typed "subs" but not in SUBSCRIPTION_SKUS, so it is in allProducts yet in neither
     * subscriptionIds nor inAppProducts.
     */
    public static final Product OVERLAYS = new Product("overlays", "subs");
    public static final List<Product> SUBSCRIPTION_SKUS = CollectionsKt.listOf(new Product[] {
            new Product("plus_p3m_nonrecurring", "subs"), new Product("plus_p1y_recurring", "subs")
    });
    public static final ArrayList subscriptionIds;
    public static final ArrayList allProducts;
    public static final ArrayList inAppProducts;

    static {
        final List otherProducts = CollectionsKt.listOf(new Product[] {
                TRACKS,
                OFFLINE_MAPS,
                REMOTE_USERS,
                OVERLAYS,
        });

        // Sizes the list from SUBSCRIPTION_SKUS, which gives 2 here; the fallback of 10 is used
        // only for iterables that are not collections.
        subscriptionIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(SUBSCRIPTION_SKUS, 10));
        for (Object sku : SUBSCRIPTION_SKUS) {
            subscriptionIds.add(((Product) sku).productId);
        }

        // Keeps order: the four other products first, then the two subscriptions, six in all.
        allProducts = (ArrayList) CollectionsKt.plus(otherProducts, SUBSCRIPTION_SKUS);

        final ArrayList<Product> inAppList = new ArrayList<>();
        for (Object element : allProducts) {
            // Keeps TRACKS, OFFLINE_MAPS and REMOTE_USERS; the three "subs" products are dropped.
            if (((Product) element).productType.equals("inapp")) {
                inAppList.add((Product) element);
            }
        }
        inAppProducts = inAppList;
    }

    private AllowedLists() {
    }
}
