/*
 * Drives a colour grid of preset colours followed by up to three stored custom colours, plus a
 * button that opens a full colour dialog. The selection is restored from a saved bundle when one
 * exists, otherwise from the given colour. selectColor is the single path that ticks a grid cell,
 * adds an unknown colour to the grid and forwards the colour to the symbol adapter.
 * onColorSelected then writes the custom part of the grid back to preferences.
 */
package app.coordinates

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.colorpicker.ColorSelectionListener
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.preferences.UiStatePreferences

class ColorPicker(
    private val activity: FragmentActivity,
    bundle: Bundle?,
    private val colorPresets: IntArray,
    colorId: Int?,
    private val prefs: UiStatePreferences,
    private val symbolAdapter: SymbolAdapter?,
    rootView: View,
) : ColorSelectionListener {
    private val listView: GridView = rootView.findViewWithTag("color_list")
    private val buttonView: Button = rootView.findViewWithTag("custom_color_button")
    private val viewId = rootView.id
    private val customColors: IntArray
    private val colorAdapter: ColorGridAdapter

    init {
        // Custom colours are stored as a comma separated list of decimal ints.
        val customColors = prefs.customColors
        // Empty pieces, from a blank preference or a trailing comma, are dropped; every other
        // piece must parse as a decimal Int.
        this.customColors = customColors.split(',')
            .filter(String::isNotEmpty)
            .map(String::toInt)
            .toIntArray()
        // The view id is part of the key, so several pickers on one screen keep separate saved
        // selections.
        val key = "$STATE_KEY${this.viewId}"
        // Without a saved bundle, colorId must be non-null; with one, a missing key reads as 0.
        val selectedColor = if (bundle != null) bundle.getInt(key) else colorId!!
        val allColors = colorPresets + this.customColors
        this.colorAdapter = ColorGridAdapter().also {
            it.colors = allColors
            listView.adapter = it
        }
        // This must run after the adapter is attached, because it searches the adapter's colours
        // and ticks a grid cell.
        this.selectColor(selectedColor)
        listView.onItemClickListener = ColorItemClickListener(this)
        buttonView.setOnClickListener {
            Toast.makeText(activity, R.string.hint_select_custom_color, Toast.LENGTH_LONG).show()
            // The dialog opens on the current selection and reports back through this listener's
            // onColorSelected.
            ColorPickerDialog.newBuilder().setShowAlphaSlider(false)
                .setColor(this@ColorPicker.selectedColor())
                .setShowColorShades(true)
                .setAllowCustom(true).show(activity)
        }
    }

    /**
     * Runs selectColor first so that a new colour is already in the grid. The persisted list is
     * then whatever follows the presets, capped at three.
     */
    override fun onColorSelected(color: Int) {
        selectColor(color)
        // Remember at most the three most recent colours beyond the presets.
        val userItems = colorAdapter.colors
            .drop(colorPresets.size)
            .takeLast(3)
            .toIntArray()
        val colors = userItems.joinToString(",") { it.toString() }
        prefs.customColors = colors
    }

    /**
     * No checked cell gives position -1, for which getItem returns null, so the result is 0.
     */
    fun selectedColor(): Int {
        val selectedItem = colorAdapter.getItem(listView.checkedItemPosition)
        return selectedItem as? Int ?: 0
    }

    /**
     * Stores under the same key that init reads back, so the selection survives recreation.
     */
    fun saveState(bundle: Bundle) {
        val key = "$STATE_KEY${this.viewId}"
        bundle.putInt(key, this.selectedColor())
    }

    /**
     * Ticks the cell of a known colour. For an unknown colour, the grid is rebuilt first.
     */
    fun selectColor(color: Int) {
        val adapter = colorAdapter
        var selectedColorIndex = adapter.colors.indexOf(color)
        if (selectedColorIndex < 0) {
            // Unknown colour: show the presets followed by the last three custom colours including this one.
            val newCustomColors = customColors.let { currentCustomColors ->
                currentCustomColors.copyOf(currentCustomColors.size + 1)
            }
            newCustomColors[newCustomColors.size - 1] = color
            val mergedCustomColors = newCustomColors.takeLast(3)
            val allColors = colorPresets.let { presetColors ->
                presetColors.copyOf(presetColors.size + mergedCustomColors.size)
            }
            // The custom colours fill the slots right after the presets. With 10 presets they go
            // to indices 10, 11 and 12.
            var writeIndex = colorPresets.size
            mergedCustomColors.forEach { customColor ->
                writeIndex++
                allColors[writeIndex - 1] = customColor
            }
            adapter.colors = allColors
            adapter.notifyDataSetChanged()
            selectedColorIndex = adapter.colors.indexOf(color)
        }
        // Falls back to the first cell if the colour is still not found after the rebuild.
        val finalSelectedColorIndex = if (selectedColorIndex < 0) 0 else selectedColorIndex
        listView.setItemChecked(finalSelectedColorIndex, true)
        // Only pickers given a symbol adapter forward the colour to it.
        val currentSymbolAdapter = symbolAdapter ?: return
        currentSymbolAdapter.setSelectedColor(color)
    }

    companion object {
        private const val STATE_KEY = "selected_color"
    }
}
