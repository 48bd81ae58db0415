package app.colorpicker

/** Receives the colour chosen in a colour picker. */
interface ColorSelectionListener {
    fun onColorSelected(color: Int)
}
