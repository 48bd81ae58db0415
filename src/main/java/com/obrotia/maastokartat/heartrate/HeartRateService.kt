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
  private val mutableConnectionState: MutableStateFlow<ConnectionState> by lazy {
    MutableStateFlow(ConnectionState.NOT_CONNECTED)
  }
  val connectionState: StateFlow<ConnectionState> by lazy { mutableConnectionState.asStateFlow() }
  private val mutableSampleFlow = MutableStateFlow(EMPTY_SAMPLE)
  val sampleFlow = mutableSampleFlow.asSharedFlow()
  private val bluetoothStateReceiver = BluetoothStateReceiver(this)
  private var rxBleClient: A5.A_2? = null
  private var connectJob: Job? = null
  private var unbindJob: Job? = null
  private var bluetoothAdapter: BluetoothAdapter? = null
  private var heartRateConnection: B8.g_2? = null
  private var measurementIntervalMs: Long = 1000
  fun heartRateReady(): Boolean {
    when {
      !packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) || rxBleClient == null -> {
        Pa.a_2.a.a("BLE not supported")
        return false
      }

      bluetoothAdapter == null -> {
        Pa.a_2.a.a("Bluetooth adapter not found")
        return false
      }

      !bluetoothAdapter!!.isEnabled -> {
        Pa.a_2.a.a("Bluetooth not enabled")
        return false
      }

      !settings.hrMeasurementOn -> {
        Pa.a_2.a.a("HR measurement off")
        return false
      }

      settings.hrBeltAddress.isEmpty() -> {
        Pa.a_2.a.a("HR device address not set")
        return false
      }

      else -> return true
    }
  }

  fun connect(finalConnect: Boolean) {
    disconnect()
    if (!heartRateReady()) {
      Pa.a_2.a.a("Can not connect HR device")
      updateConnectionState(ConnectionState.DISABLED)
      return
    }
    val deviceAddress = this.settings.hrBeltAddress
    Pa.a_2.a.a("Connecting HR device with address %s", deviceAddress)
    updateConnectionState(ConnectionState.CONNECTING)
    val notifications = rxBleClient!!.a(deviceAddress)
      .a(finalConnect)
      .m { connection -> connection.setupNotification(BPM_CHARACTERISTIC_UUID) }
      .s(u8.a_2.a())
      .m { it }
      .s(u8.a_2.a())
    heartRateConnection = G8.e0_2(
      notifications,
      { updateConnectionState(ConnectionState.CONNECTED) },
      2
    )
      .u(
        { heartRateValue: HeartRateValue ->
          mutableSampleFlow.value = heartRateValue
        },
        { throwable: Throwable? ->
          Pa.a_2.a.a("Could not connect HR device - %s", throwable)
          disconnect()
          updateConnectionState(ConnectionState.ERROR)
        }) as B8.g_2
  }

  fun disconnect() {
    connectJob?.cancel()
    if (heartRateConnection != null) {
      Pa.a_2.a.a("Removing existing connection")
      heartRateConnection!!.c()
      heartRateConnection = null
      updateConnectionState(ConnectionState.NOT_CONNECTED)
    }
  }

  fun updateConnectionState(state: ConnectionState) {
    mutableConnectionState.value = state
  }

  override fun onBind(intent: Intent): IBinder? {
    val binder = super.onBind(intent)
    try {
      startService(Intent(this, HeartRateService::class.java))
    } catch (ex: IllegalStateException) {
      Pa.a_2.a.f("Could not self-start heart rate service")
    }

    return binder
  }

  override fun onCreate() {
    Pa.a_2.a.a("Creating heart rate service")
    super.onCreate()
    rxBleClient = rxBleClientProvider.get()
    val context: Context = bluetoothAdapterProvider.context
    val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    bluetoothAdapter = manager.adapter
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
    Pa.a_2.a.a("Destroying heart rate service")
    settings.preferences.unregisterOnSharedPreferenceChangeListener(this)
    unregisterReceiver(bluetoothStateReceiver)
    disconnect()
    super.onDestroy()
  }

  override fun onSharedPreferenceChanged(sharedPref: SharedPreferences?, key: String?) {
    if ("hr_belt_address" == key || "hr_measurement_on" == key) {
      connect(false)
    }
  }

  companion object {
    val EMPTY_SAMPLE = HeartRateValue(0L, 0)
  }
}
