/*
 * Pairs a backup's metadata with the file that holds its data.
 */
package app.backup

import java.io.File

data class Backup(val info: BackupInfo, val file: File)
