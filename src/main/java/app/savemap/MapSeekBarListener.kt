/*
 * A single seek-bar listener whose behavior depends on kind. With 0, it writes a
 * SaveTileLayerFragment's maximum zoom level into saved state. With 1, it keeps a
 * SeekBarPreference's value and label in step with the bar. Any other kind treats the target as a
 * ColorPickerDialog and applies the bar as transparency. The target is cast on every call, so it
 * must match the kind. The suppressions allow access to internal members of the libraries, such as
 * the preference's tracking flag.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.savemap

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import androidx.core.graphics.ColorUtils
import androidx.preference.SeekBarPreference

import com.jaredrummler.android.colorpicker.ColorPanelView
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.R

import java.util.Locale

class MapSeekBarListener(
	private val kind: Int,
	private val target: Any
) : SeekBar.OnSeekBarChangeListener {
	override fun onStartTrackingTouch(seekBar: SeekBar) {
		if (kind == 1) {
			val seekBarPreference = target as SeekBarPreference
			// Marks a drag as in progress, so onProgressChanged only updates the label unless the
			// preference updates continuously.
			seekBarPreference.mTrackingTouch = true
		}
	}

	private fun onSeekBarReleased(seekBar: SeekBar) {
	}

	override fun onStopTrackingTouch(seekBar: SeekBar) {
		if (kind == 1) {
			val seekBarPreference = target as SeekBarPreference
			seekBarPreference.mTrackingTouch = false
			val min = seekBarPreference.mMin
			// The bar counts from zero, so the stored value is progress plus the preference
			// minimum; for example, min 5 and progress 3 give 8.
			val value = seekBar.progress + min
			if (value != seekBarPreference.mSeekBarValue) {
				val value2 = seekBar.progress + min
				if (value2 != seekBarPreference.mSeekBarValue) {
					seekBarPreference.setValueInternal(value2, false)
				}
			}
		}
	}

	private fun onSeekBarUpdated(seekBar: SeekBar) {
	}

	override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
		if (kind == 0) {
			val fragment = target as SaveTileLayerFragment
			val viewModel = fragment.viewModel
			val localTileLayer = fragment.viewModel.tileLayer.value
			// The bar starts at the tile layer's minimum zoom, so progress 4 with minZoom 10 saves
			// level 14; when no layer is loaded, the offset is 0.
			val level = progress + (localTileLayer?.minZoom ?: 0)
			viewModel.savedStateHandle.set("max_zoom_level", level)
			return
		} else if (kind == 1) {
			val seekBarPreference = target as SeekBarPreference
			// A user change is committed immediately only when the preference updates continuously
			// or no drag is active; otherwise, and for changes made in code, only the label shows
			// the new value.
			if (fromUser && (seekBarPreference.mUpdatesContinuously || !seekBarPreference.mTrackingTouch)) {
				val min = seekBarPreference.mMin
				val value = seekBar.progress + min
				if (value != seekBarPreference.mSeekBarValue) {
					seekBarPreference.setValueInternal(value, false)
				}
			} else {
				val value2 = progress + seekBarPreference.mMin
				val textView = seekBarPreference.mSeekBarValueTextView
				textView?.setText(value2.toString())
			}
		} else {
			val colorPickerDialog = target as ColorPickerDialog
			// Progress works as transparency: progress 0 gives alpha 255 (opaque), and progress
			// 255 gives alpha 0.
			val alpha = 255 - progress
			val textView2 = colorPickerDialog.transparencyPercText
			val locale = Locale.ENGLISH
			// The percentage is truncated; for example, progress 128 shows 50%.
			textView2.setText("${(progress * 100.0 / 255.0).toInt()}%")
			var index = 0
			// Every preset color keeps its RGB and takes the new alpha.
			while (index < colorPickerDialog.adapter.colors.size) {
				val color = colorPickerDialog.adapter.colors[index]
				val red = Color.red(color)
				val green = Color.green(color)
				val blue = Color.blue(color)
				colorPickerDialog.adapter.colors[index] = Color.argb(alpha, red, green, blue)
				index++
			}
			colorPickerDialog.adapter.notifyDataSetChanged()
			var childIndex = 0
			while (childIndex < colorPickerDialog.shadesLayout.getChildCount()) {
				val childAt = colorPickerDialog.shadesLayout.getChildAt(childIndex) as FrameLayout
				val panelView = childAt.findViewById<ColorPanelView>(R.id.cpv_color_panel_view)
				val imageView = childAt.findViewById<ImageView>(R.id.cpv_color_image_view)
				if (childAt.getTag() == null) {
					// Keep the original border color
					childAt.setTag(panelView.getBorderColor())
				}
				val panelColor = panelView.getColor()
				val red = Color.red(panelColor)
				val green = Color.green(panelColor)
				val blue = Color.blue(panelColor)
				val argb = Color.argb(alpha, red, green, blue)
				// Above alpha 165, the saved original border color is restored; at 165 or below,
				// the border becomes the panel's color with full alpha.
				if (alpha > 165) {
					panelView.setBorderColor(childAt.getTag() as Int)
				} else {
					panelView.setBorderColor(-0x1000000 or argb)
				}
				// Panels tagged true have their image tinted black on light colors (luminance 0.65
				// or more) and white otherwise, and always black once alpha is 165 or below.
				if (panelView.getTag() != null && panelView.getTag() as Boolean) {
					if (alpha > 165) {
						if (ColorUtils.calculateLuminance(argb) >= 0.65) {
							imageView.setColorFilter(-0x1000000, PorterDuff.Mode.SRC_IN)
						} else {
							imageView.setColorFilter(-1, PorterDuff.Mode.SRC_IN)
						}
					} else {
						imageView.setColorFilter(-0x1000000, PorterDuff.Mode.SRC_IN)
					}
				}
				panelView.setColor(argb)
				childIndex++
			}
			// The dialog's current color also takes the new alpha, with its RGB unchanged.
			val currentColor = colorPickerDialog.color
			colorPickerDialog.color = Color.argb(alpha, Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor))
			return
		}
	}
}
