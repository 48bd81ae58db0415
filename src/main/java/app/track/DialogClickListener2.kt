package app.track

import android.content.DialogInterface

/**
 * A [DialogInterface.OnClickListener] shared by several dialogs; [index] tells the dialogs apart.
 * None of the dialogs act on the click.
 */
class DialogClickListener2(
    val index: Int,
) : DialogInterface.OnClickListener {
    private fun onPositiveClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Default implementation does nothing.
    }

    private fun onNegativeClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Default implementation does nothing.
    }

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Only indexes 5 and 8 reach a handler, and both handlers are empty, so no index changes
        // anything; an index outside 0–8 also falls through without error.
        when (index) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            5 -> {
                onPositiveClick(dialog, which)
            }

            6 -> {
            }

            7 -> {
            }

            8 -> {
                onNegativeClick(dialog, which)
            }
        }
    }
}
