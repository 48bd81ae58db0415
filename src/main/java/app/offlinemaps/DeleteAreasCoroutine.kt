/*
 * Passes the given area ids to the view model's repository for deletion.
 */
package app.offlinemaps

suspend fun deleteAreas(
    vm: OfflineMapsViewModel,
    ids: LongArray,
) {
    vm
        .quameRixRepository
        .delete(
            ids,
        )
}
