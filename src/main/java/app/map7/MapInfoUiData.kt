/*
 * Pairs map info with the user's Plus subscription state for display.
 */
package app.map7

import app.subscription.PlusSubscriptionState

data class MapInfoUiData(
    val mapInfo: MapInfo,
    val plusSubscriptionState: PlusSubscriptionState
)
