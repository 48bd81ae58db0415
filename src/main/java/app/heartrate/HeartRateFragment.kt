package app.heartrate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.BluetoothAdapterProvider
import bluetooth.RxBleClientProvider
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.heartrate.HeartRateStream
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The first tab of the heart-rate screen: the belt's connection state and the current heart rate. */
class HeartRateFragment : GeneratedHiltFragment() {
    @Inject lateinit var rxBleClientProvider: RxBleClientProvider
    @Inject lateinit var bluetoothAdapterProvider: BluetoothAdapterProvider
    @Inject lateinit var heartRateUseCase: HeartRateStream

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_heart_rate, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bpmView = view.findViewById<TextView>(R.id.hr_bpm)
        val stateView = view.findViewById<TextView>(R.id.hr_connection_state)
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

    companion object {
        const val SAMPLE_VALIDITY_MS = 5000L
    }
}
