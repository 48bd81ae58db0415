package app.base2

import android.widget.CompoundButton
import app.data.EntityRecord

/** The visibility switch of a group list row: hands the row and its new state to the adapter's listener. */
class ToggleChangeListener(private val adapter: ItemAdapter, private val entity: EntityRecord) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.checkedChangeListener(entity, isChecked)
    }
}
