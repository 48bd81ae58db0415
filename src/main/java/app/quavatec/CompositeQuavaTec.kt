/*
 * Spreads one tile region over a list of child storages, each covering storageSize consecutive
 * tile indices, and sends getTile, hasTile and putTile to the child whose slot holds the tile's
 * index. openWithMode saves the region, makes sure the directory exists, grows the child list to
 * totalTiles / storageSize + 1 entries, passes the list through StorageFactory kind 1, opens every
 * child and sums their stats. Children are started by putTile only after start has created the
 * executor, and touchStorage keeps at most two of them started. stop drops the executor and stops
 * every child.
 */
package app.quavatec

import app.maplayers.LayerKey
import app.maplayers.TileKey
import app.maplayers.TileRegion
import app.track.TaggedCallback
import android.content.Context
import com.google.android.gms.maps.model.Tile
import java.io.File
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

class CompositeQuavaTec(
    context: Context,
    val storageName: String?,
    storageDir: String?,
    val storageSize: Int,
    val serializer: TaggedCallback?
) : BaseQuavaTec(context, storageDir!!) {

    /**
     * A child's position is its slot: child i holds tile indices from i * storageSize to (i + 1) *
     * storageSize - 1.
     */
    val children: ArrayList<BaseQuavaTec> = ArrayList()
    /**
     * Null before start and after stop; putTile starts children only while it is set.
     */
    val executor: AtomicReference<ExecutorService?> = AtomicReference()
    /**
     * Started children, least recently touched first.
     */
    val activeStorages: LinkedList<BaseQuavaTec> = LinkedList()
    /**
     * Set by openWithMode; while null, every tile lookup misses.
     */
    var tileMatrix: TileRegion? = null

    @Synchronized
    override fun start(): Unit = executor.set(Executors.newSingleThreadExecutor())

    override fun requestClose() {
        super.requestClose()
        children.forEach(BaseQuavaTec::requestClose)
    }

    /**
     * Fails when not ready or busy; otherwise calls initStorage on every child and maps the result
     * to this storage's stats.
     */
    override fun initStorage(): t8.p_2<*> = when {
        !ready -> t8.p_2.c(IllegalStateException("Tile storage not initialized"))
        busy -> t8.p_2.c(IllegalStateException("Tile storage is busy"))
        else -> {
            z8.d_2.b("source is null", children)
            val refreshed = G8.N_2(
                A5.y_2(2, children),
                { storage: BaseQuavaTec -> storage.initStorage() },
                0
            ).w(Q8.a_2.c)
            val first = G8.c0_2(refreshed, 0, TileStats())
            H8.i_2(first, { _: Any? -> stats }, 1).f(u8.a_2.a())
        }
    }

    override fun openWithMode(
        mode: AccessMode, tiles: TileRegion?
    ): t8.g_2<*> {
        this.tileMatrix = tiles

        val folder = File(storageDir)
        return if (!folder.exists() && !folder.mkdirs()) {
            t8.g_2.k(RuntimeException("Failed to get or create tile storage directory"))
        } else {
            timber.log.Timber.d("Initializing composite tile storage...")
            val startedAt = System.currentTimeMillis()

            // Example: 25000 tiles with storageSize 10000 gives 25000 / 10000 + 1 = 3 children;
            // the +1 covers the remainder and makes the target at least one.
            val targetPoolSize = tileMatrix?.let { it.totalTiles / storageSize + 1 }
            val storagePool = if (targetPoolSize != null && children.size < targetPoolSize) {
                // Indices of the child storages that still have to be created
                val start = children.size
                val count = targetPoolSize - children.size
                if (count < 0) {
                    throw IllegalArgumentException("count >= 0 required but it was $count")
                }
                val indices = when (count) {
                    0 -> G8.G.q
                    1 -> t8.g_2.p(start)
                    else -> {
                        // The last new index is start + count - 1, so it must still fit in an Int.
                        if (start.toLong() + (count - 1) > 2147483647L) {
                            throw IllegalArgumentException("Integer overflow")
                        }
                        G8.v0_2(start, count)
                    }
                }
                // StorageFactory kind 0 turns each new index into a SqliteQuavaTec; with one
                // existing child and a target of 3, indices 1 and 2 are created.
                val newStorages = indices.w(Q8.a_2.c).q(StorageFactory(this, 0))
                z8.d_2.c(16, "capacityHint")
                val collected = G8.e1_2(newStorages).f(u8.a_2.a())
                // StorageListMapper kind 0 appends the new children to children itself, so the
                // list grows in place.
                H8.i_2(collected, StorageListMapper(0, children), 1)
            } else {
                z8.d_2.b("item is null", children)
                H8.k_2(children)
            }

            val resized = H8.i_2(storagePool, StorageFactory(this, 1), 0)
            val storages = F8.d_2(resized, { list: List<BaseQuavaTec> -> list })
            // Every child is opened with the same mode and the full region, and the reducer below
            // adds up their tile and byte totals.
            val opened = storages.n({ storage: BaseQuavaTec -> storage.openWithMode(mode, tiles) }, 4, t8.c_2.a)

            // Combine the results of all children into one value
            val totals = G8.w0_2(opened, TileStats(), { total: TileStats, childStats: TileStats ->
                total.totalTiles += childStats.totalTiles
                total.totalBytes += childStats.totalBytes
                total
            })
            val totalsObservable = if ((totals as Any) is A8.a_2) (totals as A8.a_2).b() else A5.y_2(3, totals)
            G8.e0_2(totalsObservable, OpenTimeTracker(startedAt), 2)
        }
    }

    @Synchronized
    override fun stop() {
        // Taking the executor first keeps putTile from starting more children while the rest stop;
        // it is shut down only after every child has stopped.
        val runner = executor.getAndSet(null)
        activeStorages.clear()
        children.forEach(BaseQuavaTec::stop)
        runner?.shutdown()
    }

    /**
     * A storage already in the list moves to the back. A new one is started on the executor, and
     * once three are active the front one is removed and stopped. Example: with [A, B] active,
     * touching C starts C and stops A.
     */
    @Synchronized
    fun touchStorage(storage: BaseQuavaTec) {
        if (activeStorages.contains(storage)) {
            activeStorages.apply {
                remove(storage)
                add(storage)
            }
        } else {
            activeStorages.add(storage)
            storage.start(executor.get())
            if (activeStorages.size > 2) activeStorages.removeAt(0).stop()
        }
    }

    override fun getTile(url: String, tileSet: TileKey, tileId: LayerKey): Tile? {
        // Tiles outside the region, or with no child for their slot, give null.
        if (ready && tileMatrix?.containsTileId(tileId) == true) {
            val storage = findStorage(tileId)
            return storage?.getTile(url, tileSet, tileId)
        }
        return null
    }

    override fun hasTile(
        mapLayerId: String, tileId: LayerKey
    ): Boolean {
        if (ready && tileMatrix?.containsTileId(tileId) == true) {
            val storage = findStorage(tileId)
            return storage?.hasTile(mapLayerId, tileId) ?: false
        }
        return false
    }

    override fun putTile(
        mapLayerId: String, tile: Tile, tileId: LayerKey
    ): Boolean {
        // A write counts only if the tile has data and the child reports success; the shared
        // totals and per-zoom arrays are then updated under this object's lock.
        if (ready && tileMatrix?.containsTileId(tileId) == true) {
            val storage = findStorage(tileId)
            return storage?.let { target ->
                tile.data?.let {
                    if (executor.get() != null) {
                        touchStorage(target)
                    }
                    target.putTile(mapLayerId, tile, tileId).also { success ->
                        if (success) {
                            synchronized(this){
                                stats.apply {
                                    totalTiles++
                                    this.zoomTileCounts[tileId.zoom]++
                                    totalBytes += it.size
                                    this.zoomByteSizes[tileId.zoom] += it.size
                                }
                            }
                        }
                    }
                }
            } ?: false
        }
        return false
    }

    override fun release() {
        // Cleared first, so lookups miss while the children are released.
        ready = false
        children.forEach {
            it.release()
        }
    }

    /**
     * Example: tile index 23456 with storageSize 10000 picks child 2. An index past the end of the
     * list, or a tile with no index, gives null.
     */
    fun findStorage(tileId: LayerKey): BaseQuavaTec? = tileMatrix?.let {
        it.tileIndex(tileId.zoom, tileId.x, tileId.y)?.let { bounds ->
            val index = (bounds / storageSize)
            children.getOrNull(index)
        }
    }

    /**
     * Removes .db files with Context.deleteDatabase, then recurses into each subdirectory and
     * deletes it. It keeps going after a failure and returns false if any step failed; a null
     * listing is skipped.
     */
    fun deleteRecursively(directory: File): Boolean {
        var isSuccess = true

        directory.listFiles(DbFileFilter())?.forEach {
            if (!context.deleteDatabase(it.absolutePath)) isSuccess = false
        }

        directory.listFiles(DirectoryFilter())?.forEach {
            if (!deleteRecursively(it)) isSuccess = false
            if (!it.delete()) isSuccess = false
        }

        return isSuccess
    }

    companion object
}
