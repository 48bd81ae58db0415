package app.base2

import androidx.lifecycle.ViewModel
import app.inject.ItemRepository
import app.inject.LocalItemDataSource
import app.common.IdentifiedItem
import kotlinx.coroutines.flow.Flow

abstract class BaseCountViewModel : ViewModel() {

    abstract fun getRepository(): ItemRepository

    /**
     * Lazy, so getRepository() runs once on first access; hasItems() below calls it again on every
     * use.
     */
    @get:JvmName("repositoryValue") val repository: ItemRepository by lazy { getRepository() }

    /** The items the list shows (all stored items of the repository); the list loads each by its id. */
    open val tracks: Flow<List<IdentifiedItem>>
        get() = (repository.localDataSource as LocalItemDataSource).observeAll()

    suspend fun hasItems(): Boolean {
        // Check if any items exist in the local data source
        val localDao = (getRepository().localDataSource as LocalItemDataSource).dao
        // Zero stored items gives false; any positive count gives true.
        return localDao.count() > 0
    }
}
