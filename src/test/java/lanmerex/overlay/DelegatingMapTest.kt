package lanmerex.overlay

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import android.app.Application
import app.maps.api.MapDelegate
import app.maps.api.MarkerApi
import com.google.android.gms.maps.model.LatLng
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DelegatingMapTest {

    @Test
    fun createMarkerDrawsTheMarkerThroughTheDelegateAndForwardsChanges() {
        val calls = mutableListOf<String>()
        val rendered = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MarkerApi::class.java)) { _, m, args ->
            calls += m.name + (args?.toList() ?: "")
            null
        } as MarkerApi
        val added = mutableListOf<Any?>()
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MapDelegate::class.java)) { _, m, args ->
            if (m.name == "addMarker") added += args[0]
            if (m.name == "addMarker") rendered else null
        } as MapDelegate
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val map = DelegatingMap(RuntimeEnvironment.getApplication(), owner.lifecycleScope, delegate)
        val options = LanmeRexMarkerOptions(LatLng(60.0, 25.0), object : ImageData("pin") {
            override val bitmap = null
        })

        val marker = map.createMarker(options)
        marker.setPosition(LatLng(61.0, 26.0))
        marker.remove()

        assertEquals(listOf<Any?>(options), added)
        assertEquals(listOf("setPosition[lat/lng: (61.0,26.0)]", "remove"), calls)
    }
}
