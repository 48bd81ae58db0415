package app.map.selection

import app.billing2.AllowedLists
import app.maptiles.TileLayerCatalog
import app.maplayers.MapLayer
import app.purchase.CanUseProductUseCase
import app.purchase.HasPlusSubscriptionUseCase
import javax.inject.Inject

/**
 * Layer access control for subscription-based features.
 */
class LayerAccessChecker @Inject constructor(
    private val hasPlusSubscriptionUseCase: HasPlusSubscriptionUseCase,
    private val canUseProductUseCase: CanUseProductUseCase,
    private val mapLayerRepository: TileLayerCatalog,
) {
    
    /**
     * Checks if user can access a layer based on subscription requirements.
     * 
     * @param layer The layer to check
     * @return true if user has access, false if subscription is required
     */
    fun canAccessLayer(layer: MapLayer): Boolean {
        // Access is refused only when the layer needs a subscription and no Plus purchase exists.
        // Even then, property boundary layers stay open if the overlays product can be used.
        return if (layer.requiresSubscription && !hasPlusSubscriptionUseCase.hasPurchasedProduct()) {
            // Property boundary layers have separate subscription check
            MapLayer.isPropertyBoundaryLayer(layer.id) && 
            canUseProductUseCase(AllowedLists.OVERLAYS)
        } else {
            true
        }
    }
}
