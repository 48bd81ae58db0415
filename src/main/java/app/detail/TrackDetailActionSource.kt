package app.detail

import com.obrotia.maastokartat.item.detail.TrackDetailActivity

// Returns one of three values of the activity, chosen by trackModule.
class TrackDetailActionSource(
    val activity: TrackDetailActivity,
    val trackModule: Int
) : Function0<Any> {
    /**
     * 0 gives viewModelStore and 1 the factory; every other value gives the creation extras.
     */
    override fun invoke(): Any {
        return when (trackModule) {
            0 -> activity.viewModelStore
            1 -> activity.defaultViewModelProviderFactory
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
