/*
 * A base fragment that decides in onCreate, from a boolean resource, whether to show full screen,
 * then stretches the dialog window in onStart and drops its title bar in onCreateDialog.
 * showContent chooses the Compose layout from two flags: a plain Surface when not shown as a
 * dialog, a Scaffold with a title top bar when full screen, and otherwise a Surface whose Column
 * puts the title above the content. The title itself is drawn by showTitledDialog through
 * MainScaffold.
 */
package app.common

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

open class ThemedDialogFragment : HiltBaseFragment() {

    /**
     * Stays true until onCreate overwrites it. onStart and showContent both read it, so they rely
     * on onCreate having run first.
     */
    var fullScreen = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The resource value is inverted, so a true resource means the dialog keeps its normal,
        // non-full-screen size.
        fullScreen = !resources.getBoolean(2131034115)
    }

    override fun onStart() {
        super.onStart()

        // Resizing applies only when the fragment is shown as a dialog. Embedded use leaves sizing
        // to the host layout.
        if (fullScreen && showsDialog) {
            // If no dialog exists yet, nothing is resized.
            val dialog = dialog ?: return

            // makes dialog cover whole the screen
            dialog.window?.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // Clearing the window background leaves only the Compose content visible across
                // the stretched window.
                setBackgroundDrawable(null)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        if (showsDialog) {
            // Android requires requestWindowFeature to run before the dialog's content is set,
            // which is why it is called here at creation.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        return dialog
    }

    @Composable
    fun showTitledDialog(title: String) {
        // Both icon callbacks dismiss the fragment. The drag handle is shown only in the
        // non-full-screen layout.
        MainScaffold(
            fullScreen = fullScreen,
            expandIconVcb = { dismiss() },
            collapseIconVcb = { dismiss() },
            title = { Text(title) },
            showDragHandle = fullScreen.not(),
        )
    }

    @Composable
    fun showContent(
        modifier: Modifier = Modifier,
        title: String? = null,
        content: @Composable (PaddingValues) -> Unit,
    ) {
        when {
            // Without a dialog there is no title bar, so the content receives zero padding.
            showsDialog.not() -> Surface(
                modifier = modifier,
                color = MaterialTheme.colors.surface,
            ) {
                content(PaddingValues())
            }

            // Scaffold hands its own padding, which makes room for the top bar, straight to the
            // content.
            fullScreen -> Scaffold(
                modifier = modifier,
                topBar = {
                    title?.let { showTitledDialog(it) }
                },
                content = content,
            )

            else -> Surface(
                modifier = modifier,
                color = MaterialTheme.colors.surface,
            ) {
                // The title is laid out above the content instead of overlaying it, so the content
                // again gets zero padding.
                Column {
                    title?.let { showTitledDialog(it) }
                    content(PaddingValues())
                }
            }
        }
    }
}
