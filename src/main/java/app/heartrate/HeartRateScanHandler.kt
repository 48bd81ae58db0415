/*
 * A single Function1 serves as several heart rate belt scan callbacks, picked by the type code
 * given at construction, and each one reads or updates the shared HeartRateFragment. Type 0 is a
 * predicate over a tick count, 1 handles scan errors, 2 logs each found device, 3 prepares the
 * scanning views, and any other code picks a device from the collected results. Types 2 and 0 are
 * linked through the fragment's scanStarted flag: the predicate can only turn true after type 2
 * has seen a device. Every branch except 0 returns Unit.
 */
package app.heartrate

import android.os.Bundle
import android.view.View
import app.ble.exceptions.ScanException
import app.ble.scan.ScanEvent
import app.common.AnalyticsHolder
import app.common.ToastUtils
import app.logging.AppLog
import app.util.logEvent
import com.obrotia.maastokartat.R
import java.util.concurrent.TimeoutException

class HeartRateScanHandler(val fragment: HeartRateFragment, val type: Int) : Function1<Any, Any?>
{
    override fun invoke(value: Any): Any?
    {
        when (type)
        {
            0 ->
            {
                // Each branch casts value to the type it expects, so a value of the wrong type
                // throws ClassCastException.
                value as Long

                // True once at least 5 ticks have passed and a device has been found
                return value >= 5 && fragment.scanStarted.get()
            }
            1 ->
            {
                value as Throwable

                AppLog.logger.error(value, "Error while scanning")

                if (value is ScanException)
                {
                    AnalyticsHolder.analytics?.logEvent("hr_belt_scan_failed")
                    fragment.activity?.let { activity ->
                        ToastUtils.showShortToast(activity, R.string.hr_belt_scan_error)
                    }
                }
                else if (value is TimeoutException)
                {
                    // A timeout shows the no-device view, and type 3 hides it again when a new
                    // scan is prepared.
                    fragment.noDeviceFoundView.visibility = View.VISIBLE
                }

            }
            2 ->
            {
                value as ScanEvent

                AppLog.logger.info("Found device: %s (%s), RSSI = %d", value.device.bluetoothDevice.address, value.device.displayName(false), value.rssi)
                fragment.scanStarted.set(true)
            }
            3 ->
            {
                fragment.noDeviceFoundView.visibility = View.GONE
                fragment.scanningContainer.visibility = View.VISIBLE
                fragment.scanningHelp.visibility = View.VISIBLE

                fragment.updateConnectButton()

            }
            else ->
            {
                value as List<ScanEvent>

                fragment.scanningHelp.visibility = View.GONE

                // Sorting keeps every element, so value.size equals scanEvents.size below. The
                // last element is taken, which is the event ranked highest by SampleComparator.
                val scanEvents = value.sortedWith(SampleComparator())

                if (scanEvents.isNotEmpty()) {
                    val device = scanEvents[value.size - 1].device
                    fragment.setHeartRateDevice(device)
                    // The device's MAC address stands in when it has no display name.
                    val deviceName = device.displayName(false) ?: device.bluetoothDevice.address
                    if (AnalyticsHolder.analytics != null) {
                        Bundle().putString("hr_belt_name", deviceName)
                    }
                } else {
                    // No devices found
                    AppLog.logger.info("No devices found")
                    // An empty result list only logs and records the analytics event; the
                    // fragment's device is left unchanged.
                    AnalyticsHolder.analytics?.logEvent("hr_belt_not_found")
                }
            }
        }

        return Unit
    }
}
