/*
 * Returns the fragment's map repository, settings repository or preferences for index 0, 1 or 2,
 * and the fragment itself for any other index.
 */
package app.map5

class ViewModelFactoryLambda(
    private val subject: BaseMapFragment,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> subject.appComponent.mapRepository
        1 -> subject.appComponent.settingsRepository
        2 -> subject.appComponent.preferences
        else -> subject
    }
}
