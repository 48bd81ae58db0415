/*
 * Supplies, for LazyViewModel, the activity's view model factory (kind 0), its store (kind 1), or
 * its default creation extras (any other kind).
 */
package app.map5

internal class StoreProviderLambda(
    private val kind: Int,
    private val owner: MapActivity,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> owner.defaultViewModelProviderFactory
            1 -> owner.viewModelStore
            else -> owner.defaultViewModelCreationExtras
        }
    }
}
