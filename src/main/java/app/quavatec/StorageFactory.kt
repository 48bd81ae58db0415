/*
 * Acts as a function that does one of two jobs, chosen by kind. Kind 0 turns a child index into a
 * new SqliteQuavaTec and groups the database files by hundreds: in directory d/tiles, index 7
 * gives d/tiles/tiles_7.db and index 234 gives d/tiles/200/tiles_234.db. Any other kind takes the
 * child list. If the list is longer than totalTiles / storageSize + 1, it calls initStorage on the
 * extra tail and yields the list without it. Otherwise it yields the list unchanged.
 */
package app.quavatec

import java.io.File

class StorageFactory(
    private val owner: CompositeQuavaTec,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any =  when(kind) {
        0 -> {
            val index = value as Int
            val path = owner.storageDir.let { path ->
                val subPath = if (index < 100) "" else (File.separator + ((index / 100) * 100))
                path + subPath + File.separator + File(path).name + "_" + index + ".db"
            }
            SqliteQuavaTec(owner.context, owner.storageName, path, owner.serializer)
        }
        else -> {
            val list = value as List<BaseQuavaTec>
            val targetListSize = owner.tileMatrix?.let { it.totalTiles / owner.storageSize + 1 }

            if (targetListSize != null && list.size > targetListSize) {
                val tail = list.subList(targetListSize, list.size)

                z8.d_2.b("source is null", tail)
                val refreshed = G8.N_2(
                    A5.y_2(2, tail).w(Q8.a_2.c),
                    { storage: BaseQuavaTec -> storage.initStorage() },
                    0
                )
                val first = G8.c0_2(refreshed, 0, TileStats()).f(u8.a_2.a())
                H8.i_2(first, { _: Any? -> list - tail }, 1)
            } else {
                z8.d_2.b("item is null", list)
                H8.k_2(list)
            }
        }
    }
}
