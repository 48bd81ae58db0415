package app.dorvarel.usecase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import app.common.StorageDirs
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the memory card (the secondary external files directory) is mounted, now and as it changes. */
class StorageStateUseCase @Inject constructor(
    private val context: Context,
    private val storageDirs: StorageDirs,
) {
    operator fun invoke(): Boolean {
        val dir = storageDirs.secondaryExternalDir ?: return false
        return Environment.getExternalStorageState(dir) == Environment.MEDIA_MOUNTED
    }

    fun asFlow(): Flow<Boolean> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(invoke())
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            addAction(Intent.ACTION_MEDIA_REMOVED)
            addAction(Intent.ACTION_MEDIA_EJECT)
            addDataScheme("file")
        }
        context.registerReceiver(receiver, filter)
        trySend(invoke())
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
