package app.storage.di

import android.content.Context
import app.common.BluetoothAdapterProvider
import bluetooth.RxBleClientProvider

/** The heart-rate belt's Bluetooth services: the BLE client and the adapter. */
class AndroidServices {
    companion object {
        fun provideSettingsMarker(context: Context): RxBleClientProvider = RxBleClientProvider(context)

        fun provideBluetoothAdapterProvider(context: Context): BluetoothAdapterProvider = BluetoothAdapterProvider(context)
    }
}
