package app.registry2

import android.os.Bundle
import app.map2.ResumeAction
import billing2.BillingManager
import billing2.PurchaseUpdateTask
import app.calls.NetworkCall
import app.camera.CameraTracker
import app.components.ComponentContainer
import app.display.Density
import app.errors.ComputeError
import app.fragment.FragmentResultCallback
import app.heartrate.HeartRateCallback
import app.lambdas.ValueCallback
import app.map.CameraChangeHandler
import app.map.MapStateHolder
import app.network.CallListener
import app.network.CallListenerFactory
import app.platform.PurchaseResultHandler
import app.map2.ResultCallback
import app.results.ResultWrapper
import app.rx.ValueConsumer
import app.snapshot.ChartUpdater
import app.tasks.OnFailureListener
import app.tasks.OnSuccessListener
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

    constructor(observer: Function2<*, *, *>) : this(9, observer)

    fun registerCallback() {
        val observer = target as Function2<*, *, *>
        synchronized(ChartUpdater.lock) {
            ChartUpdater.list = ChartUpdater.list.plus(observer)
        }
    }

    override fun accept(value: Any?) {
        when (kind) {
            15 -> (target as HeartRateCallback).invoke(value)
            16 -> (target as HeartRateCallback).invoke(value)
            19 -> (target as ValueCallback).invoke(value)
            20 -> (target as ValueCallback).invoke(value)
            else -> (target as ResultCallback).invoke(value)
        }
    }

    override fun create(call: NetworkCall): CallListener {
        return target as CallListener
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "product_purchase_result" -> {
                val parcelable = result.getParcelable<ProductPurchaseResult>("product_purchase_result")
                if (parcelable != null) {
                    (target as PurchaseResultHandler).invoke(parcelable)
                }
            }
        }
    }

    override fun create(container: ComponentContainer): Any {
        return target
    }

    override fun onSuccess(result: Any?) {
        (target as ValueCallback).invoke(result)
    }

    override fun onFailure(e: Exception) {
        val failure = ResultWrapper(ComputeError(e))
        (target as ResumeAction).invoke(failure)
    }

    fun dispatchPurchaseResult(googleResult: BillingResult, list: List<Any?>?) {
        val manager = target as BillingManager
        val task = PurchaseUpdateTask(googleResult, list, manager)
        BillingManager.notifyListener(task)
    }

    fun scaleByDensity(f: Float): Float {
        return (target as Density).scale.density * f
    }

    override fun run(mapLoaded: MapLoaded) {
        (target as MapStateHolder).mapLoaded = true
    }

    override fun sendMapLoadingError(error: MapLoadingError) {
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
            6 -> (target as CameraChangeHandler).invoke(cameraChanged)
            8 -> {
                (target as CameraTracker)
                cameraChanged.cameraState
            }
            else -> ScaleBarPluginImpl.a(target as ScaleBarPluginImpl, cameraChanged)
        }
    }
}
