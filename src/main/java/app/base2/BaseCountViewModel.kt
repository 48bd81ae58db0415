package app.base2

import androidx.lifecycle.ViewModel
import app.inject.ItemRepository
import app.inject.LocalItemDataSource

abstract class BaseCountViewModel : ViewModel() {

    abstract fun getRepository(): ItemRepository

    val repository: ItemRepository by lazy { getRepository() }

    suspend fun hasItems(): Boolean {
        // Check if any items exist in the local data source
        val localDao = (getRepository().localDataSource as LocalItemDataSource).dao
        return localDao.count() > 0
    }
}
