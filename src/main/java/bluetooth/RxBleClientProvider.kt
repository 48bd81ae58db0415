package bluetooth

import android.content.Context
import com.polidea.rxandroidble2.RxBleClient
import javax.inject.Inject

/** The app's one RxAndroidBle client, created on first use by [create]. */
class RxBleClientProvider(private val create: () -> RxBleClient) {
    @Inject
    constructor(context: Context) : this({ standIn ?: RxBleClient.create(context) })

    private val client by lazy { create() }

    fun get(): RxBleClient = client

    companion object {
        /** A device stand-in that a run or test hands in before the client's first use (stubs' StandInBelt); unset, the platform's BLE. */
        @Volatile
        var standIn: RxBleClient? = null
    }
}
