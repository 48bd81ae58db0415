package app.coordinates

import android.view.View
import android.widget.AdapterView

/** A tap on a colour of the picker's grid selects that colour. */
internal class ColorItemClickListener(private val picker: ColorPicker) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        picker.onColorSelected(parent?.getItemAtPosition(position) as? Int ?: return)
    }
}
