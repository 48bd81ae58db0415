package app.heartrate

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.os.Bundle
import android.os.ParcelUuid
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.BluetoothAdapterProvider
import app.logging.AppLog
import bluetooth.RxBleClientProvider
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.heartrate.HeartRateStream
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The first tab of the heart-rate screen: the belt's connection state and the current heart rate. */
class HeartRateFragment : GeneratedHiltFragment() {
    @Inject lateinit var rxBleClientProvider: RxBleClientProvider
    @Inject lateinit var bluetoothAdapterProvider: BluetoothAdapterProvider
    @Inject lateinit var heartRateUseCase: HeartRateStream
    private var scan: Disposable? = null

    /** The device's Bluetooth adapter (read from [bluetoothAdapterProvider] once the view is made), null without Bluetooth. */
    @JvmField var bluetoothAdapter: BluetoothAdapter? = null

    /** Asks for the Bluetooth connect permission that turning Bluetooth on needs; granted, it goes on to turn it on. */
    @JvmField val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) ActionClickListener(this, 1).onClick(null)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_heart_rate, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bpmView = view.findViewById<TextView>(R.id.hr_bpm)
        val stateView = view.findViewById<TextView>(R.id.hr_connection_state)
        bluetoothAdapter = bluetoothAdapterProvider.context.getSystemService(BluetoothManager::class.java)?.adapter
        // The first commit's click listener of the tab's buttons: scan for belts, turn Bluetooth on, location settings
        view.findViewById<View>(R.id.hr_scan).setOnClickListener(ActionClickListener(this, 0))
        view.findViewById<View>(R.id.hr_enable_bluetooth).setOnClickListener(ActionClickListener(this, 1))
        view.findViewById<View>(R.id.hr_location_settings).setOnClickListener(ActionClickListener(this, 2))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    heartRateUseCase.samples(requireContext(), SAMPLE_VALIDITY_MS).collect { sample ->
                        bpmView.text = if (sample.value > 0) sample.value.toString() else getString(R.string.hr_no_value)
                    }
                }
                launch {
                    HeartRateStream.observeServiceState(requireContext()).collect { state ->
                        stateView.setText(
                            when (state) {
                                ConnectionState.DISABLED -> R.string.hr_state_disabled
                                ConnectionState.CONNECTING -> R.string.hr_state_connecting
                                ConnectionState.CONNECTED -> R.string.hr_state_connected
                                ConnectionState.CONNECTING_FAILED, ConnectionState.CONNECTION_LOST -> R.string.hr_state_failed
                                else -> R.string.hr_state_not_connected
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        scan?.dispose()
        super.onDestroyView()
    }

    /**
     * Looks for heart-rate belts for [SCAN_SECONDS] (the scan button, and the activity once Bluetooth and its
     * permissions are granted) and keeps the one with the strongest signal as the belt the heart-rate service
     * connects to. Missing permissions are asked for first; the activity scans when they are granted.
     */
    fun startScan() {
        if (!hasBluetoothPermissions()) return
        scan?.dispose()
        val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(HEART_RATE_SERVICE_UUID)).build()
        scan = rxBleClientProvider.get().scanBleDevices(scanSettings, filter)
            .take(SCAN_SECONDS, TimeUnit.SECONDS)
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { results ->
                    val device = results.maxByOrNull { it.rssi }?.bleDevice
                    if (device == null) {
                        AppLog.logger.info("No devices found")
                    } else {
                        settings.hrBeltAddress = device.macAddress
                        settings.hrBeltName = device.name ?: device.macAddress
                        settings.hrMeasurementOn = true
                    }
                },
                { AppLog.logger.error(it, "Error while scanning") },
            )
    }

    /** Whether the belt scan's permissions are granted; asks for the missing ones (the answer comes back to the activity). */
    fun hasBluetoothPermissions(): Boolean {
        val permissions = if (android.os.Build.VERSION.SDK_INT >= 31) {
            arrayOf(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
        }
        val missing = permissions.filter {
            androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), it) != android.content.pm.PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            androidx.core.app.ActivityCompat.requestPermissions(requireActivity(), missing.toTypedArray(), 0)
        }
        return missing.isEmpty()
    }

    companion object {
        const val SAMPLE_VALIDITY_MS = 5000L
        const val SCAN_SECONDS = 5L
        val HEART_RATE_SERVICE_UUID: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
    }
}
