package app.main

import b.c_2
import com.obrotia.maastokartat.main.MainFragment

/**
 * Forwards a back event to the fragment's bottom sheet behavior.
 */
class BottomSheetCallbackAction(
  private val fragment: MainFragment,
  private val actionId: Int
) : (c_2) -> Unit {
  override fun invoke(callback: c_2) {
    when (actionId) {
      0 -> fragment.bottomSheetBehavior.c(callback)
      else -> fragment.bottomSheetBehavior.a(callback)
    }
  }
}
