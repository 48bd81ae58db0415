/*
 * Keeps one BLE connection to the heart rate belt whose address is in the settings, and publishes
 * the connection state and readings as flows. onCreate looks up the BLE client and Bluetooth
 * adapter, registers for preference and Bluetooth state changes, and connects. A change to the
 * belt address or the measurement switch reconnects. Each connect drops the previous subscription,
 * checks heartRateReady, and subscribes to Heart Rate Measurement notifications, writing each
 * parsed HeartRateValue to sampleFlow. Binding also starts the service, and unbinding stops it
 * unless a rebind cancels the pending stop.
 */
package com.obrotia.maastokartat.heartrate

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.heartrate.BluetoothStateReceiver
import app.heartrate.ConnectionServiceBase
import app.heartrate.ConnectionState
import app.heartrate.HeartRateValue
import com.polidea.rxandroidble2.RxBleClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import app.common.BluetoothAdapterProvider
import bluetooth.RxBleClientProvider
import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hosts the heart rate belt connection.
 */
class HeartRateService : ConnectionServiceBase(), SharedPreferences.OnSharedPreferenceChangeListener {

  @Inject lateinit var settings: AppPreferences
  @Inject lateinit var rxBleClientProvider: RxBleClientProvider
  @Inject lateinit var bluetoothAdapterProvider: BluetoothAdapterProvider
  /**
   * Starts as NOT_CONNECTED, and every write goes through updateConnectionState.
   */
  private val mutableConnectionState: MutableStateFlow<ConnectionState> by lazy {
    MutableStateFlow(ConnectionState.NOT_CONNECTED)
  }
  val connectionState: StateFlow<ConnectionState> by lazy { mutableConnectionState.asStateFlow() }
  /**
   * Holds the latest parsed sample, starting at EMPTY_SAMPLE, so a new collector gets the last
   * reading at once.
   */
  private val mutableSampleFlow = MutableStateFlow(EMPTY_SAMPLE)
  val sampleFlow = mutableSampleFlow.asSharedFlow()
  private val bluetoothStateReceiver = BluetoothStateReceiver(this)
  private var rxBleClient: RxBleClient? = null
  private var connectJob: Job? = null
  private var unbindJob: Job? = null
  private var bluetoothAdapter: BluetoothAdapter? = null
  private var heartRateConnection: Disposable? = null
  private var measurementIntervalMs: Long = 1000
  /**
   * The checks run in order, and the first one that fails is logged and returns false. They are:
   * BLE feature and client, adapter present, adapter enabled, measurement switched on, and a belt
   * address set.
   */
  fun heartRateReady(): Boolean {
    when {
      !packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) || rxBleClient == null -> {
        Timber.d("BLE not supported")
        return false
      }

      bluetoothAdapter == null -> {
        Timber.d("Bluetooth adapter not found")
        return false
      }

      !bluetoothAdapter!!.isEnabled -> {
        Timber.d("Bluetooth not enabled")
        return false
      }

      !settings.hrMeasurementOn -> {
        Timber.d("HR measurement off")
        return false
      }

      settings.hrBeltAddress.isEmpty() -> {
        Timber.d("HR device address not set")
        return false
      }

      else -> return true
    }
  }

  /**
   * finalConnect is passed as RxAndroidBle's autoConnect flag, and onCreate and preference changes
   * pass false. Calling disconnect first keeps at most one notification subscription alive. When
   * the device is not ready, the state becomes DISABLED and nothing is subscribed.
   */
  fun connect(finalConnect: Boolean) {
    disconnect()
    if (!heartRateReady()) {
      Timber.d("Can not connect HR device")
      updateConnectionState(ConnectionState.DISABLED)
      return
    }
    val deviceAddress = this.settings.hrBeltAddress
    Timber.d("Connecting HR device with address %s", deviceAddress)
    updateConnectionState(ConnectionState.CONNECTING)
    // setupNotification emits an observable of notification byte arrays; the second flatMap
    // flattens it so each notification is parsed on its own.
    val notifications = rxBleClient!!.getBleDevice(deviceAddress)
      .establishConnection(finalConnect)
      .flatMap { connection -> connection.setupNotification(BPM_CHARACTERISTIC_UUID) }
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap { it }.map { parseHeartRateMeasurement(it) }
      .observeOn(AndroidSchedulers.mainThread())
    // CONNECTED is written on every sample, but a StateFlow ignores a value equal to its current
    // one, so collectors see it once per connection.
    heartRateConnection = notifications.doOnNext(
      { updateConnectionState(ConnectionState.CONNECTED) },
    )
      .subscribe(
        { heartRateValue: HeartRateValue ->
          mutableSampleFlow.value = heartRateValue
        },
        { throwable: Throwable? ->
          Timber.d("Could not connect HR device - %s", throwable)
          // disconnect may set NOT_CONNECTED, so CONNECTING_FAILED is written after it to be the
          // state left for collectors.
          disconnect()
          updateConnectionState(ConnectionState.CONNECTING_FAILED)
        })
  }

  fun disconnect() {
    connectJob?.cancel()
    // The state moves to NOT_CONNECTED only when a subscription existed; with none, the state is
    // left unchanged.
    if (heartRateConnection != null) {
      Timber.d("Removing existing connection")
      heartRateConnection!!.dispose()
      heartRateConnection = null
      updateConnectionState(ConnectionState.NOT_CONNECTED)
    }
  }

  fun updateConnectionState(state: ConnectionState) {
    mutableConnectionState.value = state
  }

  override fun onBind(intent: Intent): IBinder {
    val binder = super.onBind(intent)
    try {
      // Being started as well as bound keeps the service alive between binds. startService throws
      // IllegalStateException when the app may not start services from the background, and the
      // service then stays bound only.
      startService(Intent(this, HeartRateService::class.java))
    } catch (ex: IllegalStateException) {
      Timber.w("Could not self-start heart rate service")
    }

    return binder
  }

  override fun onCreate() {
    Timber.d("Creating heart rate service")
    super.onCreate()
    rxBleClient = rxBleClientProvider.get()
    val context: Context = bluetoothAdapterProvider.context
    val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    bluetoothAdapter = manager.adapter
    // The preference listener and the Bluetooth receiver are registered before the first connect;
    // onDestroy unregisters them before disconnecting.
    settings.preferences.registerOnSharedPreferenceChangeListener(this)
    val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
    ContextCompat.registerReceiver(
      this,
      bluetoothStateReceiver,
      filter,
      ContextCompat.RECEIVER_NOT_EXPORTED
    )
    connect(false)
  }

  override fun onUnbind(intent: Intent): Boolean {
    // Returning true makes the system call onRebind for later binds, which cancels this job if
    // stopSelf has not yet run.
    unbindJob = lifecycleScope.launch {
      stopSelf()
    }
    return true
  }

  override fun onRebind(intent: Intent) {
    super.onRebind(intent)
    unbindJob?.cancel()
  }

  override fun onDestroy() {
    Timber.d("Destroying heart rate service")
    settings.preferences.unregisterOnSharedPreferenceChangeListener(this)
    unregisterReceiver(bluetoothStateReceiver)
    disconnect()
    super.onDestroy()
  }

  override fun onSharedPreferenceChanged(sharedPref: SharedPreferences?, key: String?) {
    // Only the belt address and measurement switch keys reconnect; any other preference change is
    // ignored.
    if ("hr_belt_address" == key || "hr_measurement_on" == key) {
      connect(false)
    }
  }

  companion object {
    /**
     * A zero timestamp and zero bpm mark "no reading"; HeartRateStream emits it first and when a
     * sample goes stale.
     */
    val EMPTY_SAMPLE = HeartRateValue(0L, 0)
  }
}

/** Heart Rate Measurement characteristic of the Bluetooth heart rate service. */
val BPM_CHARACTERISTIC_UUID: java.util.UUID = java.util.UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")

/**
 * A Heart Rate Measurement value as a sample: bit 0 of the flags byte tells whether the
 * beats per minute are one byte (uint8) or two (uint16, little-endian).
 */
fun parseHeartRateMeasurement(value: ByteArray): HeartRateValue {
  // Example: bytes 00 48 give flags bit 0 clear and 72 bpm. Bytes 01 2C 01 give 0x012C = 300 bpm.
  // The timestamp is the time of receipt on the phone.
  val flags = value[0].toInt()
  val bpm = if (flags and 0x01 == 0) {
    value[1].toInt() and 0xff
  } else {
    (value[1].toInt() and 0xff) or ((value[2].toInt() and 0xff) shl 8)
  }
  return HeartRateValue(System.currentTimeMillis(), bpm)
}
