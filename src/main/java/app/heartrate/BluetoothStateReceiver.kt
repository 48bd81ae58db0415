package app.heartrate

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obrotia.maastokartat.heartrate.HeartRateService

/** Connects the belt again when Bluetooth is switched on, and drops the connection when it goes off. */
class BluetoothStateReceiver(private val service: HeartRateService) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_ON -> service.connect(false)
            BluetoothAdapter.STATE_OFF -> {
                service.disconnect()
                service.updateConnectionState(ConnectionState.DISABLED)
            }
        }
    }
}
