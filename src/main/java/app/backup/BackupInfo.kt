/*
 * Backup metadata; the list adapter reads createdTimestamp as epoch milliseconds and uses it as
 * the row id.
 */
package app.backup

data class BackupInfo(val id: String, val createdTimestamp: Long, val groupCount: Int, val placeCount: Int, val trackCount: Int)
