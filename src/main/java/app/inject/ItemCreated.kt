/*
 * Model update announcing newly inserted items, emitted after their ids are set.
 */
package app.inject

import app.common.IdentifiedItem

internal data class ItemCreated(val items: List<IdentifiedItem>) : ModelUpdate()
