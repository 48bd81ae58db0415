/*
 * Supplies one of the activity's view-model parts by index: 0 gives the store, 1 the default
 * factory, and any other value the creation extras.
 */
package app.detail

import com.obrotia.maastokartat.item.detail.PlaceDetailActivity

class PlaceDetailAccessor(
  private val activity: PlaceDetailActivity,
  private val index: Int,
) : () -> Any {
  override fun invoke(): Any {
    return when (index) {
      0 -> activity.viewModelStore
      1 -> activity.defaultViewModelProviderFactory
      else -> activity.defaultViewModelCreationExtras
    }
  }
}
