package app.data.db

import common.DaoHolder
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `item_group` table; implemented by [ItemGroupDaoImpl]. */
abstract class ItemGroupDao : DaoHolder<DbGroup> {
    abstract fun observeSummaries(): Flow<Array<DbGroupListData>>
    abstract suspend fun findByExternalIds(externalIds: Array<String>): Array<DbGroup>
    abstract suspend fun findByTitle(title: String): DbGroup?
    abstract suspend fun findFirst(): DbGroup?
}
