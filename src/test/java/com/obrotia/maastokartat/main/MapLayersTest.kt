package com.obrotia.maastokartat.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.di.AppComponent
import app.layers.MapSettingsStore
import app.map.selection.MapSelectionFragment
import app.map7.MapLayerFragment
import app.maplayers.MapLayer
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.Layer
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Map layers from the main screen: the layers control opens the layer selection dialog, the chosen layer is kept in
 * the map settings and drawn by the map; a layer's info button opens its map info.
 */
@RunWith(RobolectricTestRunner::class)
class MapLayersTest {
    private val application = RuntimeEnvironment.getApplication() as MyApplication
    private val graph = application.generatedComponent() as AppComponent

    @Test
    fun `the layers control opens the layer dialog, whose chosen layer the map settings keep and the map draws`() {
        val (activity, dialog) = openLayerDialog()
        // with no layer chosen yet the map draws the default base layer (the topographic map, zoom 5-16)
        assertEquals(listOf(5 to 16), tileSourceZooms(activity))

        click(dialog, "Ilmakuva")
        awaitMainLooper { dialog.dialog == null }
        // the map settings keep the aerial layer, remembering the base layer it was chosen over
        val settings = runBlocking { (graph.mapSettingsProvider.get() as MapSettingsStore).dataStore.data.first() }
        assertTrue(MapLayer.MY_ORTO in settings.selectedLayerIdList)
        assertEquals(MapLayer.MY_TOPO_BASIC, settings.previousBaseLayerId)
        // the map draws the aerial layer's tiles (zoom 8-15) through the app's tile address
        awaitMainLooper { (8 to 15) in tileSourceZooms(activity) }
    }

    @Test
    fun `a layer's info button in the layer dialog opens its map info`() {
        val (_, dialog) = openLayerDialog()
        click(dialog, "Ilmakuva", infoButton = true)
        var info: MapLayerFragment? = null
        awaitMainLooper { info = dialog.childFragmentManager.fragments.filterIsInstance<MapLayerFragment>().firstOrNull(); info?.dialog != null }
        assertEquals(MapLayer.MY_ORTO, info!!.requireArguments().getString("map_layer_id"))
        awaitMainLooper { "Ilmakuva" in texts(info!!) }
        assertTrue(texts(info!!).contains(application.getString(R.string.map_layers_button)))
    }

    @Test
    fun `a paid layer kept as selected is deselected when the app starts while nothing is purchased`() {
        val store = graph.mapSettingsProvider.get() as MapSettingsStore
        runBlocking { store.update { listOf(MapLayer.MY_TOPO_BASIC, MapLayer.PROPERTY_BOUNDARIES) } }
        AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        // the main screen's start-up checks drop the property boundaries overlay (the billing client answers unpaid)
        awaitMainLooper { runBlocking { store.dataStore.data.first() }.selectedLayerIdList == listOf(MapLayer.MY_TOPO_BASIC) }
    }

    private fun openLayerDialog(): Pair<MainActivity, MapSelectionFragment> {
        val activity = AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!) as MainActivity
        awaitMainLooper { tileSourceZooms(activity).isNotEmpty() }
        val layersButton = composeRoots(activity.window.decorView)
            .firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) { node -> describes(node, "Map layers") } }!!
        layersButton.config[SemanticsActions.OnClick].action!!.invoke()
        val main = activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment
        val map = main.childFragmentManager.findFragmentById(R.id.map) as MapFragment
        var dialog: MapSelectionFragment? = null
        awaitMainLooper {
            dialog = map.childFragmentManager.fragments.filterIsInstance<MapSelectionFragment>().firstOrNull()
            dialog?.dialog != null && "Ilmakuva" in texts(dialog!!)
        }
        return activity to dialog!!
    }

    /** The zoom ranges of the map style's raster sources at the app's tile address (`http://<id>.tp/...`) that a layer draws. */
    private fun tileSourceZooms(activity: MainActivity): List<Pair<Int, Int>> {
        val style = views(activity.window.decorView).filterIsInstance<MapView>().firstOrNull()?.getMapboxMap()?.style ?: return emptyList()
        val drawn = style.layers.filterIsInstance<Layer>().map { it.sourceId }
        return style.sources.values
            .filter { source -> (source.properties["tiles"] as? List<*>)?.any { ".tp/" in it.toString() } == true && source.id in drawn }
            .map { (it.properties["minzoom"] as Number).toInt() to (it.properties["maxzoom"] as Number).toInt() }
    }

    /** Clicks the row of the dialog's list that shows [text] (or its info button), as the user would. */
    private fun click(dialog: DialogFragment, text: String, infoButton: Boolean = false) {
        val row = dialogRoots(dialog).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) { node -> shows(node, text) } }!!
        val target = if (infoButton) row.children.single { it.config.getOrNull(SemanticsProperties.Role) == Role.Button } else row
        target.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun texts(dialog: DialogFragment): List<String> {
        dialogRoots(dialog)
        return dialog.dialog?.window?.decorView?.let { AndroidHost.visibleTexts(it) }.orEmpty()
    }

    /** The dialog window's Compose roots, measured and laid out (Robolectric runs no layout pass of a dialog window after it opened). */
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    private fun dialogRoots(dialog: DialogFragment): List<ViewRootForTest> {
        val window = dialog.dialog?.window ?: return emptyList()
        return composeRoots(window.decorView).onEach { it.measureAndLayoutForTest() }
    }

    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    private fun composeRoots(view: View): List<ViewRootForTest> = views(view).filterIsInstance<ViewRootForTest>()

    private fun describes(node: SemanticsNode, description: String): Boolean =
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true ||
            node.children.any { describes(it, description) }

    private fun shows(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { shows(it, text) }

    /** The innermost clickable node that [matches]. */
    private fun find(node: SemanticsNode, matches: (SemanticsNode) -> Boolean): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, matches) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && matches(it) }

    private fun awaitMainLooper(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }
}
