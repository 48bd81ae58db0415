/*
 * Works either as an item repository or as a SharedPreferences property delegate, depending on the
 * constructor. In repository mode, each write stamps the items, persists them, then broadcasts a
 * model update on the shared flow, and observeItem narrows that flow to one item through
 * IdFilterFlow and ItemFetchFlow. The untyped fields are cast on use, so calling a method of the
 * other mode throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.inject

import android.content.SharedPreferences
import app.common.ExclusiveRunner
import app.common.IdentifiedItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KProperty

abstract class ItemRepository {
    // Depending on the constructor these hold either the repository state
    // (runner, change flows, data source) or a preference delegate
    // (default value, getter, setter, preferences).
    private val scope : Any?

    private val mutableChanges : Any
    internal val sharedChanges : Any

    internal val localDataSource : Any

    constructor(appScope: CoroutineScope,
                localDataSource : LocalItemDataSource){
        this.localDataSource = localDataSource

        this.scope = ExclusiveRunner(appScope)

        this.mutableChanges = MutableSharedFlow<ModelUpdate>()

        // Observers get this read-only view, so only the repository itself can emit.
        this.sharedChanges = (mutableChanges as MutableSharedFlow<ModelUpdate>).asSharedFlow()
    }

    constructor(sharedPreferences: SharedPreferences,
                defaultValue: Any?,
                getter : SharedPreferences.(String, Any?) -> Any?,
                setter : SharedPreferences.Editor.(String, Any?) -> SharedPreferences.Editor){
        this.localDataSource = sharedPreferences

        this.scope = defaultValue

        this.mutableChanges = getter
        this.sharedChanges = setter
    }

    internal suspend fun <T> runWithScope(
            block: suspend () -> T
    ): T {
        // Routes the block through the runner built in the first constructor and casts its result
        // back to T without a check.
        return (scope as ExclusiveRunner).runExclusive { block() } as T
    }

    suspend fun emitUpdatedItem(updatedItem: IdentifiedItem){
        emitUpdatedItems(listOf(updatedItem))
    }

    /**
     * Returns the same instance it was given, now carrying the id set during insertion.
     */
    suspend fun emitCreatedItem(createdItem: IdentifiedItem) : IdentifiedItem {
        emitCreatedItems(listOf(createdItem))

        return createdItem
    }

    suspend fun emitDeletedItem(deletedItem: IdentifiedItem){
        emitDeletedIds(longArrayOf(deletedItem.itemId))
    }

    suspend fun emitUpdatedItems(updatedItems : List<IdentifiedItem>){
        runWithScope {
            // One timestamp for the whole batch, so items updated together carry equal
            // modification times.
            val updateTime = System.currentTimeMillis()

            for (updatedItem in updatedItems) {
                updatedItem.modificationTime = updateTime
                updatedItem.consistencyVersion++
            }

            // Records are built after stamping, so the stored rows hold the new time and the
            // incremented version.
            val updatedRecords = (localDataSource as LocalItemDataSource).toRecords(updatedItems)

            (localDataSource as LocalItemDataSource).update(*updatedRecords)

            (mutableChanges as MutableSharedFlow<ModelUpdate>).emit(ItemModified(updatedItems))
        }
    }

    suspend fun emitCreatedItems(createdItems : List<IdentifiedItem>){
        runWithScope {
            val creationTime = System.currentTimeMillis()

            for(item in createdItems){
                // A zero creation time marks an item not yet stamped; items that already have one
                // keep both of their times.
                if(item.creationTime == 0L){
                    item.creationTime = creationTime
                    item.modificationTime = creationTime
                }
            }

            val itemRecords = (localDataSource as LocalItemDataSource).toRecords(createdItems)

            val inserted = (localDataSource as LocalItemDataSource).insert(*itemRecords)

            // Ids are assigned by position: if insert returns [7, 8] for two items, the first gets
            // 7 and the second 8, before ItemCreated is emitted.
            var insertedIndex = 0
            for(item in createdItems){
                item.itemId = inserted[insertedIndex++]
            }

            (mutableChanges as MutableSharedFlow<ModelUpdate>).emit(ItemCreated(createdItems))
        }
    }

    suspend fun emitDeletedIds(deletedIds : LongArray){
        runWithScope {
            (localDataSource as LocalItemDataSource).delete(*deletedIds)

            (mutableChanges as MutableSharedFlow<ModelUpdate>).emit(ItemDeleted(deletedIds.toList()))
        }
    }

    /**
     * Loads the ids in one batch and lets action change each item returned. All of those items are
     * then saved and broadcast as one modification.
     */
    protected suspend fun forEachFetchedItem(ids: List<Long>, action: (IdentifiedItem) -> Unit){
        runWithScope {
            val items = (localDataSource as LocalItemDataSource).fetchItems(*ids.toLongArray())

            for(item in items)
                action(item)

            emitUpdatedItems(items)
        }
    }

    /**
     * Each collector first gets the current item, then a fresh read whenever an update names this
     * id; collecting a SharedFlow never ends on its own.
     */
    fun observeItem(id:Long) : Flow<IdentifiedItem?>{
        return flow {
            val item = fetchItem(id)

            emit(item)

            (sharedChanges as SharedFlow<ModelUpdate>).collect(
                    IdFilterFlow(
                            ItemFetchFlow(this, this@ItemRepository, id),
                            id))
        }
    }

    // Subclasses may add an updateItem of their item type, which callers of theirs then reach
    @kotlin.internal.LowPriorityInOverloadResolution
    suspend fun updateItem(id : Long, block: (IdentifiedItem)->Unit) : IdentifiedItem?{
        // block runs only when the item exists, and the changed item is then saved and broadcast;
        // otherwise null is returned.
        return runWithScope {
            val item = fetchItem(id)

            if(item != null) {
                block(item)

                emitUpdatedItem(item)
            }

            item
        }
    }

    suspend fun fetchItem(id: Long) : IdentifiedItem?{
        // An id with no stored item yields null.
        return (localDataSource as LocalItemDataSource).fetchItems(id).firstOrNull()
    }

    operator fun <T> getValue(obj : Any?, property : KProperty<*>) : T {
        // Calls the stored getter with the property name as key and the stored default value.
        return (mutableChanges as SharedPreferences.(String, Any?) -> Any?)
                .invoke(localDataSource as SharedPreferences, property.name, scope) as T
    }

    /**
     * Runs the stored setter on a new editor, and apply() then writes it asynchronously.
     */
    operator fun <T> setValue(obj : Any?, property: KProperty<*>, value : T){
        (sharedChanges as SharedPreferences.Editor.(String, Any?) -> SharedPreferences.Editor)
                .invoke((localDataSource as SharedPreferences).edit(), property.name, value).apply()
    }
}
