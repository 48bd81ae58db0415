package app.lambdas

import android.content.DialogInterface

/** Dialog button clicks selected by [kind]; kind 1 runs [action]. */
class ClickLambda(private val kind: Int, private val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            1 -> action()
            else -> throw IllegalArgumentException("Unknown click action $kind")
        }
    }
}
