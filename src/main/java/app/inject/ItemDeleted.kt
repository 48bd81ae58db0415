/*
 * Model update listing the ids removed from the local data source.
 */
package app.inject

internal data class ItemDeleted(val ids: List<Long>) : ModelUpdate()
