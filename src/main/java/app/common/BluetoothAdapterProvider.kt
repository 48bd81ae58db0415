package app.common

import android.content.Context
import javax.inject.Inject

/** Gives the heart-rate service the application context it reads the Bluetooth adapter from. */
class BluetoothAdapterProvider @Inject constructor(val context: Context)
