/*
 * Stores loaders by integer id in a view model so they live as long as its store. When the view
 * model is cleared, it cancels every loader and then empties the table.
 */
package app.loader

import androidx.collection.SparseArrayCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LoaderViewModel : ViewModel() {
    companion object {

        @JvmField
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored, and a new LoaderViewModel is always returned.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return LoaderViewModel() as T
            }
        }
    }

    val loaders = SparseArrayCompat<LoaderInfo>()
    var cleared = false

    override fun onCleared() {
        val loaders = loaders
        for (index in 0 until loaders.size()) {
            loaders.valueAt(index).cancel()
        }
        loaders.clear()
    }
}
