/*
 * Provides the shared lifecycle and statistics handling for a tile store whose storage is supplied
 * by subclasses. openStorage uses the busy flag to reject a second open, then delegates to
 * openWithMode and observes its emissions on the Android main thread. Each emission is copied into
 * stats. Stats are replaced under this object's monitor and read through a copy, so
 * averageTileSizes works on a snapshot rather than on live arrays. runOnMainThread runs work at
 * once when called on the main looper and otherwise posts it through handler.
 */
package app.quavatec

import app.callbacks.MainThreadPoster
import app.maplayers.LayerKey
import app.tiles.StorageListener
import app.maplayers.TileKey
import app.logging.Log2
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.Tile
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseQuavaTec(
    val context: Context,
    val storageDir: String
) {

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * These flags are volatile because different threads write and read them without holding the
     * monitor.
     */
    @Volatile
    var enabled = true

    /**
     * Set by openStorage before opening. While it is true, another openStorage fails and
     * requestClose records a pending close.
     */
    @Volatile
    var busy = false

    @Volatile
    var closeRequested = false

    @Volatile
    var ready = false

    @JvmField
    var stats: TileStats = TileStats()

    val pendingCallbacks = ArrayList<Any>()

    abstract fun start()
    abstract fun stop()
    abstract fun release()
    open fun start(executor: ExecutorService?) {}
    /**
     * Records the request only while an open is in progress. When idle, the call changes nothing
     * here.
     */
    open fun requestClose() {
        if (busy) {
            closeRequested = true
        }
    }

    abstract fun initStorage(): Single<*>
    abstract fun openWithMode(
        accessMode: AccessMode,
        listener: StorageListener?
    ): Observable<*>

    abstract fun getTile(mapLayerId: String, tileSet: TileKey, tileId: LayerKey): Tile?

    abstract fun hasTile(mapLayerId: String, tileId: LayerKey): Boolean

    abstract fun putTile(mapLayerId: String, tile: Tile, tileId: LayerKey): Boolean

    /**
     * The busy check has to come before busy is set, or the call would reject itself. A busy store
     * is reported through onError rather than by throwing.
     */
    fun openStorage(
        accessMode: AccessMode,
        listener: StorageListener?
    ): Observable<Any> {
        if (busy) {
            return Observable.error<Any>(
                IllegalStateException("Tile storage is busy, unable to initialize")
            )
        }

        if (!busy) {
            busy = true
            runOnMainThread(BusyStateAction(this, true))
        }

        if (!enabled) {
            enabled = true
        }

        val firstPut = AtomicBoolean()

        // Each emission is cast to TileStats, so any other type throws inside doOnNext and ends
        // the stream with an error. The same firstPut instance is handed to both the completion
        // action and the finally action.
        @Suppress("UNCHECKED_CAST")
        return (openWithMode(accessMode, listener) as Observable<Any>)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setStats(it as TileStats); runOnMainThread(StatsRunnable(this, 0)) }
            .doOnComplete(OpenCompletedAction(firstPut, this, accessMode))
            .doOnError { Log2.logger.warn(it, "Failed to open tile storage") }
            .doFinally(ObservableSwitchQuit(firstPut, this))
    }

    fun runOnMainThread(action: () -> Unit) {
        // Comparing loopers tells whether the caller is already on the main thread. If so, the
        // action runs synchronously before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            handler.post(
                MainThreadPoster(action, 4)
            )
        }
    }

    /**
     * The synchronized getter pairs with the synchronized setStats, so the copy never reads a
     * reference that is being replaced. Its arrays are fresh copies.
     */
    @get:Synchronized
    val statsCopy: TileStats
        get() = TileStats(stats)

    /**
     * Gives the mean tile size per zoom level using integer division, so 1000 bytes over 3 tiles
     * gives 333. A zoom level with no tiles reports 0 instead of dividing by zero.
     */
    val averageTileSizes: LongArray
        get() {
            val statsCopy = statsCopy
            val byteSizes = statsCopy.zoomByteSizes
            val result = LongArray(byteSizes.size)
            for (i in result.indices) {
                val count = statsCopy.zoomTileCounts[i]
                if (count > 0) {
                    result[i] = byteSizes[i] / count
                } else {
                    result[i] = 0
                }
            }
            return result
        }

    @Synchronized
    fun setStats(stats: TileStats) {
        // Stores a copy, so later changes to the caller's object do not reach stats.
        this.stats = TileStats(stats)
    }
}
