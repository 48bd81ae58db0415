package app.storage

import app.quavatec.BaseQuavaTec
import java.util.concurrent.Callable

/** 3: the storage's current tile counts. */
class StorageCallable(private val kind: Int, private val storage: BaseQuavaTec) : Callable<Any> {
    override fun call(): Any = storage.statsCopy
}
