/*
 * Picks one of three actions by actionId when invoked with no arguments. Action 0 reads the label
 * ids held in the main view model's state flow, turns each into a string and joins them into a
 * readable list. If the list has text it shows a confirm dialog; if not, it finishes the activity
 * right away. Actions 1 and 2 each make a single call on the fragment's bottom sheet behavior.
 */
package app.main

import androidx.appcompat.app.AlertDialog
import app.backup.DialogAction
import app.track.DialogClickListener
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.main.MainFragment

/**
 * Fragment actions: 0 asks for confirmation before finishing the activity when there are listed
 * items (finishes directly otherwise), 1 and 2 forward to the bottom sheet behavior.
 */
class MainFragmentAction(
  private val fragment: MainFragment,
  private val actionId: Int
) : () -> Unit {
  override fun invoke() {
    when (actionId) {
      // When the fragment has no activity, the safe call skips action 0 entirely and nothing
      // happens.
      0 -> fragment.activity?.let { activity ->
        val currentModels = fragment.mainViewModel.labelIds.stateFlow.value
        // Each id is a string resource, and the list keeps the order of the flow's current value.
        val listOfPlugins = currentModels.map { fragment.getString(it) }
        // "a", "a and b", "a, b and c"
        val plugins = when (listOfPlugins.size) {
          0 -> ""
          1 -> listOfPlugins[0]
          // Longer lists keep this pattern, for example four labels give "A, B, C and D".
          2 -> listOfPlugins[0] + " " + fragment.getString(R.string.list_and) + " " + listOfPlugins[1]
          else -> listOfPlugins.dropLast(1).joinToString(", ") + " " +
            fragment.getString(R.string.list_and) + " " + listOfPlugins.last()
        }
        // Only an empty join skips the dialog, which happens when there are no labels.
        if (plugins.isNotEmpty()) {
          AlertDialog.Builder(activity)
            .setTitle(R.string.title_maps_offline_dialog)
            .setMessage(
              fragment.getString(
                R.string.text_maps_offline_dialog,
                plugins
              )
            )
            .setPositiveButton(
              R.string.ok,
              DialogAction(fragment, 7, activity)
            )
            .setNegativeButton(R.string.cancel, DialogClickListener(8, activity))
            .create()
            .show()
        } else {
          activity.finish()
        }
      }

      // Any actionId other than 0 or 1 takes the else branch.
      1 -> fragment.bottomSheetBehavior.d()
      else -> fragment.bottomSheetBehavior.b()
    }
  }
}
