package app.main

import androidx.activity.BackEventCompat
import com.obrotia.maastokartat.main.MainFragment

/**
 * Forwards a back event to the fragment's bottom sheet behavior.
 */
class BottomSheetCallbackAction(
  private val fragment: MainFragment,
  private val actionId: Int
) : (BackEventCompat) -> Unit {
  override fun invoke(callback: BackEventCompat) {
    // Only actionId 0 takes the first branch; every other value, including negatives, falls to the
    // second.
    when (actionId) {
      0 -> fragment.bottomSheetBehavior.c(callback)
      else -> fragment.bottomSheetBehavior.a(callback)
    }
  }
}
