package app.main

import androidx.activity.BackEventCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

// The predictive-back steps of the main screen's bottom sheet under the names BottomSheetCallbackAction calls

/** Starts the sheet's back progress (BottomSheetCallbackAction 0). */
fun BottomSheetBehavior<*>.c(event: BackEventCompat) = startBackProgress(event)

/** Follows the back gesture's progress (BottomSheetCallbackAction 1). */
fun BottomSheetBehavior<*>.a(event: BackEventCompat) = updateBackProgress(event)
