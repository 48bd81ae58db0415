/*
 * Update event that carries the list of identified items that changed, as one kind of ModelUpdate.
 */
package app.inject

import app.common.IdentifiedItem

data class ItemModified(val items:List<IdentifiedItem>) : ModelUpdate()
