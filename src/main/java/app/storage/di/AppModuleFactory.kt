package app.storage.di

import android.content.Context
import app.common.LabelView

/** The marker icons of the main map's overlays (the graph's markerIconsProvider): a label-icon generator of their own. */
object AppModuleFactory {
    @JvmStatic
    fun create(context: Context): LabelView = LabelView(context)
}
