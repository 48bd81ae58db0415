// Stand-in for a BLE heart-rate belt (a device): an RxAndroidBle client whose one device is found by a scan and notifies the Heart Rate Measurement values a run or test hands it.
package bluetooth.standin

import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleScanResult
import com.polidea.rxandroidble2.scan.BackgroundScanner
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.util.UUID

/**
 * A belt at [macAddress] that serves the [characteristic] notifications: each [notify] call sends
 * one measurement value (the raw bytes of the Heart Rate Measurement) to the connected app.
 */
class StandInBelt(val macAddress: String, private val characteristic: UUID) : RxBleClient() {
    private val values = PublishSubject.create<ByteArray>()

    /** Whether the app has a connection open with notifications set up. */
    var connected = false
        private set

    fun notify(value: ByteArray) = values.onNext(value)

    private val connection = proxy(RxBleConnection::class.java) { name, args ->
        when {
            name == "setupNotification" && args[0] == characteristic ->
                Observable.just<Observable<ByteArray>>(values.doOnSubscribe { connected = true }.doFinally { connected = false })
            name == "setupNotification" -> Observable.error<Observable<ByteArray>>(IllegalArgumentException("No characteristic ${args[0]}"))
            else -> throw UnsupportedOperationException(name)
        }
    }

    private val device = proxy(RxBleDevice::class.java) { name, _ ->
        when (name) {
            "establishConnection" -> Observable.just(connection).concatWith(Observable.never())
            "getMacAddress" -> macAddress
            "getName" -> "Heart rate belt"
            else -> throw UnsupportedOperationException(name)
        }
    }

    override fun getBleDevice(macAddress: String): RxBleDevice =
        if (macAddress == this.macAddress) device else throw IllegalArgumentException("No device $macAddress")

    override fun getBondedDevices(): Set<RxBleDevice> = emptySet()

    override fun getConnectedPeripherals(): Set<RxBleDevice> = if (connected) setOf(device) else emptySet()

    override fun scanBleDevices(vararg filterServiceUUIDs: UUID?): Observable<RxBleScanResult> = throw UnsupportedOperationException()

    /** A scan finds the belt once (at [RSSI]) and runs on, as a device's scan does, until the app ends it. */
    override fun scanBleDevices(scanSettings: ScanSettings?, vararg scanFilters: ScanFilter?): Observable<ScanResult> =
        Observable.just(ScanResult(device, RSSI, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, null, IsConnectable.CONNECTABLE))
            .concatWith(Observable.never())

    override fun getBackgroundScanner(): BackgroundScanner = throw UnsupportedOperationException()

    override fun observeStateChanges(): Observable<State> = Observable.just(State.READY)

    override fun getState(): State = State.READY

    override fun isScanRuntimePermissionGranted(): Boolean = true

    override fun isConnectRuntimePermissionGranted(): Boolean = true

    override fun getRecommendedScanRuntimePermissions(): Array<String> = emptyArray()

    override fun getRecommendedConnectRuntimePermissions(): Array<String> = emptyArray()

    private companion object {
        /** The signal strength the belt is found at (dBm). */
        const val RSSI = -60

        @Suppress("UNCHECKED_CAST")
        fun <T> proxy(type: Class<T>, handler: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                handler(method.name, args ?: emptyArray())
            } as T
    }
}
