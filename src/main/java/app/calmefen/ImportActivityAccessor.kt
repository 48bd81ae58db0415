/*
 * Returns one ImportActivity view-model piece per call, chosen by index: 0 the store, 1 the
 * default factory, any other value the creation extras.
 */
package app.calmefen

import com.obrotia.maastokartat.sharing.ImportActivity

internal class ImportActivityAccessor(private val activity: ImportActivity, private val index: Int): () -> Any {

    override fun invoke(): Any {

        return when(index) {

            0 -> activity.viewModelStore

            1 -> activity.defaultViewModelProviderFactory

            else -> activity.defaultViewModelCreationExtras
        }
    }
}
