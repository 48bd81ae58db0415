package persistence

/** What a data store holds before anything was saved to it. */
object DataStoreEmpty

/** The latest value of a data store ([DataStoreEmpty] before anything was saved). */
class StoreState {
    @Volatile
    var value: Any? = DataStoreEmpty

    fun latest(): Any? = value
}

/** A use case whose data is reloaded when its store has something (FlowCollectorCallback kind 5). */
abstract class UseCaseHolder {
    val state = StoreState()

    abstract fun reload(force: Boolean)
}
