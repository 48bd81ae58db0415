/*
 * Adapts one target object to many callback interfaces: each override casts target to the type
 * that callback needs and forwards to it. Where one interface serves several uses, kind chooses
 * the target type: accept, sendMapLoadingError and run(CameraChanged) branch on it, and the other
 * methods ignore it. The secondary constructor fixes kind 9 for a two-argument function observer,
 * which registerCallback adds to ChartUpdater's list. Nothing checks target against kind, so a
 * wrong pairing throws ClassCastException only when the callback fires.
 */
package app.registry2

import android.os.Bundle
import app.map2.ResumeAction
import billing2.BillingManager
import billing2.PurchaseUpdateTask
import okhttp3.Call as NetworkCall
import annotation.AnnotationController as CameraTracker
import com.google.firebase.components.ComponentContainer
import app.display.Density
import androidx.fragment.app.FragmentResultListener as FragmentResultCallback
import app.map.overlay.MapboxMapView as MapStateHolder
import okhttp3.EventListener as CallListener
import okhttp3.EventListener.Factory as CallListenerFactory
import app.map2.ResultCallback
import app.snapshot.ChartUpdater
import com.android.billingclient.api.BillingResult
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.MapLoaded
import com.mapbox.maps.MapLoadedCallback
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorDelegate
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.plugin.scalebar.ScaleBarPluginImpl
import com.mapbox.maps.renderer.MapboxRenderer
import com.obrotia.maastokartat.shop.productdetail.ProductPurchaseResult

class ForwardingCallback(
    val kind: Int,
    val target: Any
) : ComponentFactory, CallListenerFactory, OnSuccessListener, OnFailureListener, CameraChangedCallback,
    MapLoadedCallback, MapLoadingErrorDelegate, RenderFrameFinishedCallback, ValueConsumer, FragmentResultCallback {

    /**
     * Kind 9 marks an observer instance; registerCallback casts target to Function2 whatever kind
     * is set.
     */
    constructor(observer: Function2<*, *, *>) : this(9, observer)

    fun registerCallback() {
        val observer = target as Function2<*, *, *>
        // Kotlin's plus returns a new list, so readers keep an unchanged snapshot while the shared
        // list is replaced under the lock.
        synchronized(ChartUpdater.lock) {
            ChartUpdater.list = ChartUpdater.list.plus(observer)
        }
    }

    override fun accept(value: Any?) {
        // Kinds 15 and 16 go to a HeartRateCallback, 19 and 20 to a ValueCallback, and every other
        // kind to a ResultCallback.
        when (kind) {
            15 -> (target as HeartRateCallback).invoke(value)
            16 -> (target as HeartRateCallback).invoke(value)
            19 -> (target as ValueCallback).invoke(value)
            20 -> (target as ValueCallback).invoke(value)
            else -> (target as ResultCallback).invoke(value)
        }
    }

    override fun create(call: NetworkCall): CallListener {
        // The same listener is returned for every OkHttp call, so all calls report events to one
        // shared EventListener.
        return target as CallListener
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Only the product purchase key is handled; other keys, and results without the
        // parcelable, are ignored.
        when (requestKey) {
            "product_purchase_result" -> {
                val parcelable = result.getParcelable<ProductPurchaseResult>("product_purchase_result")
                if (parcelable != null) {
                    (target as PurchaseResultHandler).invoke(parcelable)
                }
            }
        }
    }

    /**
     * The container is ignored, so each create returns the same prebuilt object.
     */
    override fun create(container: ComponentContainer): Any {
        return target
    }

    override fun onSuccess(result: Any?) {
        (target as ValueCallback).invoke(result)
    }

    override fun onFailure(e: Exception) {
        // The exception is wrapped in a failed Result before it is handed to the resume action.
        val failure = Result.failure<Any?>(e)
        (target as ResumeAction).invoke(failure)
    }

    fun dispatchPurchaseResult(googleResult: BillingResult, list: List<Any?>?) {
        val manager = target as BillingManager
        // The billing result and purchase list are bundled into one task, and the manager is
        // notified with that task.
        val task = PurchaseUpdateTask(googleResult, list, manager)
        BillingManager.notifyListener(task)
    }

    fun scaleByDensity(f: Float): Float {
        // Example: a display density of 2.0 turns f = 16 into 32.
        return (target as Density).scale.density * f
    }

    /**
     * Only the loaded flag is set; the MapLoaded event's contents are not read.
     */
    override fun run(mapLoaded: MapLoaded) {
        (target as MapStateHolder).mapLoaded = true
    }

    override fun sendMapLoadingError(error: MapLoadingError) {
        // Kind 11 sends the error through the native observer; every other kind sends it to the
        // map.
        when (kind) {
            11 -> MapboxMap.g(target as NativeObserver, error)
            else -> MapboxMap.i(target as MapboxMap, error)
        }
    }

    override fun run(renderFrameFinished: RenderFrameFinished) {
        MapboxRenderer.c(target as MapboxRenderer, renderFrameFinished)
    }

    override fun run(cameraChanged: CameraChanged) {
        when (kind) {
            // Kind 6 goes to the camera handler, and any kind other than 6 or 8 updates the scale
            // bar.
            6 -> (target as CameraChangeHandler).invoke(cameraChanged)
            8 -> {
                (target as CameraTracker)
                cameraChanged.cameraState
            }
            else -> ScaleBarPluginImpl.a(target as ScaleBarPluginImpl, cameraChanged)
        }
    }
}
