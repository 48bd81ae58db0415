/*
 * Byte counts for the storage summary; null card space hides its row.
 */
package app.offlinemaps

data class QuameRixListStorageStats(
    val totalSize: Long,
    val deviceFreeSpace: Long,
    val memoryCardFreeSpace: Long?,
)
