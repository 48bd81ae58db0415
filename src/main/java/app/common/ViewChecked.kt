package app.common

import android.view.View

/** Shows [view] as checked: [SelectableAdapter.setViewChecked] under the name the saved areas list calls. */
fun setViewChecked(view: View, checked: Boolean) = SelectableAdapter.setViewChecked(view, checked)
